/*
 * Runs a taximeter trip. Location fixes every second add their straight-line distances to metros,
 * and elapsed time runs from a monotonic clock. Each fix redraws the fare from the day or night
 * tariffs kept in Common. When the driver ends the trip, updates stop first. The final values are
 * then written to Firebase under a new key, sent to the backend as a finished trip without waiting
 * for its answer, copied into Common and handed to TripDetalleIndividual. The session token and
 * fares must already be in Common when this screen opens.
 */
package obnelio.smartcabtechnologies.mobility;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import obnelio.smartcabtechnologies.mobility.BackendIO.TaximeterTrip;
import obnelio.smartcabtechnologies.mobility.BackendIO.UserClient;
import obnelio.smartcabtechnologies.mobility.Common.Common;

/**
 * Taximeter: adds up the distance between the driver's fixes and the time since the start and
 * shows the running fare. "finalizar" stores the trip in Firebase and the backend and opens
 * TripDetalleIndividual.
 */
public class Carrera_Taximetro extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    TextView txtTarifa, txtDistancia, txtTiempo;
    Button finalizar;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * primera is the first fix of the trip and gives the origin; anterior is the latest fix and
     * becomes the destination. Both stay null until a fix arrives.
     */
    Location primera, anterior;
    /**
     * Running distance in metres, summed from consecutive fixes; it starts at 0.
     */
    double metros;
    /**
     * Taken from elapsedRealtime so that changes to the wall clock don't alter the measured
     * duration.
     */
    long inicio;
    /**
     * The wall-clock start, used only for the ISO start time sent to the backend.
     */
    Date fechaInicio;

    Retrofit retrofit;
    UserClient userClient;

    {
        // This instance initializer runs before onCreate, so userClient is ready when the trip
        // ends.
        retrofit = new Retrofit.Builder()
                .baseUrl(Common.backendUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();
        userClient = retrofit.create(UserClient.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrera_taximetro);
        txtTarifa = (TextView) findViewById(R.id.tarifa_taximetro);
        txtDistancia = (TextView) findViewById(R.id.distancia_taximetro);
        txtTiempo = (TextView) findViewById(R.id.tiempo_taximetro);
        finalizar = (Button) findViewById(R.id.finalizar);
        // Time starts counting here, before any location fix, so the waiting time before the first
        // fix is charged.
        inicio = SystemClock.elapsedRealtime();
        fechaInicio = new Date();
        // The first draw shows 0.00 km and the base or minimum fare.
        mostrar();

        // A fix is asked for every second at high accuracy; each one redraws the fare.
        mLocationRequest = new LocationRequest().setInterval(1000).setFastestInterval(1000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

        finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalizarCarrera();
            }
        });
    }

    // Fare: base + km x Price_x_Unit + minutes x Price_x_Minute, never below Minimum_Fare; the night
    // fares (tn_) when hora ("HH:mm:ss") is in tn_nf_Start..tn_nf_End, else the day fares (t_).
    static double tarifa(double km, double minutos, String hora) {
        // For example, with day fares of base 1.00, 0.50 per km and 0.10 per minute, 3 km in 10
        // minutes gives 1.00 + 1.50 + 1.00 = 3.50. A minimum of 4.00 would raise it to 4.00.
        boolean n = nocturna(hora);
        double total = (n ? Common.tn_Base_Price : Common.t_Base_Price)
                + km * (n ? Common.tn_Price_x_Unit : Common.t_Price_x_Unit)
                + minutos * (n ? Common.tn_Price_x_Minute : Common.t_Price_x_Minute);
        return Math.max(total, n ? Common.tn_Minimum_Fare : Common.t_Minimum_Fare);
    }

    // The window may cross midnight (22:00:00..06:00:00); the end is outside it.
    static boolean nocturna(String hora) {
        // With no window configured, every hour uses the day fares.
        if (Common.tn_nf_Start == null || Common.tn_nf_End == null) return false;
        String ini = Common.tn_nf_Start.toString(), fin = Common.tn_nf_End.toString();
        // The times are compared as text, which orders correctly because both sides use
        // zero-padded HH:mm:ss. With 22:00:00..06:00:00 the start is after the end, so the OR
        // branch applies: 23:15:00 and 05:59:59 are night, but 06:00:00 and 12:00:00 are not.
        return ini.compareTo(fin) <= 0 ? hora.compareTo(ini) >= 0 && hora.compareTo(fin) < 0
                : hora.compareTo(ini) >= 0 || hora.compareTo(fin) < 0;
    }

    private double minutos() {
        // Elapsed milliseconds become fractional minutes, so 90000 ms gives 1.5 minutes.
        return (SystemClock.elapsedRealtime() - inicio) / 60000.0;
    }

    static String hora() {
        // Locale.US keeps the digits ASCII and the pattern 24-hour, which the text comparison in
        // nocturna relies on.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    private void mostrar() {
        // Both the fare and the night check use the current time, so a trip can switch tariffs
        // while it runs.
        txtTarifa.setText(String.format(Locale.US, "$ %.2f", tarifa(metros / 1000, minutos(), hora())));
        txtDistancia.setText(String.format(Locale.US, "%.2f km", metros / 1000));
        // Whole minutes are shown truncated, so 1.9 minutes reads "1 min".
        txtTiempo.setText((long) minutos() + " min");
    }

    private void finalizarCarrera() {
        // Updates stop before the totals are taken, so no later fix can change metros after the
        // fare is fixed.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        // km, minutes and time are captured once, so the stored fare, the backend trip and the
        // next screen all agree.
        double km = metros / 1000, minutos = minutos();
        String hora = hora();
        double total = tarifa(km, minutos, hora);
        // The base fare is chosen by the same night check as the total, so the two stay
        // consistent.
        double base = nocturna(hora) ? Common.tn_Base_Price : Common.t_Base_Price;
        // These Common fields keep the summary of the last taximeter trip for other screens.
        Common.t_tiempo = (long) minutos + " min";
        Common.t_distancia = String.format(Locale.US, "%.2f km", km);
        // With no fix received, origin and destination are empty strings.
        Common.t_origen = direccion(primera);
        Common.t_destino = direccion(anterior);

        HashMap<String, Object> map = new HashMap<>();
        map.put("estado", "iniciado");
        map.put("origen", Common.t_origen);
        map.put("destino_final", Common.t_destino);
        map.put("distancia_recorrida", Common.t_distancia);
        map.put("duracion_viaje", Common.t_tiempo);
        map.put("valor_carrera", total);
        // push() makes a new, time-ordered key under the driver's uid, so each trip is kept
        // separately. A signed-in user is required here.
        DatabaseReference carrera = FirebaseDatabase.getInstance().getReference("Carrera_Taximetro")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).push();
        // The write isn't awaited; navigation below doesn't depend on it finishing.
        carrera.setValue(map);

        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Origin and destination addresses fill both the address and text slots of the trip.
        TaximeterTrip viaje = new TaximeterTrip(Common.t_id_service, "anonimo", "", false, "Finished",
                iso.format(fechaInicio), Common.t_origen, "", Common.t_origen, "", "", "", "",
                iso.format(new Date()), Common.t_destino, "", Common.t_destino, "", "", "", "",
                km / 1.609, "", base, total, Common.t_trip_type_company_taxi_companies, "ST002", 0, "");
        // The call runs asynchronously and its result is only logged, so a backend failure doesn't
        // stop the trip screen from opening.
        userClient.taximetro("Bearer " + Common.token, viaje).enqueue(new Callback<TaximeterTrip>() {
            @Override
            public void onResponse(Call<TaximeterTrip> call, Response<TaximeterTrip> response) {
                Log.d("TAXIMETRO", "Save_Trip " + response.code());
            }

            @Override
            public void onFailure(Call<TaximeterTrip> call, Throwable t) {
                Log.e("TAXIMETRO", "Save_Trip", t);
            }
        });

        Intent i = new Intent(Carrera_Taximetro.this, TripDetalleIndividual.class);
        i.putExtra("total", total);
        // The Firebase key lets the next screen find this trip's record.
        i.putExtra("key_carrera", carrera.getKey());
        startActivity(i);
        // Finishing triggers onDestroy, which removes the location updates a second time.
        finish();
    }

    // Address of a fix, "" when there was none.
    private String direccion(Location l) {
        return l == null ? "" : Common.direccion(this, l.getLatitude(), l.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first fix only sets the origin. Each later fix adds its straight-line distance from
        // the previous one, so fixes 120 m and then 80 m apart give metros 200.
        if (anterior != null) metros += anterior.distanceTo(location);
        else primera = location;
        anterior = location;
        mostrar();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Permissions are asked for by Inicio, the screen that opens this one.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last known fix, if any, seeds the origin before fresh updates arrive.
        Location ultima = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (ultima != null) onLocationChanged(ultima);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client reconnects, and onConnected requests updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onDestroy() {
        // Updates stop here too when the screen closes without the driver ending the trip.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        super.onDestroy();
    }
}
