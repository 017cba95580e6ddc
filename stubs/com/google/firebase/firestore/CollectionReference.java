/*
 * Part of the stand-in for Cloud Firestore (Google's hosted database isn't served or reachable
 * here): a small document store kept in this process, with the members the game calls.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String collection) {
        super(db, collection, null, Direction.ASCENDING, Long.MAX_VALUE);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collection, id);
    }
}
