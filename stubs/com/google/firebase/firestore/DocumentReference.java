/*
 * Part of the stand-in for Cloud Firestore (Google's hosted database isn't served or reachable
 * here): a small document store kept in this process, with the members the game calls.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    /** Replaces the whole document; a FieldValue.serverTimestamp() becomes the time of the write. */
    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> document = new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            document.put(field.getKey(), field.getValue() instanceof FieldValue ? new Date() : field.getValue());
        }
        synchronized (db) {
            Map<String, Map<String, Object>> documents = db.collections.get(collection);
            if (documents == null) {
                documents = new HashMap<>();
                db.collections.put(collection, documents);
            }
            documents.put(id, document);
        }
        return Tasks.forResult(null);
    }
}
