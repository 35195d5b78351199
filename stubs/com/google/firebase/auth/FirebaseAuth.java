// Stand-in for Firebase Auth, a sign-in service: plain local stand-in; any well-formed e-mail with a password signs in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.MessageDigest;
import java.util.Locale;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser user;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() { return user; }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // Failures come back as an IllegalArgumentException inside the task, where the real SDK
        // uses FirebaseAuthException subclasses.
        if (!wellFormed(email)) return Tasks.forException(new IllegalArgumentException("The email address is badly formatted."));
        if (password == null || password.isEmpty()) return Tasks.forException(new IllegalArgumentException("The password is invalid."));
        final FirebaseUser u = user = new FirebaseUser(uid(email), email.trim());
        return Tasks.forResult((AuthResult) () -> u);
    }

    public void signOut() { user = null; }

    /**
     * Succeeds for any well-formed address, registered or not, and sends nothing.
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        return wellFormed(email) ? Tasks.<Void>forResult(null)
                : Tasks.<Void>forException(new IllegalArgumentException("The email address is badly formatted."));
    }

    private static boolean wellFormed(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // Stable per e-mail: the first 28 hex digits of SHA-1 of the trimmed lower-cased address.
    private static String uid(String email) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(email.trim().toLowerCase(Locale.ROOT).getBytes("UTF-8")))
                sb.append(String.format("%02x", b));
            return sb.substring(0, 28);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
