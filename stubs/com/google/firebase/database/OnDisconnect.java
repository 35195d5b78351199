// Stand-in for Firebase's OnDisconnect: the removal runs when the client goes offline (FirebaseDatabase.goOffline).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    private final FirebaseDatabase db;
    private final String path;

    OnDisconnect(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public Task<Void> removeValue() {
        db.onDisconnectRemove(path);
        return Tasks.forResult(null);
    }
}
