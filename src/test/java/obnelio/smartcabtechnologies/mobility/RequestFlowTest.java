/*
 * Robolectric tests of the ride and service request flow, from an FCM data message to a request
 * marked Finalizado, run against the Firebase Realtime Database. setUp signs in, registers the two
 * raw sounds with ShadowMediaPlayer, places the driver at a fixed location, and writes client c1
 * and two requests, k1 and k2, both "Solicitado". Each test delivers a message through
 * MyFirebaseMessagingService, opens the activity it starts, and clicks through the screens.
 * assertEstados then checks that only the request on screen changed its "estado" while the other
 * kept its own. click also destroys any screen that finished, so teardown code runs as it would on
 * a device.
 */
package obnelio.smartcabtechnologies.mobility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.service_request.Notificacion_servicio;
import obnelio.smartcabtechnologies.mobility.service_request.mapa_servicio;
import obnelio.smartcabtechnologies.mobility.service_request.service_detail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The request flow: FCM message, request screens, and only the request on screen changes. */
@RunWith(RobolectricTestRunner.class)
public class RequestFlowTest {
    Application app;
    /**
     * Every controller opened by open(). click() walks this list to take finished screens through
     * pause, stop and destroy.
     */
    final List<ActivityController<?>> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Support.reset();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("driver@demo.com", "demo123");
        app = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer can only prepare a data source that has MediaInfo registered. Each
        // sound is given a 1000 ms duration and no preparation delay.
        for (int r : new int[]{R.raw.ringtone, R.raw.cancion_gas})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + r)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        Common.mLastLocation = Support.loc(-0.18, -78.48);
        Map<String, Object> c = new HashMap<>();
        c.put("nombre", "Ana");
        c.put("razon_social", "Ana SA");
        ref("Usuarios", "Clientes", "c1").setValue(c);
        for (String k : new String[]{"k1", "k2"}) {
            Map<String, Object> s = new HashMap<>();
            s.put("estado", "Solicitado");
            s.put("cliente", "c1");
            s.put("latDestino", -0.2);
            s.put("lngDestino", -78.5);
            ref("Solicitudes", k).setValue(s);
        }
    }

    /**
     * Chains child() once per path segment. With no arguments it returns the database root.
     */
    static DatabaseReference ref(String... path) {
        DatabaseReference r = FirebaseDatabase.getInstance().getReference();
        for (String p : path) r = r.child(p);
        return r;
    }

    /**
     * A one-element array lets the anonymous listener hand back the value. The result is null when
     * the path has no data or the listener has not run by the end of idle().
     */
    static Object get(String... path) throws Exception {
        final Object[] v = {null};
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { v[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        Support.idle();
        return v[0];
    }

    static void assertEstados(String k1, String k2) throws Exception {
        assertEquals(k1, get("Solicitudes", "k1", "estado"));
        assertEquals(k2, get("Solicitudes", "k2", "estado"));
    }

    // Plays the FCM host: delivers the data to the service and returns the activity it started.
    Intent message(String... kv) throws Exception {
        Map<String, String> d = new HashMap<>();
        // Arguments alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) d.put(kv[i], kv[i + 1]);
        // Calls onMessageReceived on a freshly created service, the way FCM would, then picks up
        // whatever activity the service started.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(d));
        return next(null);
    }

    Intent next(Class<?> expected) {
        Intent i = shadowOf(app).getNextStartedActivity();
        // A null class skips the check. The intent may also be null if nothing was started.
        if (expected != null) assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        shown.add(a);
        Support.idle();
        return a.get();
    }

    // Plays the system too: a screen that finished is paused, stopped and destroyed.
    void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Support.idle();
        // Only controllers that are finishing and not yet destroyed are torn down, so none is
        // destroyed twice.
        for (ActivityController<?> c : shown)
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Gets the screen's GoogleMap through getMapAsync, then reads where the camera points. m[0]
     * stays null if onMapReady has not run after idle().
     */
    static LatLng camera(Activity a) throws Exception {
        final GoogleMap[] m = {null};
        ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    public void onMapReady(GoogleMap g) { m[0] = g; }
                });
        Support.idle();
        return m[0].getCameraPosition().target;
    }

    Intent taxiMessage() throws Exception {
        // Taxi messages carry lat and lan as strings. Segundo_plano receives them unchanged as
        // string extras, and it needs FLAG_ACTIVITY_NEW_TASK because a service starts it.
        Intent i = message("keySolicitud", "k1", "uidCliente", "c1", "lat", "-0.19", "lan", "-78.49", "nombreCliente", "Ana");
        assertEquals(Segundo_plano.class.getName(), i.getComponent().getClassName());
        assertEquals("-0.19", i.getStringExtra("lat"));
        assertEquals("-78.49", i.getStringExtra("lan"));
        assertEquals("k1", i.getStringExtra("keySolicitud"));
        assertEquals("c1", i.getStringExtra("uidCliente"));
        assertEquals("Ana", i.getStringExtra("nombreCliente"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return i;
    }

    @Test
    public void taxiRequestGoesFromMessageToFinalizadoChangingOnlyItsRequest() throws Exception {
        Segundo_plano s = open(Segundo_plano.class, taxiMessage());
        assertTrue(text(s, R.id.txtdistancia).contains("metros"));
        assertTrue(s.mMediaPlayer.isPlaying());
        click(s, R.id.btnacep);
        // The ringtone player reaches END because click() destroyed the finished screen.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(s.mMediaPlayer).getState()); // released with the screen
        assertEstados("Aceptado", "Solicitado");
        Intent i = next(ClienteDireccion.class);
        // ClienteDireccion receives the same coordinates as doubles instead of strings.
        assertEquals(-0.19, i.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(-78.49, i.getDoubleExtra("lng", 0), 1e-9);

        ClienteDireccion c = open(ClienteDireccion.class, i);
        assertEquals(-0.19, camera(c).latitude, 1e-9);
        click(c, R.id.btn_chat);
        chat_cliente ch = open(chat_cliente.class, next(chat_cliente.class));
        assertEquals("Ana SA", text(ch, R.id.txtusername));
        click(ch, R.id.btn_send);
        assertEquals("No se puede enviar mensaje vacio", ShadowToast.getTextOfLatestToast());
        // An empty message shows a toast and writes nothing under Chats.
        assertNull(get("Solicitudes", "k1", "Chats"));
        ((EditText) ch.findViewById(R.id.text_send)).setText("Hola");
        click(ch, R.id.btn_send);
        Map<?, ?> chats = (Map<?, ?>) get("Solicitudes", "k1", "Chats");
        Map<?, ?> m = (Map<?, ?>) chats.values().iterator().next();
        assertEquals("Hola", m.get("mensaje"));
        assertEquals("conductor", m.get("tipo"));
        assertEquals(1, ((RecyclerView) ch.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // k2 is set to "Cobrando" first so the final check shows that rating and submitting k1
        // left k2 alone.
        ref("Solicitudes", "k2", "estado").setValue("Cobrando");
        click(c, R.id.btn_terminar);
        assertEquals("Cobrando", get("Solicitudes", "k1", "estado"));
        i = next(RateActivity.class);
        assertEquals("c1", i.getStringExtra("uidCliente"));
        RateActivity r = open(RateActivity.class, i);
        ((MaterialRatingBar) r.findViewById(R.id.ratingBar)).setRating(4);
        ((MaterialRatingBar) r.findViewById(R.id.ratingBar)).setRating(5);
        Support.idle();
        Map<?, ?> historial = (Map<?, ?>) get("Usuarios", "Clientes", "c1", "Historial_Calificacion");
        assertEquals(1, historial.size()); // one rating per ride, the last one given
        assertEquals(5L, ((Map<?, ?>) historial.values().iterator().next()).get("calificacion"));
        click(r, R.id.btnSubmit);
        assertEstados("Finalizado", "Cobrando");
        assertTrue(r.isFinishing());
    }

    Intent serviceMessage(String key) throws Exception {
        // Service messages use latitud, longitud and tokenCliente, and Notificacion_servicio
        // receives the coordinates as doubles.
        Intent i = message("keySolicitud", key, "tokenCliente", "t", "uidCliente", "c1",
                "latitud", "-0.19", "longitud", "-78.49", "nombreCliente", "Ana");
        assertEquals(Notificacion_servicio.class.getName(), i.getComponent().getClassName());
        assertEquals(-0.19, i.getDoubleExtra("latitud", 0), 1e-9);
        assertEquals(-78.49, i.getDoubleExtra("longitud", 0), 1e-9);
        assertEquals("t", i.getStringExtra("tokenCliente"));
        return i;
    }

    @Test
    public void cancelMarksOnlyTheRequestOnScreenPasoAndAcceptNeedsSolicitado() throws Exception {
        // Cancelling the taxi screen marks k1 "Paso".
        click(open(Segundo_plano.class, taxiMessage()), R.id.btncancel);
        assertEstados("Paso", "Solicitado");
        // Removing c1 leaves the service screen with no client record to show.
        ref("Usuarios", "Clientes", "c1").removeValue();
        Notificacion_servicio n = open(Notificacion_servicio.class, serviceMessage("k1"));
        assertNotNull(((ImageView) n.findViewById(R.id.imagen_cliente_servicio)).getDrawable()); // no client record: default_user
        // k1 is no longer "Solicitado", so accepting it starts nothing, sets no conductor_acepta,
        // keeps the screen open and leaves the driver's status unset.
        click(n, R.id.btnacepservicio);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(get("Solicitudes", "k1", "conductor_acepta"));
        assertFalse(n.isFinishing());
        assertNull(get("Conductores_activos", FirebaseAuth.getInstance().getCurrentUser().getUid(), "estado")); // not accepted: not busy
        // Cancelling the k2 service screen marks k2 "Paso" and sets the driver "disponible".
        click(open(Notificacion_servicio.class, serviceMessage("k2")), R.id.btncancelservicio);
        assertEstados("Paso", "Paso");
        assertEquals("disponible", get("Conductores_activos", FirebaseAuth.getInstance().getCurrentUser().getUid(), "estado"));
    }

    @Test
    public void serviceRequestGoesFromMessageToFinalizadoChangingOnlyItsRequest() throws Exception {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Notificacion_servicio n = open(Notificacion_servicio.class, serviceMessage("k1"));
        assertEquals("Ana", text(n, R.id.cliente_servicio));
        click(n, R.id.btnacepservicio);
        assertEstados("Aceptado", "Solicitado");
        assertEquals(uid, get("Solicitudes", "k1", "conductor_acepta"));
        assertEquals("Ana", get("Solicitudes", "k1", "nombre_cliente"));
        assertEquals("ocupado", get("Conductores_activos", uid, "estado"));

        // glp fares used by mapa_servicio: base 2.0, 1.0 per km, 0.5 per minute, minimum 3.0.
        Common.glp_Base_Price = 2.0;
        Common.glp_Price_x_Unit = 1.0;
        Common.glp_Price_x_Minute = 0.5;
        Common.glp_Minimum_Fare = 3.0;
        Intent mi = next(mapa_servicio.class);
        assertEquals("k1", mi.getStringExtra("keySolicitud"));
        // With the flat rate on, the total is exactly 7.0, whatever the distance or time.
        Common.glp_tarifa_fija = true;
        Common.glp_Flat_Rate = 7.0;
        click(open(mapa_servicio.class, mi), R.id.btn_terminar_servicio);
        assertEquals(7.0, next(service_detail.class).getDoubleExtra("total", 0), 1e-9);
        Common.glp_tarifa_fija = false;
        mapa_servicio m = open(mapa_servicio.class, mi);
        assertEquals(-78.49, camera(m).longitude, 1e-9);
        // Advancing the Robolectric clock by ten minutes gives the elapsed time charged below and
        // shown as "10 min".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        click(m, R.id.btn_terminar_servicio);
        Intent i = next(service_detail.class);
        double km = Common.mLastLocation.distanceTo(Support.loc(-0.19, -78.49)) / 1000.0;
        // Distance is from the driver's fix (-0.18, -78.48) to the request point (-0.19, -78.49),
        // about 1.57 km. That gives 2.0 + 1.57 + 10 × 0.5 ≈ 8.57, above the 3.0 minimum.
        assertEquals(2.0 + km + 10 * 0.5, i.getDoubleExtra("total", 0), 0.01);
        assertEquals("10 min", i.getStringExtra("time"));
        // The end address is the message's coordinates written as "lat, lng".
        assertEquals("-0.19, -78.49", i.getStringExtra("end_address"));

        service_detail d = open(service_detail.class, i);
        // Opening the detail screen sets k1 to "Cobrando" and stores the distance text under
        // distancia_recorrida.
        assertEquals("Cobrando", get("Solicitudes", "k1", "estado"));
        assertEquals(i.getStringExtra("distance"), get("Solicitudes", "k1", "distancia_recorrida"));
        click(d, R.id.btn_finalizar_viaje);
        // Finishing moves only k1 to "Finalizado", and k2 keeps "Solicitado".
        assertEstados("Finalizado", "Solicitado");
    }
}
