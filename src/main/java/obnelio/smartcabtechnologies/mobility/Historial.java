/*
 * Lists this driver's taximeter trips from Firebase as one text line per trip. A value listener on
 * the driver's node rebuilds the whole list and notifies the adapter on every change. The list
 * therefore follows the database for as long as the screen lives.
 */
package obnelio.smartcabtechnologies.mobility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This driver's taximeter trips (Carrera_Taximetro/<uid>): origin, destination, fare and estado.
 */
public class Historial extends AppCompatActivity {
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * This list backs the adapter directly, so changing it and then notifying updates the view.
     */
    List<String> carreras;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.historial_list);
        carreras = new ArrayList<>();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, carreras);
        listView.setAdapter(adapter);

        // getCurrentUser() must return a signed-in user, or this line throws.
        reference = FirebaseDatabase.getInstance().getReference("Carrera_Taximetro").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Each update delivers all the trips, so the list is rebuilt.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                carreras.clear();
                for (DataSnapshot snap : dataSnapshot.getChildren()) {
                    // A missing child becomes the text "null", because Java string concatenation
                    // prints null references that way.
                    carreras.add("Origen: " + snap.child("origen").getValue()
                            + "\nDestino: " + snap.child("destino_final").getValue()
                            + "\nValor: " + snap.child("valor_carrera").getValue()
                            + "\nEstado: " + snap.child("estado").getValue());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
