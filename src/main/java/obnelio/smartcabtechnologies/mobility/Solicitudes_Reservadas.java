/*
 * Lists every Solicitudes entry whose estado is Reservado, showing each one's client name, origin,
 * destination and requested time. A FirebaseUI list adapter maps the query results to viajes
 * objects and builds one row per entry. For each row, a separate one-time read of
 * Usuarios/Clientes/<uid> fills in the client's razon_social. The adapter only receives data
 * between onStart and onStop, and the toolbar's navigation button closes the screen.
 */
package obnelio.smartcabtechnologies.mobility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseListAdapter;
import com.firebase.ui.database.FirebaseListOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import obnelio.smartcabtechnologies.mobility.Adapter.Cliente;
import obnelio.smartcabtechnologies.mobility.Adapter.viajes;

public class Solicitudes_Reservadas extends AppCompatActivity {
    ListView listView;
    Button aceptar;
    /**
     * Raw type, so populateView gets each item as Object and casts it to viajes, the class named
     * in the options.
     */
    FirebaseListAdapter adapter;
    /**
     * Both fields are overwritten on every row bind, so they only hold the values of the row bound
     * most recently.
     */
    DatabaseReference reference;
    String clienteUid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solicitudes__reservadas);
        listView = (ListView) findViewById(R.id.database_list_view);
        aceptar = findViewById(R.id.aceptarRe);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The empty title leaves only the up arrow, whose click finishes the activity.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });






        // equalTo filters on the child chosen by orderByChild. While the adapter listens, a
        // request that leaves Reservado drops out of the list and a new one appears.
        Query query = FirebaseDatabase.getInstance().getReference().child("Solicitudes")
                .orderByChild("estado")
                .equalTo("Reservado");

        FirebaseListOptions<viajes> options=new FirebaseListOptions.Builder<viajes>()
                .setLayout(R.layout.viajes_reservados_view)
                .setQuery(query,viajes.class)
                .build();


        adapter = new FirebaseListAdapter(options) {
            @Override
            protected void populateView(View v, Object model, int position) {
                // Declared final so the inner listener can set the name when the read returns,
                // after populateView has already ended.
                final TextView cliente=(TextView)v.findViewById(R.id.txtcliente);
                TextView origen=(TextView)v.findViewById(R.id.txtorigen);
                TextView destino=(TextView)v.findViewById(R.id.txtdestino);
                TextView fecha=(TextView)v.findViewById(R.id.txtfecha);
                viajes viaje=(viajes)model;


                clienteUid = viaje.getCliente();
                reference = FirebaseDatabase.getInstance().getReference("Usuarios").child("Clientes").child(clienteUid);
                // Read once per bind, so a recycled row gets no later changes of another client.
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing Usuarios/Clientes/<uid> node gives null here: no name.
                        Cliente clienteObj = dataSnapshot.getValue(Cliente.class);
                        cliente.setText(clienteObj != null ? clienteObj.getRazon_social() : "");
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                origen.setText(viaje.getOrigen());
                destino.setText(viaje.getDestino());
                // These three fields come straight from the request; only the client name needs
                // the extra read.
                fecha.setText(viaje.getHora_solicitado());
            }
        };

        listView.setAdapter(adapter);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already built the adapter. Listening runs from here until onStop, so the
        // list follows database changes only while the screen is visible.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

}
