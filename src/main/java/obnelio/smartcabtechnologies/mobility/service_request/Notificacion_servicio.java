/*
 * Shows a driver an incoming ride request and lets them accept or decline it. onCreate reads the
 * request key, client id, name, token and pickup coordinates from the launching intent's extras,
 * and plays a looping alert sound. It then fills in the client's photo, the geocoded pickup
 * address and the straight-line distance from the driver's last known location. Declining frees
 * the driver, marks the request as passed and notifies the client through the FCM endpoint.
 * Accepting claims the request in the Realtime Database, marks the driver busy and passes the
 * request data on to mapa_servicio, while the lifecycle methods pause, release and recreate the
 * alert sound.
 */
package obnelio.smartcabtechnologies.mobility.service_request;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import obnelio.smartcabtechnologies.mobility.Adapter.Solicitudes;
import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.Notification.Notification;
import obnelio.smartcabtechnologies.mobility.Notification.Response;
import obnelio.smartcabtechnologies.mobility.Notification.Sender;
import obnelio.smartcabtechnologies.mobility.Notification.WS;
import obnelio.smartcabtechnologies.mobility.R;
import obnelio.smartcabtechnologies.mobility.Remote.IGoogleAPI;

public class Notificacion_servicio extends AppCompatActivity {
    /**
     * Alert sound; onStop releases it and sets it to null, and onResume recreates it, so it can be
     * null between those calls.
     */
    MediaPlayer mMediaPlayer;
    TextView  destino1, origen1, distancia,nombreC,contador;
    Button btnacep, btncancel;
    private static final String TAG = " ";
    Double latDestino;
    Double lngDestino;
    DatabaseReference bdd;
    private DatabaseReference mDatabase;
    /**
     * Each Bundle field below holds the same extras object from the launching intent; they differ
     * only in which key is read from it.
     */
    Bundle key;
    String keysol;
    Bundle destino;
    Bundle origen;
    Bundle nombreCliente;
    Bundle uid_cliente;
    String nombre_C;
    /**
     * Pickup coordinates of the client, from the "latitud" and "longitud" extras; Bundle.getDouble
     * returns 0.0 for a missing key.
     */
    double datoslatitud;
    double datoslongitud;
    String uidCliente;
    Bundle token;
    String tokenCliente;
    IGoogleAPI mService;
    String id_cliente;
    private FirebaseAuth mAuth;
    private CircleImageView mCustomerProfileImage;
    CircleImageView mProfileImage;
    String Uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notificacion_servicio);
        mMediaPlayer= MediaPlayer.create(this,R.raw.cancion_gas);

        origen1 = (TextView) findViewById(R.id.txt_direccion_servicio);
        distancia = (TextView) findViewById(R.id.txtdistanciaServicio);
        btnacep = (Button) findViewById(R.id.btnacepservicio);
        btncancel = (Button) findViewById(R.id.btncancelservicio);
        nombreC = (TextView) findViewById(R.id.cliente_servicio);
        mCustomerProfileImage = (CircleImageView) findViewById(R.id.imagen_cliente_servicio);

        mService= Common.getGoogleAPI();

        // Looping keeps the alert playing until the driver answers or the screen leaves the
        // foreground.
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();

        destino= getIntent().getExtras();
        origen= getIntent().getExtras();
        key=getIntent().getExtras();
        uid_cliente=getIntent().getExtras();
        nombreCliente=getIntent().getExtras();

        // keySolicitud names the child under Solicitudes that both buttons read and update.
        keysol= key.getString("keySolicitud");
        token=getIntent().getExtras();
        tokenCliente=token.getString("tokenCliente");

        uidCliente=uid_cliente.getString("uidCliente");
        datoslatitud=origen.getDouble("latitud");
        datoslongitud=destino.getDouble("longitud");
        nombre_C=nombreCliente.getString("nombreCliente");

        nombreC.setText(nombre_C);


        // The lookup path is built from uidCliente, so it must already be read above; the photo
        // arrives asynchronously.
        getAssignedCustomerInfo();

        try {
            Geocoder geocoder = new Geocoder(Notificacion_servicio.this, Locale.getDefault());
            // At most one address is requested; if none comes back the address view keeps its
            // layout text, and an IOException, such as when no geocoding service is reachable, is
            // only printed.
            List<Address> addresses = geocoder.getFromLocation(datoslatitud, datoslongitud, 1);
            if(!addresses.isEmpty()){
                Address direcciones = addresses.get(0);
                origen1.setText(direcciones.getAddressLine(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Common.mLastLocation must already hold a fix when this screen opens, since it is
        // dereferenced with no null check.
        double miLatitud = Common.mLastLocation.getLatitude();
        double miLongitud = Common.mLastLocation.getLongitude();
        Location locaconductor = new Location("");
        locaconductor.setLatitude(miLatitud);
        locaconductor.setLongitude(miLongitud);

        Location locaclien = new Location("");
        locaclien.setLatitude(datoslatitud);
        locaclien.setLongitude(datoslongitud);

        // distanceTo gives metres, so dividing by 1000 gives kilometres: 2500 m becomes 2.5, shown
        // as "2.5" with "kilometros" on the next line.
        double distancia1 = locaconductor.distanceTo(locaclien) / 1000;
        distancia.setText(distancia1+"\n kilometros");

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("estado", "disponible");
                // Puts this driver back to "disponible" under Conductores_activos before anything
                // else happens.
                FirebaseDatabase.getInstance().getReference("Conductores_activos").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(map);

                Toast.makeText(getApplicationContext(), "Trip has been canceled", Toast.LENGTH_LONG).show();
                // finish only schedules the activity to close; the request update and the client
                // notification below still run.
                finish();
                //Al cancelar el viaje marcamos como "Paso" la solicitud de servicio si sigue con estado Solicitado
                bdd = FirebaseDatabase.getInstance().getReference().child("Solicitudes");
                bdd.child(keysol).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The check avoids overwriting a request that is no longer "Solicitado",
                        // such as one already accepted and given a conductor_acepta.
                        if (dataSnapshot.exists() && "Solicitado".equals(dataSnapshot.child("estado").getValue(String.class))) {
                            dataSnapshot.getRef().child("estado").setValue("Paso");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                // Sent as soon as the listener is attached, without waiting for the request update
                // to finish.
                enviarNotificacion(tokenCliente);
            }
        });

        btnacep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Declared final so the anonymous listener below can capture it.
               final String idConductor = FirebaseAuth.getInstance().getCurrentUser().getUid();

                bdd = FirebaseDatabase.getInstance().getReference().child("Solicitudes");
                bdd.child(keysol).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Only a request still in "Solicitado" is claimed; otherwise nothing is
                        // written and the screen stays open.
                        if (dataSnapshot.exists() && "Solicitado".equals(dataSnapshot.child("estado").getValue(String.class))) {
                            dataSnapshot.getRef().child("estado").setValue("Aceptado");
                            dataSnapshot.getRef().child("conductor_acepta").setValue(idConductor);
                            dataSnapshot.getRef().child("nombre_cliente").setValue(nombre_C);


                            // The snapshot is taken before the writes above, and the destination
                            // coordinates come from the stored request, mapped through the
                            // Solicitudes class.
                            Solicitudes s1= dataSnapshot.getValue(Solicitudes.class);

                            latDestino=s1.getLatDestino();
                            lngDestino=s1.getLngDestino();

                            // Only a driver who accepted the request is marked "ocupado".
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("estado", "ocupado");

                            FirebaseDatabase.getInstance().getReference("Conductores_activos").child(idConductor).updateChildren(map);

                            irOtraActividad(latDestino,lngDestino);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }
        });

    }
    /**
     * Tells the client that the trip was cancelled. It builds a Retrofit client for Common.fcmUrl
     * with Gson conversion, wraps the title string resource and "Viaje cancelado" in a
     * Notification addressed to the given token, and sends it asynchronously.
     */
    public void enviarNotificacion(String token) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.fcmUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WS service = retrofit.create(WS.class);
        Notification notification = new Notification(getString(R.string.atencion), "Viaje cancelado");
        Sender sender = new Sender(token,  notification);
        Call<Response> repS = service.enviarNotificacion(sender);
        repS.enqueue(new  Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // Only a non-null body whose success value is 1 is logged; other responses and
                // transport failures are dropped silently.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    System.out.println("mensaje enviado");
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
            }
        });
    }
    /**
     * Reads the client record under Usuarios/Clientes/<uidCliente> once. It shows the record's
     * profileImageUrl in the circular image, or the default_user drawable when that field is
     * missing.
     */
    private void getAssignedCustomerInfo(){
        mAuth= FirebaseAuth.getInstance();
        Uid=uidCliente;

        DatabaseReference assignedCustomerRef= FirebaseDatabase.getInstance().getReference().child("Usuarios").child("Clientes").child(Uid);
        assignedCustomerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing record, or one with no children, leaves the image as the layout set
                // it.
                if(dataSnapshot.exists() && dataSnapshot.getChildrenCount()>0){
                    Map<String, Object> map= (Map<String, Object>) dataSnapshot.getValue();

                    if(map.get("profileImageUrl")!=null){
                        // Glide is bound to the application here, so the load is not tied to this
                        // activity's lifecycle.
                        Glide.with(getApplication()).load(map.get("profileImageUrl").toString()).into(mCustomerProfileImage);
                    }else{
                        mCustomerProfileImage.setImageResource(R.drawable.default_user);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Starts mapa_servicio with the client's pickup coordinates as "lat" and "lng", plus the
     * request key, client id, name and token. The whole original extras bundle goes in as
     * "destino". This screen is then finished, so going back does not return to it.
     */
    private void irOtraActividad(Double latdestino, Double lngDestino) {

        System.out.println("CORRECTO ABRIR OTRA ACTIVIDAD");
        Intent intent = new Intent(this,mapa_servicio.class); // EJECUTAMOS UN INTENT PARA IR A OTRA ACTIVIDAD

        intent.putExtra("lat",datoslatitud);
        intent.putExtra("lng",datoslongitud);
        intent.putExtra("uidCliente",uidCliente);
        intent.putExtra("keySolicitud",keysol);
        intent.putExtra("nombreCliente",nombre_C);
        intent.putExtra("tokenCliente",tokenCliente);
        intent.putExtra("destino",origen);


        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Releasing frees the player while the screen is hidden; nulling the field is what lets
        // onResume tell that a new player is needed.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Pausing keeps the player and its position, so onResume continues the sound from where it
        // stopped.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tras onStop el reproductor se libera, se vuelve a crear al regresar
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.cancion_gas);
            mMediaPlayer.setLooping(true);
        }
        // On first launch the player was already started in onCreate, so this call leaves it
        // playing.
        mMediaPlayer.start();
    }
}
