/*
 * Shows an incoming ride request, rings until the screen is destroyed and lets the user accept or
 * decline it. The request key, the client id and name, and the pickup coordinates arrive as intent
 * extras. The pickup point is turned into an address line, and the straight-line distance from
 * Common.mLastLocation is shown. Declining or accepting reads the Solicitudes entries still in
 * state Solicitado and sets this request's estado to Paso or Aceptado. Accepting also hands the
 * request data to ClienteDireccion.
 */
package obnelio.smartcabtechnologies.mobility;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.Remote.IGoogleAPI;

public class Segundo_plano extends AppCompatActivity {

    /**
     * Created in onCreate and released in onDestroy, so it belongs to this screen for its whole
     * life.
     */
    MediaPlayer mMediaPlayer;
    private static final String LOGTAG = "NotificaSegundoPlano";

    Button btnacep,btncancel;
    String uidCliente,nombre_C,keysol;
    TextView origen1,destino1;
    TextView distancia;
    IGoogleAPI mService;
    DatabaseReference bdd;

    /**
     * Pickup coordinates as received (String) and as parsed (Double); the parsed pair is used for
     * geocoding, the distance and the next screen's extras.
     */
    String datoslatitud;
    Double datoslatitud1;
    String datoslongitud;
    Double datoslongitud1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segundo_plano);

        mMediaPlayer = MediaPlayer.create(this, R.raw.ringtone);
        origen1 = (TextView) findViewById(R.id.txtcliente);

        distancia = (TextView) findViewById(R.id.txtdistancia);
        btnacep = (Button) findViewById(R.id.btnacep);
        btncancel = (Button) findViewById(R.id.btncancel);
        mService = Common.getGoogleAPI();
        // Looping makes the ringtone repeat until the screen is destroyed.
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();


        // Without extras the screen only rings: no text is filled in and neither button gets a
        // listener.
        if (getIntent().getExtras() != null) {
            Log.d(LOGTAG, "Usuario: " + getIntent().getExtras().getString("keySolicitud"));
            Log.d(LOGTAG, "Estado: " + getIntent().getExtras().getString("uidCliente"));
            Log.d(LOGTAG, "latitud: " + getIntent().getExtras().getString("lat"));
            datoslatitud = getIntent().getExtras().getString("lat");
            datoslongitud = getIntent().getExtras().getString("lan");
            nombre_C = getIntent().getExtras().getString("nombreCliente");
            uidCliente = getIntent().getExtras().getString("uidCliente");
            keysol = getIntent().getExtras().getString("keySolicitud");


            // The lat and lan extras must be decimal strings; a missing extra or text such as
            // "abc" makes parseDouble throw here.
            datoslatitud1 = Double.parseDouble(datoslatitud);
            datoslongitud1 = Double.parseDouble(datoslongitud);


            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());

                // Asks for at most one match. Its first address line becomes the pickup text, and
                // an empty result leaves the view as the layout set it.
                List<Address> address = geocoder.getFromLocation(datoslatitud1, datoslongitud1, 1);

                if (!address.isEmpty()) {
                    Address address1 = address.get(0);
                    String punto_recogida = address1.getAddressLine(0);
                    origen1.setText(punto_recogida);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }


            // Common.mLastLocation must already hold a location when this screen opens. Its
            // coordinates are copied into a new Location so distanceTo can compare the two points.
            double latitude = Common.mLastLocation.getLatitude();
            double longitude = Common.mLastLocation.getLongitude();
            final Location location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            final Location loc = new Location("");
            loc.setLatitude(datoslatitud1);
            loc.setLongitude(datoslongitud1);

            // distanceTo gives metres as a float, shown unrounded: 1523.7 displays as "1523.7", a
            // line break, then the label.
            float distance = location.distanceTo(loc);
            distancia.setText(distance + " \n metros aproximadamente" );

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getApplicationContext(),"Se ha cancelado el viaje", Toast.LENGTH_LONG).show();
                    // The screen is finished first, but the rest of this click handler still runs
                    // and queues the status read.
                    finish();
                    bdd = FirebaseDatabase.getInstance().getReference().child("Solicitudes");
                    // keysol becomes "Paso" if it is still "Solicitado".
                    bdd.orderByChild("estado")
                            .equalTo("Solicitado")
                            .addListenerForSingleValueEvent(new ValueEventListener() {

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    // Matching the key only inside the Solicitado results skips
                                    // the update if this request has already moved to another
                                    // state.
                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        if (keysol.equals(snapshot.getKey())) snapshot.getRef().child("estado").setValue("Paso");
                                    }

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });


                }
            });

            btnacep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Segundo_plano.this, ClienteDireccion.class);
                    bdd = FirebaseDatabase.getInstance().getReference().child("Solicitudes");
                    // Sets keysol to "Aceptado" if it is still "Solicitado"; this is asynchronous,
                    // so ClienteDireccion can open before the write lands.
                    bdd.orderByChild("estado")
                            .equalTo("Solicitado")
                            .addListenerForSingleValueEvent(new ValueEventListener() {

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                        if (keysol.equals(snapshot.getKey())) snapshot.getRef().child("estado").setValue("Aceptado");
                                    }

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });




                    // lat and lng are put as Double values, unlike the String lat and lan extras
                    // this screen read.
                    intent.putExtra("lat", datoslatitud1);
                    intent.putExtra("lng", datoslongitud1);
                    intent.putExtra("uidCliente", uidCliente);
                    intent.putExtra("keySolicitud", keysol);
                    intent.putExtra("nombreCliente", nombre_C);


                    startActivity(intent);
                    // Finishing leads to onDestroy, which releases the player and stops the
                    // ringing.
                    finish();
                }
            });
        }



    }

    @Override
    protected void onDestroy() {
        // Releasing stops the looping ringtone; mMediaPlayer must not be used after this.
        mMediaPlayer.release();
        super.onDestroy();
    }
}
