/*
 * Part of the stand-in for Cloud Firestore (Google's hosted database isn't served or reachable
 * here): a small document store kept in this process, with the members the game calls.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class QueryDocumentSnapshot {

    private final Map<String, Object> fields;

    QueryDocumentSnapshot(Map<String, Object> fields) {
        this.fields = new HashMap<>(fields);
    }

    Object get(String field) {
        return fields.get(field);
    }

    /** Null when the field is missing, as for the following getters. */
    public Long getLong(String field) {
        Object value = fields.get(field);
        return value == null ? null : ((Number) value).longValue();
    }

    public Double getDouble(String field) {
        Object value = fields.get(field);
        return value == null ? null : ((Number) value).doubleValue();
    }

    public String getString(String field) {
        return (String) fields.get(field);
    }
}
