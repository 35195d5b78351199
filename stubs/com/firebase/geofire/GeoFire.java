// Stand-in for GeoFire: keeps {g: geohash, l: [lat, lng]} under ref/key (other children of the node stay).
package com.firebase.geofire;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GeoFire {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private final DatabaseReference ref;

    public interface CompletionListener {
        void onComplete(String key, DatabaseError error);
    }

    public GeoFire(DatabaseReference ref) { this.ref = ref; }

    public void setLocation(final String key, GeoLocation location, final CompletionListener listener) {
        Map<String, Object> m = new HashMap<>();
        m.put("g", geohash(location.latitude, location.longitude, 10));
        m.put("l", Arrays.asList(location.latitude, location.longitude));
        // The Task's listeners run on the main looper.
        ref.child(key).updateChildren(m).addOnCompleteListener(t -> { if (listener != null) listener.onComplete(key, null); });
    }

    public void removeLocation(String key) { ref.child(key).removeValue(); }

    // Standard base32 geohash: bits alternate longitude/latitude, halving the range each time.
    static String geohash(double lat, double lng, int precision) {
        double[] la = {-90, 90}, lo = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean even = true;
        for (int bits = 0, ch = 0; sb.length() < precision; even = !even) {
            double[] r = even ? lo : la;
            double v = even ? lng : lat, mid = (r[0] + r[1]) / 2;
            ch <<= 1;
            if (v >= mid) { ch |= 1; r[0] = mid; } else r[1] = mid;
            if (++bits == 5) { sb.append(BASE32.charAt(ch)); bits = 0; ch = 0; }
        }
        return sb.toString();
    }
}
