// Stand-in for the Firebase Realtime Database client: one in-memory tree per instance, events on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import java.util.*;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    static final Gson GSON = new Gson();
    // Firebase key order: 32-bit integer keys first (numerically), then the others as strings.
    static final Comparator<String> KEYS = (a, b) -> {
        Long x = num(a), y = num(b);
        return x != null ? (y != null ? x.compareTo(y) : -1) : y != null ? 1 : a.compareTo(b);
    };
    private final TreeMap<String, Object> root = new TreeMap<>(KEYS);
    private final List<Object[]> regs = new ArrayList<>(); // {Query, ValueEventListener, last value delivered}
    private final List<String> onDisconnect = new ArrayList<>();
    private boolean online = true;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() { return new DatabaseReference(this, ""); }

    public DatabaseReference getReference(String path) { return new DatabaseReference(this, path); }

    // Going offline runs the registered onDisconnect removals, as the server does when the client drops.
    public synchronized void goOffline() {
        online = false;
        for (String p : onDisconnect) write(p, null);
        onDisconnect.clear();
        fire();
    }

    public synchronized void goOnline() { online = true; fire(); }

    static Long num(String s) {
        try { return s.matches("-?(0|[1-9]\\d*)") ? (long) Integer.parseInt(s) : null; } catch (NumberFormatException e) { return null; }
    }

    static String[] segs(String path) {
        List<String> l = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) l.add(s);
        return l.toArray(new String[0]);
    }

    // Value stored in the tree: TreeMaps of children, String, Boolean, Long, Double; null = absent.
    @SuppressWarnings("unchecked")
    static Object norm(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof CharSequence) return v.toString();
        if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof List) {
            Map<String, Object> m = new HashMap<>();
            List<?> l = (List<?>) v;
            for (int i = 0; i < l.size(); i++) m.put(String.valueOf(i), l.get(i));
            v = m;
        }
        if (v instanceof Map) {
            TreeMap<String, Object> t = new TreeMap<>(KEYS);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Object c = norm(e.getValue());
                // Keys of any type are turned into strings here; the real SDK throws
                // DatabaseException for maps with non-String keys.
                if (c != null) t.put(String.valueOf(e.getKey()), c);
            }
            return t.isEmpty() ? null : t;
        }
        // Beans go through Gson, which reads every non-transient field and no getters; the real
        // SDK reads public fields and getters.
        return norm(GSON.fromJson(GSON.toJsonTree(v), Object.class)); // a bean: through its JSON form
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        TreeMap<String, Object> t = new TreeMap<>(KEYS);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) t.put(e.getKey(), copy(e.getValue()));
        return t.isEmpty() ? null : t;
    }

    static Object at(Object node, String path) {
        for (String k : segs(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return node;
    }

    synchronized Object get(String path) {
        // Only the exact path .info/connected is served here; other .info paths, such as the real
        // SDK's .info/serverTimeOffset, read the ordinary tree.
        return ".info/connected".equals(path) ? (Object) online : copy(at(root, path));
    }

    synchronized void set(String path, Object value) { write(path, norm(value)); fire(); }

    synchronized void update(String path, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) write(path + "/" + e.getKey(), norm(e.getValue()));
        fire();
    }

    synchronized void onDisconnectRemove(String path) { onDisconnect.add(path); }

    @SuppressWarnings("unchecked")
    private void write(String path, Object v) {
        String[] s = segs(path);
        if (s.length == 0) {
            root.clear();
            if (v instanceof Map) root.putAll((Map<String, Object>) v);
            return;
        }
        List<Map<String, Object>> chain = new ArrayList<>();
        Map<String, Object> m = root;
        chain.add(m);
        for (int i = 0; i < s.length - 1; i++) {
            Object c = m.get(s[i]);
            if (!(c instanceof Map)) {
                if (v == null) return;
                m.put(s[i], c = new TreeMap<String, Object>(KEYS));
            }
            chain.add(m = (Map<String, Object>) c);
        }
        if (v == null) m.remove(s[s.length - 1]); else m.put(s[s.length - 1], v);
        for (int i = chain.size() - 1; i > 0 && chain.get(i).isEmpty(); i--) chain.get(i - 1).remove(s[i - 1]);
    }

    // Every attached listener whose (query) value changed gets a fresh snapshot.
    private void fire() {
        for (Object[] r : new ArrayList<>(regs)) {
            Object v = ((Query) r[0]).value();
            if (!Objects.equals(v, r[2])) {
                r[2] = v;
                deliver((Query) r[0], (ValueEventListener) r[1], v, r);
            }
        }
    }

    synchronized void add(Query q, ValueEventListener l, boolean once) {
        Object v = q.value();
        Object[] r = once ? null : new Object[]{q, l, v};
        if (r != null) regs.add(r);
        deliver(q, l, v, r);
    }

    synchronized void remove(Query q, ValueEventListener l) {
        for (Iterator<Object[]> it = regs.iterator(); it.hasNext(); ) {
            Object[] r = it.next();
            if (r[1] == l && ((Query) r[0]).spec().equals(q.spec())) it.remove();
        }
    }

    private void deliver(final Query q, final ValueEventListener l, final Object v, final Object[] r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) { if (r != null && !regs.contains(r)) return; }
            l.onDataChange(new DataSnapshot(q.getRef(), v));
        });
    }
}
