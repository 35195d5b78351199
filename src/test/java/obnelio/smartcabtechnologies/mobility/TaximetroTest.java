package obnelio.smartcabtechnologies.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obnelio.smartcabtechnologies.mobility.Common.Common;

@RunWith(RobolectricTestRunner.class)
public class TaximetroTest {

    @Test
    public void carreraCompleta() throws Exception {
        Support.reset();
        Support.login("driver@demo.com", "demo123");
        Common.tn_nf_Start = null; // sin tarifa nocturna: tarifa de dia (t_ del login) a cualquier hora
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so any location permission check it makes while
        // starting already passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Carrera_Taximetro c = Robolectric.buildActivity(Carrera_Taximetro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location a = fix(lm, -0.18, -78.48);
        // Advancing the looper clock 4 and then 6 minutes puts 10 minutes between the first and
        // last fix, hence the 10 in the expected fare and "10 min" below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        Location b = fix(lm, -0.19, -78.48);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        Location d = fix(lm, -0.19, -78.47);
        // distanceTo gives metres; each leg moves 0.01 degree (first latitude, then longitude near
        // the equator), about 1.1 km, so km is roughly 2.2.
        double km = (a.distanceTo(b) + b.distanceTo(d)) / 1000;
        // The same rule reglasDeTarifa checks: base plus distance and minute charges, raised to
        // the minimum fare if lower.
        double esperado = Math.max(Common.t_Minimum_Fare, Common.t_Base_Price + km * Common.t_Price_x_Unit + 10 * Common.t_Price_x_Minute);
        // Locale.US keeps the decimal point regardless of the machine's locale.
        assertEquals(String.format(Locale.US, "$ %.2f", esperado), texto(c, R.id.tarifa_taximetro));

        // Clearing the list makes the getNextStartedActivity below return the intent fired by
        // finalizar, not an earlier one.
        shadowOf(app).clearNextStartedActivities();
        c.findViewById(R.id.finalizar).performClick();
        Support.idleUntil(() -> guardados().size() > 0);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(TripDetalleIndividual.class.getName(), i.getComponent().getClassName());
        double total = i.getDoubleExtra("total", 0);
        assertEquals(esperado, total, 0.01);
        // The trip node sits under the driver's uid, keyed by the "key_carrera" extra passed to
        // the detail screen.
        String carrera = "Carrera_Taximetro/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + i.getStringExtra("key_carrera");
        Map<?, ?> guardada = (Map<?, ?>) Support.read(carrera);
        // Still "iniciado" here; opening the detail screen turns it into "cobrando" and charging
        // into "Cobrado".
        assertEquals("iniciado", guardada.get("estado"));
        assertEquals(total, ((Number) guardada.get("valor_carrera")).doubleValue(), 1e-9);
        // Positions are written as "lat, lng": the origin is the first fix and the final
        // destination the last.
        assertEquals("-0.18, -78.48", Common.t_origen);
        assertEquals("-0.19, -78.47", guardada.get("destino_final"));
        JsonObject v = guardados().get(0).getAsJsonObject();
        assertEquals("ST002", v.get("trip_type_code").getAsString());
        assertEquals(total, v.get("driver_price").getAsDouble(), 1e-9);
        assertEquals(km / 1.609, v.get("miles").getAsDouble(), 1e-6);
        assertTrue(v.has("id"));

        TripDetalleIndividual t = Robolectric.buildActivity(TripDetalleIndividual.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // DecimalFormat("#.00") always gives two decimals, so a total of 6.5 shows as "$ 6.50".
        assertEquals("$ " + new DecimalFormat("#.00").format(total), texto(t, R.id.txtEstimatedPayout));
        assertEquals(String.format(Locale.US, "%.2f km", km), texto(t, R.id.txtDistance));
        assertEquals("10 min", texto(t, R.id.txtTime));
        assertEquals("-0.18, -78.48", texto(t, R.id.txtFrom));
        // Shown as String.valueOf of the day base price, for example "2.5", because tn_nf_Start
        // was cleared.
        assertEquals(String.valueOf(Common.t_Base_Price), texto(t, R.id.txtBaseFare)); // tarifa de dia
        assertEquals("cobrando", Support.read(carrera + "/estado"));
        String otra = "Carrera_Taximetro/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/otra/estado";
        // A second trip of the same driver, set to "cobrando", checks that charging touches only
        // the trip it was opened for.
        FirebaseDatabase.getInstance().getReference(otra).setValue("cobrando");
        t.findViewById(R.id.cobrar_viaje).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cobrado", Support.read(carrera + "/estado"));
        assertEquals("cobrando", Support.read(otra)); // only key_carrera is charged
        // Charging also puts the driver back to "disponible" among the active drivers.
        assertEquals("disponible", Support.read("Conductores_activos/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/estado"));
        assertTrue(t.isFinishing());
    }

    @Test
    public void reglasDeTarifa() {
        Common.t_Base_Price = 2.5; Common.t_Minimum_Fare = 5.0; Common.t_Price_x_Unit = 1.2; Common.t_Price_x_Minute = 0.25;
        Common.tn_Base_Price = 3.5; Common.tn_Minimum_Fare = 7.0; Common.tn_Price_x_Unit = 1.6; Common.tn_Price_x_Minute = 0.35;
        // The night window wraps midnight: from 22:00:00 inclusive to 06:00:00 exclusive.
        Common.tn_nf_Start = "22:00:00";
        Common.tn_nf_End = "06:00:00";
        // With no distance or time the fare is the base price, 2.5 by day and 3.5 by night, below
        // the minimums 5.0 and 7.0, which win.
        assertEquals(5.0, Carrera_Taximetro.tarifa(0, 0, "12:00:00"), 1e-9); // sin moverse: la minima
        assertEquals(7.0, Carrera_Taximetro.tarifa(0, 0, "23:00:00"), 1e-9);
        // One second before the night start, the day rate gives 2.5 + 10 × 1.2 + 10 × 0.25 = 17.
        assertEquals(17.0, Carrera_Taximetro.tarifa(10, 10, "21:59:59"), 1e-9);
        // At the start second, the night rate gives 3.5 + 10 × 1.6 + 10 × 0.35 = 23.
        assertEquals(23.0, Carrera_Taximetro.tarifa(10, 10, "22:00:00"), 1e-9);
        assertEquals(23.0, Carrera_Taximetro.tarifa(10, 10, "05:59:59"), 1e-9);
        assertEquals(17.0, Carrera_Taximetro.tarifa(10, 10, "06:00:00"), 1e-9);
        // Without a night start, the day rate applies even at 23:00.
        Common.tn_nf_Start = null;
        assertEquals(17.0, Carrera_Taximetro.tarifa(10, 10, "23:00:00"), 1e-9);
    }

    /**
     * Builds a GPS fix with 5 m accuracy and current wall and elapsed times, so it counts as
     * fresh. simulateLocation hands it to the LocationManager's listeners, and idle runs their
     * callbacks before the fix is returned for distance checks.
     */
    private static Location fix(LocationManager lm, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
        return l;
    }

    // Trips kept by the backend stand-in's Save_Trip.
    private static JsonArray guardados() {
        return Support.backendData().getAsJsonArray("saved_trips");
    }

    private static String texto(Activity a, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
