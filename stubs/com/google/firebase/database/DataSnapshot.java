// Stand-in for Firebase's DataSnapshot: an immutable copy of a node's value.
package com.google.firebase.database;

import java.util.*;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    // As the real SDK: Map (HashMap), List for array-like integer keys, String, Long, Double, Boolean or null.
    public Object getValue() { return plain(value); }

    // Maps the node onto the class by field names through its JSON form.
    public <T> T getValue(Class<T> c) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(plain(value)), c);
    }

    public boolean exists() { return value != null; }

    public DataSnapshot child(String path) { return new DataSnapshot(ref.child(path), FirebaseDatabase.at(value, path)); }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> l = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) l.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        return l;
    }

    public long getChildrenCount() { return value instanceof Map ? ((Map<?, ?>) value).size() : 0; }

    public DatabaseReference getRef() { return ref; }

    public String getKey() { return ref.getKey(); }

    @SuppressWarnings("unchecked")
    private static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = (Map<String, Object>) v;
        long max = -1;
        for (String k : m.keySet()) {
            Long n = FirebaseDatabase.num(k);
            max = n == null || n < 0 || max == Long.MAX_VALUE ? Long.MAX_VALUE : Math.max(max, n);
        }
        if (max < 2L * m.size()) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i <= max; i++) l.add(plain(m.get(String.valueOf(i))));
            return l;
        }
        Map<String, Object> h = new HashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) h.put(e.getKey(), plain(e.getValue()));
        return h;
    }
}
