/*
 * Part of the stand-in for Cloud Firestore (Google's hosted database isn't served or reachable
 * here): a small document store kept in this process, with the members the game calls.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /** Collection name, then document id, then the document's fields; guarded by this store. */
    final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }
}
