/*
 * Part of the stand-in for Cloud Firestore (Google's hosted database isn't served or reachable
 * here): a small document store kept in this process, with the members the game calls.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collection;
    private final String orderField;
    private final Direction direction;
    private final long limit;

    Query(FirebaseFirestore db, String collection, String orderField, Direction direction, long limit) {
        this.db = db;
        this.collection = collection;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(db, collection, field, direction, limit);
    }

    public Query limit(long limit) {
        return new Query(db, collection, orderField, direction, limit);
    }

    /** The documents in the asked order (those without the order field left out), at most limit. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        synchronized (db) {
            Map<String, Map<String, Object>> stored = db.collections.get(collection);
            if (stored != null) {
                for (Map<String, Object> fields : stored.values()) {
                    if (orderField == null || fields.get(orderField) != null) {
                        documents.add(new QueryDocumentSnapshot(fields));
                    }
                }
            }
        }
        if (orderField != null) {
            Comparator<QueryDocumentSnapshot> order = (a, b) -> compare(a.get(orderField), b.get(orderField));
            documents.sort(direction == Direction.ASCENDING ? order : order.reversed());
        }
        return Tasks.forResult(new QuerySnapshot(documents.subList(0, (int) Math.min(limit, documents.size()))));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
