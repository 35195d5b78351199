/*
 * Shows the service point of an accepted request on a map. When the driver ends the service, it
 * prices the service and opens service_detail with the total, duration, distance, both addresses
 * and the request key, then closes itself. The clock starts when this screen is created, so the
 * minutes charged cover only the time spent here.
 */
package obnelio.smartcabtechnologies.mobility.service_request;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.R;

/**
 * Accepted service request: the service point on the map; ending it opens service_detail with the
 * glp_ fare.
 */
public class mapa_servicio extends AppCompatActivity implements OnMapReadyCallback {

    double lat, lng;
    String keySolicitud, nombreCliente;
    long inicio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_servicio);
        // elapsedRealtime keeps counting through sleep and is not moved by clock changes, so the
        // difference is a true duration.
        inicio = SystemClock.elapsedRealtime();
        // Missing extras default to 0, which places the point at 0,0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        keySolicitud = getIntent().getStringExtra("keySolicitud");
        nombreCliente = getIntent().getStringExtra("nombreCliente");
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        findViewById(R.id.btn_terminar_servicio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location punto = new Location("");
                punto.setLatitude(lat);
                punto.setLongitude(lng);
                // Straight-line distance in km from the driver's last known fix to the service
                // point.
                double km = Common.mLastLocation.distanceTo(punto) / 1000.0;
                double minutos = (SystemClock.elapsedRealtime() - inicio) / 60000.0;
                // Flat rate, or base + km x unit + minutes x minute, never below the minimum fare.
                double total = Common.glp_tarifa_fija ? Common.glp_Flat_Rate
                        : Math.max(Common.glp_Minimum_Fare, Common.glp_Base_Price
                        + km * Common.glp_Price_x_Unit + minutos * Common.glp_Price_x_Minute);
                Intent intent = new Intent(mapa_servicio.this, service_detail.class);
                intent.putExtra("total", total);
                // Rounded to the nearest minute, so 90 s is 1.5 and shows as "2 min". The distance
                // keeps two decimals with a dot, so 3.456 km becomes "3.46".
                intent.putExtra("time", Math.round(minutos) + " min");
                intent.putExtra("distance", String.format(Locale.US, "%.2f", km));
                intent.putExtra("start_address", Common.direccion(mapa_servicio.this, Common.mLastLocation.getLatitude(), Common.mLastLocation.getLongitude()));
                intent.putExtra("end_address", Common.direccion(mapa_servicio.this, lat, lng));
                intent.putExtra("keySolicitud", keySolicitud);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from
                // service_detail does not return to the map.
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng punto = new LatLng(lat, lng);
        googleMap.addMarker(new MarkerOptions().position(punto).title(nombreCliente));
        // Zoom 17 shows street level around the single marker, which is titled with the client's
        // name.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(punto, 17.0f));
    }
}
