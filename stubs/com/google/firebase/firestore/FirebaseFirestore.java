// Stand-in for Cloud Firestore (firebase-firestore is not served): a small working in-memory store of
// documents in collections, with only what the app calls. Nothing is persisted or sent anywhere.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();
    private final Map<String, CollectionReference> collections = new HashMap<>();
    boolean networkEnabled = true;

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, path -> new CollectionReference());
    }

    /** Offline, as there is no local cache here, every read fails. */
    public Task<Void> disableNetwork() {
        networkEnabled = false;
        return Tasks.forResult(null);
    }

    public Task<Void> enableNetwork() {
        networkEnabled = true;
        return Tasks.forResult(null);
    }
}
