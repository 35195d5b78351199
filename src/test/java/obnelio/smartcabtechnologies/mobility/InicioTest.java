/*
 * Robolectric tests for the main screen Inicio. Each test resets state, grants location
 * permission, signs in and writes a driver profile (name, email, vehicle type) under
 * Usuarios/Conductores/LIC001/<uid>. The tests then check the drawer header and its rating
 * average, and the publishing of location fixes to Conductores_activos while the service switch is
 * on. They also check the start button, every drawer item including sign-out, and the list of
 * reserved requests.
 */
package obnelio.smartcabtechnologies.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.medicalTrips.TrabajosMedicosHistorial;
import obnelio.smartcabtechnologies.mobility.medicalTrips.Trabajos_medicos_aceptados;
import obnelio.smartcabtechnologies.mobility.medicalTrips.Trabajos_medicos_libres;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    private String uid;

    @Before
    public void setUp() throws Exception {
        Support.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Support.login("driver@demo.com", "demo123");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> perfil = new HashMap<>();
        perfil.put("nombre", "Demo Conductor");
        perfil.put("email", "driver@demo.com");
        perfil.put("tipo_vehiculo", "Sedan");
        FirebaseDatabase.getInstance().getReference("Usuarios/Conductores/LIC001").child(uid).setValue(perfil);
    }

    /**
     * Idles after setup so the database reads started in onCreate have answered before the test
     * looks at the screen.
     */
    private Inicio abrir() throws InterruptedException {
        Inicio inicio = Robolectric.setupActivity(Inicio.class);
        Support.idle();
        return inicio;
    }

    /**
     * Header fields live in the NavigationView's header view, not in the activity's own layout.
     */
    private static String texto(Inicio a, int id) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    /**
     * Each rating is pushed as text under Historial_Calificacion, the way Rate reads it.
     */
    private static void calificaciones(String uid, String... valores) {
        for (String v : valores) {
            FirebaseDatabase.getInstance().getReference("Usuarios/Conductores/LIC001").child(uid)
                    .child("Historial_Calificacion").push().child("calificacion").setValue(v);
        }
    }

    @Test
    public void headerShowsProfileAndAverageRating() throws Exception {
        calificaciones(uid, "4", "5", "5");
        Common.token = null; // Inicio logs in again with the saved user and password
        Inicio inicio = abrir();
        assertNotNull(Common.token);
        assertEquals("Demo Conductor", texto(inicio, R.id.customerName));
        assertEquals("driver@demo.com", texto(inicio, R.id.customerCorreo));
        assertEquals("Demo Cabs", texto(inicio, R.id.customerCompany));
        // Ratings 4, 5 and 5 average 14 / 3 = 4.666…, written rounded to one decimal as "4.7"
        // under Usuarios/Conductores/<uid>, a path without the license level used for the profile.
        assertEquals("4.7", Support.read("Usuarios/Conductores/" + uid + "/calificacion"));
        assertEquals("4.7", texto(inicio, R.id.txtstarts));
    }

    @Test
    public void withoutRatingsTheAverageIsNaNAndTheHeaderShowsFive() throws Exception {
        Inicio inicio = abrir();
        // With no ratings the average is 0 / 0, stored as "NaN", while the header falls back to
        // "5.0".
        assertEquals("NaN", Support.read("Usuarios/Conductores/" + uid + "/calificacion"));
        assertEquals("5.0", texto(inicio, R.id.txtstarts));
    }

    /**
     * Feeds a GPS fix with 5 m accuracy and the current time to the shadow LocationManager, which
     * passes it to the screen's location listeners.
     */
    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
    }

    @Test
    public void serviceSwitchPublishesFixesOnlyWhileOn() throws Exception {
        Inicio inicio = abrir();
        Switch servicio = inicio.findViewById(R.id.location_switch);
        String activo = "Conductores_activos/" + uid;

        // With the switch off, a fix must not create the driver's node.
        fix(-0.18, -78.47);
        Support.idle();
        assertNull("switch off: nothing published", Support.read(activo));

        // Turning the switch on shows the "servicio" toast, and the next fix writes the full node.
        servicio.setChecked(true);
        assertEquals(inicio.getString(R.string.servicio), ShadowToast.getTextOfLatestToast());
        fix(-0.19, -78.48);
        Support.idle();
        Map<?, ?> nodo = (Map<?, ?>) Support.read(activo);
        assertEquals("disponible", nodo.get("estado"));
        assertEquals("Demo Conductor", nodo.get("nombre"));
        assertEquals("Sedan", nodo.get("tipo_vehiculo"));
        // The company id is stored as a number and read back as a Long.
        assertEquals(10L, nodo.get("idTaxiCompany"));
        // The position is kept in the list "l" with latitude first; the map marker mCurrent
        // follows the same fix.
        assertEquals(-0.19, (Double) ((java.util.List<?>) nodo.get("l")).get(0), 1e-9);
        assertEquals(-78.48, inicio.mCurrent.getPosition().longitude, 1e-9);
        // The published token is the device's FirebaseInstanceId token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), nodo.get("token"));

        // a dropped connection removes the node (onDisconnect); back online, the next fix publishes again
        FirebaseDatabase.getInstance().goOffline();
        assertNull(Support.read(activo));
        FirebaseDatabase.getInstance().goOnline();
        Support.idle();
        fix(-0.2, -78.49);
        Support.idle();
        assertEquals("disponible", Support.read(activo + "/estado"));

        // the vehicle type is read once per fix: no listener stays behind to publish it again
        FirebaseDatabase.getInstance().getReference("Usuarios/Conductores/LIC001").child(uid).child("tipo_vehiculo").setValue("Van");
        Support.idle();
        assertEquals("Sedan", Support.read(activo + "/tipo_vehiculo"));
        fix(-0.21, -78.5);
        Support.idle();
        assertEquals("Van", Support.read(activo + "/tipo_vehiculo"));

        // the state survives a restart of the screen
        Inicio otra = abrir();
        assertTrue(((Switch) otra.findViewById(R.id.location_switch)).isChecked());

        // Switching off on the first screen shows the "fuera_servicio" toast, deletes the node and
        // removes the "isActivo" key from the "Estados" preferences.
        servicio.setChecked(false);
        Support.idle();
        assertEquals(inicio.getString(R.string.fuera_servicio), ShadowToast.getTextOfLatestToast());
        assertNull(Support.read(activo));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Estados", Context.MODE_PRIVATE).contains("isActivo"));
    }

    @Test
    public void empezarMarksTheDriverBusyAndOpensTheTaximeter() throws Exception {
        Inicio inicio = abrir();
        // The start button marks the published node "ocupado" and opens the taximeter screen.
        inicio.findViewById(R.id.empezar).performClick();
        Support.idle();
        assertEquals("ocupado", Support.read("Conductores_activos/" + uid + "/estado"));
        assertEquals(Carrera_Taximetro.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCerrarSignsOut() throws Exception {
        Inicio inicio = abrir();
        NavigationView nav = inicio.findViewById(R.id.nav_view);
        // Each menu id is paired with the activity it must start, and each selection is checked
        // against the next started activity in turn.
        Object[][] items = {{R.id.nav_cuenta, Cuenta.class}, {R.id.nav_historial, Historial.class},
                {R.id.nav_mis_viajes, Trabajos_medicos_libres.class}, {R.id.nav_mis_viajes_aceptados, Trabajos_medicos_aceptados.class},
                {R.id.nav_mis_viajes_historial, TrabajosMedicosHistorial.class}, {R.id.nav_acerca, About.class},
                {R.id.nav_mensajes_individual_base, Mensajes_base_individual.class}, {R.id.nav_mensajes_todos_base, Mensaje_base_todos.class}};
        for (Object[] item : items) {
            inicio.onNavigationItemSelected(nav.getMenu().findItem((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
        }

        // Sign-out asks for confirmation first. Only the positive button signs out of Firebase,
        // clears the saved user in "Login" and "isLogin" in "myPrefs", and returns to
        // Inicio_sesion.
        inicio.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_cerrar));
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(inicio.getSharedPreferences("Login", Context.MODE_PRIVATE).contains("user"));
        assertFalse(inicio.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).contains("isLogin"));
        assertEquals(Inicio_sesion.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reservedRequestsListOnlyReservadoWithTheClientName() throws Exception {
        Inicio inicio = abrir();
        // The toolbar menu item opens the reserved requests list.
        shadowOf(inicio).clickMenuItem(R.id.action_reservadas);
        assertEquals(Solicitudes_Reservadas.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());

        FirebaseDatabase.getInstance().getReference("Usuarios/Clientes/c1/razon_social").setValue("Clinica Norte");
        // There are three requests: s1 and s3 are "Reservado", s2 is not, and only c1 has a client
        // record.
        String[][] solicitudes = {{"s1", "Reservado", "Av. Amazonas", "c1"}, {"s2", "Solicitado", "Av. Colon", "c1"},
                {"s3", "Reservado", "Av. Patria", "c2"}};
        for (String[] s : solicitudes) {
            Map<String, Object> m = new HashMap<>();
            m.put("estado", s[1]);
            m.put("cliente", s[3]);
            m.put("origen", s[2]);
            m.put("destino", "Centro");
            m.put("hora_solicitado", "10:30");
            FirebaseDatabase.getInstance().getReference("Solicitudes").child(s[0]).setValue(m);
        }
        ActivityController<Solicitudes_Reservadas> c = Robolectric.buildActivity(Solicitudes_Reservadas.class).setup();
        Support.idle();
        android.widget.ListView lista = c.get().findViewById(R.id.database_list_view);
        // Only the two "Reservado" requests are listed, s1 at row 0 and s3 at row 1.
        assertEquals(2, lista.getAdapter().getCount());
        android.view.View fila = lista.getAdapter().getView(0, null, lista);
        // The client name is fetched per row from Usuarios/Clientes/<cliente>/razon_social, so the
        // test idles after getView before reading it.
        Support.idle();
        assertEquals("Clinica Norte", ((TextView) fila.findViewById(R.id.txtcliente)).getText().toString());
        assertEquals("Av. Amazonas", ((TextView) fila.findViewById(R.id.txtorigen)).getText().toString());

        // the row reused for s3, whose client has no record: no name, and c1's later change stays out of it
        lista.getAdapter().getView(1, fila, lista);
        FirebaseDatabase.getInstance().getReference("Usuarios/Clientes/c1/razon_social").setValue("Clinica Sur");
        Support.idle();
        // s3's client c2 has no record, so the name field is cleared rather than kept from s1.
        assertEquals("", ((TextView) fila.findViewById(R.id.txtcliente)).getText().toString());
        assertEquals("Av. Patria", ((TextView) fila.findViewById(R.id.txtorigen)).getText().toString());
    }
}
