// Stand-in for Cloud Firestore (firebase-firestore is not served): a small working in-memory store of
// documents in collections, with only what the app calls. Nothing is persisted or sent anywhere.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        if (!FirebaseFirestore.getInstance().networkEnabled) {
            return Tasks.forException(new IllegalStateException("Failed to get document because the client is offline."));
        }
        Map<String, Object> data = collection.documents.get(id);
        return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }

    public Task<Void> set(Map<String, Object> data) {
        collection.documents.put(id, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = collection.documents.get(id);
        if (data == null) {
            return Tasks.forException(new IllegalStateException("No document to update: " + id));
        }
        data.put(field, value instanceof FieldValue ? ((FieldValue) value).applyTo(data.get(field)) : value);
        return Tasks.forResult(null);
    }
}
