/*
 * Robolectric tests of the medical trip screens: the lists of free, accepted and historical trips,
 * the detail screens, and the start and finish actions. setUp signs the demo driver in. The
 * helpers then open each activity, wait for its backend call, force a layout so the RecyclerView
 * creates its rows, and read the invoice text of each row. The finish test works out the expected
 * total from the two locations placed in Common.mLastLocation and the m_ fares loaded at login,
 * then checks it against the data sent to the backend.
 */
package obnelio.smartcabtechnologies.mobility;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.medicalTrips.InformacionTrabajosAceptados;
import obnelio.smartcabtechnologies.mobility.medicalTrips.InformacionTrabajosMedical;
import obnelio.smartcabtechnologies.mobility.medicalTrips.TrabajosMedicosHistorial;
import obnelio.smartcabtechnologies.mobility.medicalTrips.Trabajos_medicos_aceptados;
import obnelio.smartcabtechnologies.mobility.medicalTrips.Trabajos_medicos_libres;

/** Medical trip lists, details, start and finish against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MedicalTripsTest {

    @Before
    public void setUp() throws Exception {
        Support.reset();
        Support.login("driver@demo.com", "demo123");
    }

    /**
     * setup() takes the activity through create, start and resume. idle() then lets its list or
     * detail request answer before the caller asserts anything.
     */
    private static <T extends Activity> T abrir(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        Support.idle();
        return a;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. An exact 1080×4000
     * size gives room for the few rows these tests load, so getChildCount matches the rows shown.
     */
    private static RecyclerView lista(Activity a) {
        RecyclerView rv = a.findViewById(R.id.medicos_lista);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Invoice text of each row the list screen shows. */
    private static List<String> facturas(Activity a) {
        RecyclerView rv = lista(a);
        List<String> r = new ArrayList<>();
        // All three list screens put the invoice in a view with the id libres_Invoice, so the same
        // lookup works for each.
        for (int i = 0; i < rv.getChildCount(); i++) r.add(texto(rv.getChildAt(i), R.id.libres_Invoice));
        return r;
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks row n of a list screen and answers the detail screen it starts. */
    private static <T extends Activity> T abrirFila(Activity a, int n, Class<T> detalle) throws Exception {
        // The click must start the given detail class. The test then opens that class with the
        // same intent, so the trip extras reach it.
        lista(a).getChildAt(n).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(detalle.getName(), i.getComponent().getClassName());
        return abrir(detalle, i);
    }

    @Test
    public void cadaListaMuestraLosViajesDelArchivo() throws Exception {
        // Free and accepted rows prefix the invoice with "Orden # ", while history rows show it
        // bare.
        assertEquals(asList("Orden # F-1001", "Orden # F-1002", "Orden # F-1003"), facturas(abrir(Trabajos_medicos_libres.class, null)));
        assertEquals(asList("Orden # F-1004"), facturas(abrir(Trabajos_medicos_aceptados.class, null)));
        assertEquals(asList("F-1005"), facturas(abrir(TrabajosMedicosHistorial.class, null)));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void listaVaciaNoEsError() throws Exception {
        // This second driver has no accepted trips. An empty list must show no error toast.
        Support.login("ana@demo.com", "ana12345");
        assertTrue(facturas(abrir(Trabajos_medicos_aceptados.class, null)).isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void filaLibreAbreSuDetalle() throws Exception {
        Activity info = abrirFila(abrir(Trabajos_medicos_libres.class, null), 1, InformacionTrabajosMedical.class);
        View v = info.getWindow().getDecorView();
        assertEquals("Medico", texto(v, R.id.info_tipo));
        assertEquals("Orden # F-1002", texto(v, R.id.info_orden));
        assertEquals("Paciente: Jose Ruiz", texto(v, R.id.info_paciente));
        assertEquals("Telefono: 555-0102", texto(v, R.id.info_telefono));
        assertEquals("Recogida: 2024-05-10 10:00\nAv. Norte 45, Quito", texto(v, R.id.info_recogida));
        assertEquals("Entrega: 2024-05-10 10:40\nClinica Santa Ana, Quito", texto(v, R.id.info_entrega));
        assertEquals("Instrucciones: Silla de ruedas", texto(v, R.id.info_instrucciones));
        assertEquals("Detalle: Dialisis", texto(v, R.id.info_detalle));
        // A free trip cannot be started from its detail screen, so the start button is gone.
        assertEquals(View.GONE, v.findViewById(R.id.info_empezar).getVisibility());
    }

    @Test
    public void empezarYFinalizarPasaElViajeAlHistorial() throws Exception {
        Activity info = abrirFila(abrir(Trabajos_medicos_aceptados.class, null), 0, InformacionTrabajosAceptados.class);
        Location a = Support.loc(-0.18, -78.48);
        Common.mLastLocation = a; // as Inicio keeps the driver's last fix
        info.findViewById(R.id.info_empezar).performClick();
        Support.idle();
        assertEquals("Viaje iniciado", ShadowToast.getTextOfLatestToast());
        Location b = Support.loc(-0.25, -78.48);
        Common.mLastLocation = b;
        info.findViewById(R.id.info_finalizar).performClick();
        Support.idle();
        assertEquals("Viaje finalizado", ShadowToast.getTextOfLatestToast());
        // Fares m_ from the login: the distance between the two fixes; the trip lasted under a minute.
        double km = a.distanceTo(b) / 1000;
        // The finished trip is the fourth entry of "trips" in the backend data. Its Trip_Finished
        // object holds what the app sent.
        JsonObject enviado = Support.backendData().getAsJsonArray("trips").get(3).getAsJsonObject().getAsJsonObject("Trip_Finished");
        assertEquals(km, enviado.get("Total_Units").getAsDouble(), 1e-6);
        // Expected total is base price plus km times price per unit, with a tolerance of 0.05.
        assertEquals(Common.m_Base_Price + km * Common.m_Price_x_Unit, enviado.get("Total").getAsDouble(), 0.05);
        assertTrue(info.isFinishing());
        assertTrue(facturas(abrir(Trabajos_medicos_aceptados.class, null)).isEmpty());
        // After finishing, F-1004 leaves the accepted list and appears in the history before
        // F-1005.
        assertEquals(asList("F-1004", "F-1005"), facturas(abrir(TrabajosMedicosHistorial.class, null)));
    }

    @Test
    public void llamadasRechazadasMuestranUnMensaje() throws Exception {
        Activity info = abrirFila(abrir(Trabajos_medicos_aceptados.class, null), 0, InformacionTrabajosAceptados.class);
        info.findViewById(R.id.info_finalizar).performClick(); // not started yet
        Support.idle();
        // The toast ends with the HTTP status: 404 for finishing a trip that was never started,
        // and 401 below once the token is wrong, for both start and list loading.
        assertEquals("No se pudo finalizar el viaje (404)", ShadowToast.getTextOfLatestToast());
        Common.token = "token-falso";
        info.findViewById(R.id.info_empezar).performClick();
        Support.idle();
        assertEquals("No se pudo iniciar el viaje (401)", ShadowToast.getTextOfLatestToast());
        abrir(Trabajos_medicos_aceptados.class, null);
        assertEquals("No se pudo cargar la lista (401)", ShadowToast.getTextOfLatestToast());
    }
}
