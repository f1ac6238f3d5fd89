// Stand-in for Cloud Firestore (firebase-firestore is not served): a small working in-memory store of
// documents in collections, with only what the app calls. Nothing is persisted or sent anywhere.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class CollectionReference {
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }
}
