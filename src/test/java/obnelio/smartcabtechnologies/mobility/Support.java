package obnelio.smartcabtechnologies.mobility;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;
import obnelio.smartcabtechnologies.mobility.Common.Common;
import org.robolectric.Robolectric;

/** Test support: fresh stand-ins per test, the main looper run past HTTP calls, a real login. */
final class Support {
    private Support() {
    }

    /** Backend stand-in started and reloaded, URLs pointed at it, stand-ins and Common cleared. */
    static void reset() throws Exception {
        // Android's VM name: Retrofit then hands its answers to the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        String url = BackendServer.start();
        BackendServer.reset();
        System.setProperty("mobility.backend.url", url);
        System.setProperty("mobility.fcm.url", url);
        for (Class<?> c : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class, FirebaseInstanceId.class}) {
            clear(c, "instance");
        }
        for (Field f : Common.class.getDeclaredFields()) {
            clear(Common.class, f.getName());
        }
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) return;
        f.setAccessible(true);
        f.set(null, f.getType() == boolean.class ? (Object) false : null);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive meanwhile), 5 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no HTTP call is in flight and nothing is queued (300 ms at least, 5 s at most). */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            boolean activo = !shadowOf(Looper.getMainLooper()).isIdle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                activo |= t.getName().startsWith("OkHttp http"); // OkHttp names the thread after the call it runs
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (i >= 15 && !activo) return;
            Thread.sleep(20);
        }
    }

    /** Logs in through the login screen with "remember" checked; returns once Common and Firebase Auth hold the driver. */
    static Inicio_sesion login(String email, String pass) throws InterruptedException {
        Common.token = null;
        Inicio_sesion a = Robolectric.setupActivity(Inicio_sesion.class);
        ((EditText) a.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) a.findViewById(R.id.edtPass)).setText(pass);
        ((CheckBox) a.findViewById(R.id.estado)).setChecked(true);
        a.findViewById(R.id.btniniciar).performClick();
        idleUntil(() -> Common.token != null && FirebaseAuth.getInstance().getCurrentUser() != null);
        return a;
    }

    /** The backend stand-in's live data (it has no call to list what it was sent). */
    static JsonObject backendData() {
        try {
            Field f = BackendServer.class.getDeclaredField("data");
            f.setAccessible(true);
            return (JsonObject) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Location loc(double lat, double lng) {
        Location l = new Location("");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /** Reads a Firebase node once, as the app does. */
    static Object read(String path) throws InterruptedException {
        final Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                value[0] = s.getValue();
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
