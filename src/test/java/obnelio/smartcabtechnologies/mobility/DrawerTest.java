/*
 * Robolectric tests for the opening flow and several drawer screens. Each test starts from
 * Support.reset. The database tests sign in first and write records under the user's uid and under
 * another key. They then check that each screen shows only its own records, including ones written
 * after it opened. Splash and intro are checked by the next started activity and by whether the
 * screen is finishing.
 */
package obnelio.smartcabtechnologies.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obnelio.smartcabtechnologies.mobility.Adapter.MessageAdapterC;
import obnelio.smartcabtechnologies.mobility.Common.Common;

/** Intro routing and the drawer screens Cuenta, Historial, About and the base's messages. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void setUp() throws Exception {
        Support.reset();
    }

    /**
     * Signs in and idles before reading the user, so the returned uid is the one the screens under
     * test read from.
     */
    private static String uid() throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("driver@demo.com", "demo123");
        Support.idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashSinUsuarioAbreIntro() throws Exception {
        Splash_activity a = Robolectric.setupActivity(Splash_activity.class);
        // Runs the main looper 2.5 s forward so that a delayed start posted by the splash fires
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(IntroActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void introUltimaPaginaAbreInicioSesion() throws Exception {
        IntroActivity a = Robolectric.setupActivity(IntroActivity.class);
        Button b = a.findViewById(R.id.btn_next);
        // Two clicks move from page 0 to page 2, the last page, where the button reads "Comenzar";
        // the third click leaves the intro.
        b.performClick();
        b.performClick();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.screen_viewpager)).getCurrentItem());
        assertEquals("Comenzar", b.getText().toString());
        b.performClick();
        assertEquals(Inicio_sesion.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cuentaMuestraCommon() throws Exception {
        // Cuenta reads these Common fields when it is created, so they are set before
        // setupActivity.
        Common.condutor_name = "Ana Ruiz";
        Common.nombre_user = "aruiz";
        Common.email = "ana@demo.com";
        Common.telefono = "0991234567";
        Common.company_driver = "Taxis Sur";
        Common.licencia = "LIC-9";
        Cuenta a = Robolectric.setupActivity(Cuenta.class);
        assertEquals("Ana Ruiz", text(a, R.id.cuenta_nombre));
        assertEquals("aruiz", text(a, R.id.cuenta_usuario));
        assertEquals("ana@demo.com", text(a, R.id.cuenta_email));
        assertEquals("0991234567", text(a, R.id.cuenta_telefono));
        assertEquals("Taxis Sur", text(a, R.id.cuenta_compania));
        assertEquals("LIC-9", text(a, R.id.cuenta_licencia));
    }

    @Test
    public void historialListaCarrerasDelConductor() throws Exception {
        String uid = uid();
        Map<String, Object> m = new HashMap<>();
        m.put("origen", "Av. Central");
        m.put("destino_final", "Parque");
        m.put("valor_carrera", "3.50");
        m.put("estado", "Finalizado");
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Carrera_Taximetro");
        // One race is written under this uid and one under another key; only the first should
        // appear.
        ref.child(uid).push().setValue(m);
        ref.child("otro").push().setValue(m);
        ListView l = Robolectric.setupActivity(Historial.class).findViewById(R.id.historial_list);
        Support.idle();
        assertEquals(1, l.getAdapter().getCount());
        // Each row joins origin, destination, value and state on separate lines with Spanish
        // labels.
        assertEquals("Origen: Av. Central\nDestino: Parque\nValor: 3.50\nEstado: Finalizado", l.getAdapter().getItem(0));
        // Pushing after the screen has opened checks that its listener stays attached and the list
        // grows.
        m.put("estado", "Pagado");
        ref.child(uid).push().setValue(m);
        Support.idle();
        assertEquals(2, l.getAdapter().getCount());
    }

    @Test
    public void aboutMuestraNombreYVersion() throws Exception {
        About a = Robolectric.setupActivity(About.class);
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(a.getApplicationInfo().loadLabel(a.getPackageManager()).toString(), text(a, R.id.about_nombre));
        assertEquals("Versión " + version, text(a, R.id.about_version));
    }

    /**
     * envia, nombre and tipo all get the sender kind, "base" or "conductor".
     */
    private static Map<String, Object> msg(String mensaje, String tipo) {
        Map<String, Object> m = new HashMap<>();
        m.put("envia", tipo);
        m.put("nombre", tipo);
        m.put("mensaje", mensaje);
        m.put("hora_envio", "2024-01-01T10:00:00.000Z");
        m.put("tipo", tipo);
        return m;
    }

    /**
     * Checks both the view type the adapter chose and the text bound to that row.
     */
    private static void fila(RecyclerView rv, int pos, String mensaje, int tipo) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertEquals(tipo, h.getItemViewType());
        assertEquals(mensaje, ((MessageAdapterC.ViewHolder) h).show_message.getText().toString());
    }

    @Test
    public void mensajesDeLaBase() throws Exception {
        String uid = uid();
        DatabaseReference base = FirebaseDatabase.getInstance().getReference("Mensajes_base");
        base.child(uid).push().setValue(msg("Pase por la base", "base"));
        base.child(uid).push().setValue(msg("Voy en camino", "conductor"));
        base.child("todos").push().setValue(msg("Reunion a las 8", "base"));
        RecyclerView rv = Robolectric.setupActivity(Mensajes_base_individual.class).findViewById(R.id.recycler_view);
        Support.idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        // "base" messages sit on the left and the driver's own on the right, in push order.
        fila(rv, 0, "Pase por la base", MessageAdapterC.MSG_TYPE_LEFT);
        fila(rv, 1, "Voy en camino", MessageAdapterC.MSG_TYPE_RIGHT);
        rv = Robolectric.setupActivity(Mensaje_base_todos.class).findViewById(R.id.recycler_view);
        Support.idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        fila(rv, 0, "Reunion a las 8", MessageAdapterC.MSG_TYPE_LEFT);
    }
}
