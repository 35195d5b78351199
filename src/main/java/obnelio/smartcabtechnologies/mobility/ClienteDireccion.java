/*
 * Shows an accepted request's pickup point on a map and leads to the client chat or to the end of
 * the ride. The coordinates, client uid, name and request key come as intent extras from the
 * screen that opens this one. Ending the ride marks the request as being charged in Firebase and
 * moves on to the rating screen.
 */
package obnelio.smartcabtechnologies.mobility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Accepted taxi request: the pickup on the map, the chat with the client, and the end of the ride
 * (estado "Cobrando", then the rating).
 */
public class ClienteDireccion extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * The coordinates default to 0, 0 when the extras are missing.
     */
    double lat, lng;
    String uidCliente, keySolicitud, nombreCliente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente_direccion);
        // The map is only set up once onMapReady is called, so these values are read before it
        // runs.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        uidCliente = getIntent().getStringExtra("uidCliente");
        keySolicitud = getIntent().getStringExtra("keySolicitud");
        nombreCliente = getIntent().getStringExtra("nombreCliente");
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // The chat screen gets the same client and request identifiers, so it can locate that
        // request's conversation.
        findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClienteDireccion.this, chat_cliente.class);
                intent.putExtra("uidCliente", uidCliente);
                intent.putExtra("nombreCliente", nombreCliente);
                intent.putExtra("keySolicitud", keySolicitud);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_terminar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // estado is written before the rating screen opens, and the write isn't awaited.
                // keySolicitud must not be null here.
                FirebaseDatabase.getInstance().getReference("Solicitudes").child(keySolicitud).child("estado").setValue("Cobrando");
                Intent intent = new Intent(ClienteDireccion.this, RateActivity.class);
                intent.putExtra("uidCliente", uidCliente);
                intent.putExtra("keySolicitud", keySolicitud);
                startActivity(intent);
                // This screen is finished so that back from the rating doesn't return to a ride
                // that has ended.
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The marker's title is the client's name, which is null if no name was sent.
        LatLng recogida = new LatLng(lat, lng);
        googleMap.addMarker(new MarkerOptions().position(recogida).title(nombreCliente));
        // Zoom 17 puts the camera close in on the pickup point.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(recogida, 17.0f));
    }
}
