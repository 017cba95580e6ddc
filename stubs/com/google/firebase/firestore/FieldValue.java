/*
 * Part of the stand-in for Cloud Firestore (Google's hosted database isn't served or reachable
 * here): a small document store kept in this process, with the members the game calls.
 */
package com.google.firebase.firestore;

public final class FieldValue {

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
