package obnelio.smartcabtechnologies.mobility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import obnelio.smartcabtechnologies.mobility.Adapter.MessageAdapterC;
import obnelio.smartcabtechnologies.mobility.Model.Chatc;

/**
 * The messages the base sent to this driver (Mensajes_base/<uid>).
 */
public class Mensajes_base_individual extends AppCompatActivity {
    RecyclerView recyclerView;
    MessageAdapterC messageAdapter;
    List<Chatc> mChat;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensajes_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mensajes de la base");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // The RecyclerView's own size doesn't depend on its content, so fixed size is declared.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end keeps the newest messages in view at the bottom.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        mChat = new ArrayList<>();
        messageAdapter = new MessageAdapterC(this, mChat);
        recyclerView.setAdapter(messageAdapter);

        // ruta() is called during onCreate, so an override must not depend on state that is set up
        // later.
        reference = FirebaseDatabase.getInstance().getReference("Mensajes_base").child(ruta());
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each change delivers the whole node, so the list is cleared first to avoid
                // duplicates.
                mChat.clear();
                for (DataSnapshot snap : snapshot.getChildren()) {
                    // Firebase maps each child onto Chatc by its field names.
                    mChat.add(snap.getValue(Chatc.class));
                }
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * The child of Mensajes_base this screen reads: the driver's own uid.
     */
    String ruta() {
        // A signed-in user is required; without one getCurrentUser() returns null and this throws.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
