/*
 * Adds start and finish buttons to the medical trip screen it extends. Starting asks the backend
 * to mark the trip as begun and, on success, records the time and the driver's location. Finishing
 * prices the trip from those two values and the current location, then sends the result. The
 * screen closes once the backend accepts it. Finishing without a recorded start prices zero
 * minutes and zero kilometres.
 */
package obnelio.smartcabtechnologies.mobility.medicalTrips;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import obnelio.smartcabtechnologies.mobility.BackendIO.TaximeterTrip;
import obnelio.smartcabtechnologies.mobility.BackendIO.TripFinalizado;
import obnelio.smartcabtechnologies.mobility.BackendIO.UserClient;
import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.R;

/**
 * Viaje medico aceptado: se muestra como en InformacionTrabajosMedical y se empieza y finaliza en el backend,
 * con el total de las tarifas m_ por la distancia entre la ubicacion al empezar y al finalizar.
 */
public class InformacionTrabajosAceptados extends InformacionTrabajosMedical {

    Button btnEmpezar, btnFinalizar;
    UserClient userClient;
    long inicio; // hora en que empezo el viaje en esta pantalla; 0 si no empezo aqui
    Location origen; // ubicacion del conductor al empezar

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userClient = new Retrofit.Builder()
                .baseUrl(Common.backendUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(UserClient.class);

        btnEmpezar = (Button) findViewById(R.id.info_empezar);
        btnFinalizar = (Button) findViewById(R.id.info_finalizar);
        // The parent screen uses the same layout; only this subclass makes the two buttons
        // visible.
        btnEmpezar.setVisibility(View.VISIBLE);
        btnFinalizar.setVisibility(View.VISIBLE);

        btnEmpezar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empezarViaje();
            }
        });
        btnFinalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalizarViaje();
            }
        });
    }

    private void empezarViaje() {
        userClient.delivery_empezado("Bearer " + Common.token, viaje.Trip_DetailId).enqueue(new Callback<TaximeterTrip>() {
            @Override
            public void onResponse(Call<TaximeterTrip> call, Response<TaximeterTrip> response) {
                // A failed call leaves inicio and origen as they were, and a second successful
                // start overwrites both, restarting the clock and the origin.
                if (response.isSuccessful()) {
                    inicio = System.currentTimeMillis();
                    origen = Common.mLastLocation;
                    Toast.makeText(InformacionTrabajosAceptados.this, "Viaje iniciado", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InformacionTrabajosAceptados.this, "No se pudo iniciar el viaje (" + response.code() + ")", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TaximeterTrip> call, Throwable t) {
                Toast.makeText(InformacionTrabajosAceptados.this, "Error de conexion: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void finalizarViaje() {
        long ahora = System.currentTimeMillis();
        // With no recorded start, desde equals ahora, so the time part of the fare and the
        // reported minutes are both zero.
        long desde = inicio == 0 ? ahora : inicio;
        // Falls back to the trip's drop-off text when no location fix exists; otherwise it sends
        // "lat,lng".
        String ubicacion = Common.mLastLocation == null ? viaje.DropOff_Location
                : Common.mLastLocation.getLatitude() + "," + Common.mLastLocation.getLongitude();
        // Straight-line distance in km; it is zero if either end is unknown.
        double km = origen == null || Common.mLastLocation == null ? 0 : origen.distanceTo(Common.mLastLocation) / 1000;
        // Example: a base of 2, 5 km at 0.5 per unit and 10 minutes at 0.1 per minute give 2 + 2.5
        // + 1 = 5.5, which is charged unless the minimum fare is higher. The minutes here keep
        // their fraction, while the minutes argument below truncates: 119999 ms count as about 2.0
        // here but as 1 there.
        double total = Math.max(Common.m_Minimum_Fare, Common.m_Base_Price + km * Common.m_Price_x_Unit
                + (ahora - desde) / 60000.0 * Common.m_Price_x_Minute);
        TripFinalizado finalizado = new TripFinalizado(total, km, viaje.PickUp_Location, iso(desde), null, ubicacion,
                viaje.DropOff_Location, iso(ahora), (int) ((ahora - desde) / 60000), true, Common.idConductor, viaje.Trip_DetailId);

        userClient.medicos_finalizados("Bearer " + Common.token, finalizado).enqueue(new Callback<TripFinalizado>() {
            @Override
            public void onResponse(Call<TripFinalizado> call, Response<TripFinalizado> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(InformacionTrabajosAceptados.this, "Viaje finalizado", Toast.LENGTH_SHORT).show();
                    // The screen closes only after the backend accepts the finished trip; on any
                    // error it stays open so the driver can try again.
                    finish();
                } else {
                    Toast.makeText(InformacionTrabajosAceptados.this, "No se pudo finalizar el viaje (" + response.code() + ")", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TripFinalizado> call, Throwable t) {
                Toast.makeText(InformacionTrabajosAceptados.this, "Error de conexion: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Formats local time with no zone offset; Locale.US keeps ASCII digits whatever the device
     * language.
     */
    private static String iso(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(ms));
    }
}
