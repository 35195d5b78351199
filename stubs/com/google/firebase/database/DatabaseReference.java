// Stand-in for Firebase's DatabaseReference: a location in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RND = new Random();
    private static long lastTime;
    private static final int[] lastRnd = new int[12];

    DatabaseReference(FirebaseDatabase db, String path) { super(db, path, null, null); }

    /**
     * Path characters go unchecked here; the real SDK throws DatabaseException for ., #, $, [ or
     * ].
     */
    public DatabaseReference child(String p) { return new DatabaseReference(db, path + "/" + p); }

    // 20-char key: 8 chars of millisecond time then 12 random chars (incremented within one ms), so keys sort by creation.
    public DatabaseReference push() {
        char[] c = new char[20];
        synchronized (lastRnd) {
            long t = System.currentTimeMillis();
            boolean same = t == lastTime;
            lastTime = t;
            for (int i = 7; i >= 0; i--, t /= 64) c[i] = PUSH_CHARS.charAt((int) (t % 64));
            if (!same) for (int i = 0; i < 12; i++) lastRnd[i] = RND.nextInt(64);
            else {
                int i = 11;
                while (i >= 0 && lastRnd[i] == 63) lastRnd[i--] = 0;
                if (i >= 0) lastRnd[i]++;
            }
            for (int i = 0; i < 12; i++) c[8 + i] = PUSH_CHARS.charAt(lastRnd[i]);
        }
        return child(new String(c));
    }

    public Task<Void> setValue(Object value) {
        db.set(path, value);
        // Already complete here; the real task completes only when the server acknowledges the
        // write.
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        db.update(path, values);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() { return setValue(null); }

    public OnDisconnect onDisconnect() { return new OnDisconnect(db, path); }

    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }
}
