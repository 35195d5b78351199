/*
 * Lets the user rate a ride for the client given by the uidCliente extra and then close that
 * ride's request. The client id and the request key come in as intent extras. Each change of the
 * rating bar writes the rating into one history entry under that client. The submit button thanks
 * the user, moves the request from Cobrando to Finalizado in Solicitudes and closes the screen.
 */
package obnelio.smartcabtechnologies.mobility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RateActivity extends AppCompatActivity {

    MaterialRatingBar ratingBar;
    Button btnSubmit;
    MaterialEditText edtComment;
    String keySolicitud;
    FirebaseDatabase database;
    String cliente_id;
    Bundle uid_cliente,key;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        ratingBar = (MaterialRatingBar)findViewById(R.id.ratingBar);
        edtComment = (MaterialEditText)findViewById(R.id.edtComment);

        // uid_cliente and key both receive the launching intent's extras, so getExtras() must not
        // be null or the getString call throws.
        uid_cliente = getIntent().getExtras();
        cliente_id = uid_cliente.getString("uidCliente");

        key = getIntent().getExtras();
        keySolicitud = key.getString("keySolicitud");






        // push() below only makes a key on the device, and nothing is stored under
        // Historial_Calificacion until the first rating change calls setValue.
        final DatabaseReference calificacion = FirebaseDatabase.getInstance().getReference("Usuarios")
                .child("Clientes").child(cliente_id);
        // push() creates one new time-ordered key for this ride; every rating change overwrites
        // that entry, so the ride keeps only the last rating.
        final DatabaseReference entrada = calificacion.child("Historial_Calificacion").push();



        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Whole-star steps are set again on each change, and the rating passed in is
                // written as it arrived.
                ratingBar.setStepSize(1.0f);
                Map<String, Object> ratingUpdate = new HashMap<>();
                enviarcalifica(rating);
                // The map replaces the whole entry, so rating 4.0 stores {calificacion: 4.0} and a
                // later 2.0 leaves {calificacion: 2.0}.
                ratingUpdate.put("calificacion",rating);

                entrada.setValue(ratingUpdate);

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(RateActivity.this,"Thank you for rating the service",Toast.LENGTH_LONG).show();
                // Reads once and marks keySolicitud "Finalizado" if it is "Cobrando".
                FirebaseDatabase.getInstance().getReference().child("Solicitudes").orderByChild("estado")
                        .equalTo("Cobrando")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // The query gives every request in state Cobrando, and the key
                                // check picks out this ride. Other Cobrando requests are left
                                // alone, and nothing is written if this request is in any other
                                // state.
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    if (keySolicitud.equals(snapshot.getKey())) snapshot.getRef().child("estado").setValue("Finalizado");
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                // finish() runs as soon as the read is registered, without waiting for
                // onDataChange, so the screen closes before the status write happens.
                finish();
            }
        });




    }

    private void enviarcalifica(float rating) {
    }

}
