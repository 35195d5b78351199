// Stand-in for Firebase's Query: a path, optionally filtered by orderByChild(key).equalTo(value).
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final String path, orderBy, equalTo;

    Query(FirebaseDatabase db, String path, String orderBy, String equalTo) {
        this.db = db;
        this.path = String.join("/", FirebaseDatabase.segs(path));
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    /**
     * Sets no order here: without equalTo, children stay in key order, where the real SDK sorts
     * them by this child.
     */
    public Query orderByChild(String key) { return new Query(db, path, key, equalTo); }

    public Query equalTo(String value) { return new Query(db, path, orderBy, value); }

    public ValueEventListener addValueEventListener(ValueEventListener l) {
        db.add(this, l, false);
        return l;
    }

    public void addListenerForSingleValueEvent(ValueEventListener l) { db.add(this, l, true); }

    public void removeEventListener(ValueEventListener l) { db.remove(this, l); }

    public DatabaseReference getRef() { return new DatabaseReference(db, path); }

    String spec() { return path + "|" + orderBy + "|" + equalTo; }

    // Current value seen by this query (a copy); with equalTo, only the matching children.
    @SuppressWarnings("unchecked")
    Object value() {
        Object v = db.get(path);
        if (equalTo == null) return v;
        TreeMap<String, Object> m = new TreeMap<>(FirebaseDatabase.KEYS);
        if (v instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
                if (equalTo.equals(FirebaseDatabase.at(e.getValue(), orderBy == null ? "" : orderBy))) m.put(e.getKey(), e.getValue());
        return m.isEmpty() ? null : m;
    }
}
