// Stand-in for Cloud Firestore (firebase-firestore is not served): a small working in-memory store of
// documents in collections, with only what the app calls. Nothing is persisted or sent anywhere.
package com.google.firebase.firestore;

public class FieldValue {
    private final Number delta;

    private FieldValue(Number delta) {
        this.delta = delta;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    public static FieldValue increment(double l) {
        return new FieldValue(l);
    }

    /** The field's new value: a missing or non-numeric field counts as 0; whole numbers stay whole. */
    Object applyTo(Object current) {
        Number base = current instanceof Number ? (Number) current : 0L;
        if (delta instanceof Long && !(base instanceof Double || base instanceof Float)) {
            return base.longValue() + delta.longValue();
        }
        return base.doubleValue() + delta.doubleValue();
    }
}
