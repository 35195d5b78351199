/*
 * Closes out a taximeter trip. onCreate reads the fare total and trip key from the launching
 * intent, shows them beside the trip data held in Common, and writes the summary to Firebase
 * straight away. Back is ignored, so the screen can only be left through cobrar_viaje. That button
 * resets the driver's estado in Conductores_activos, queries the driver's trips that are still
 * cobrando, and marks the matching one as Cobrado.
 */
package obnelio.smartcabtechnologies.mobility;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import obnelio.smartcabtechnologies.mobility.Common.Common;

/**
 * Shows the summary of a taximeter trip and stores it under Carrera_Taximetro/<uid>/<key_carrera>
 * with estado "cobrando". The button marks the driver available, moves key_carrera to "Cobrado"
 * if it is cobrando and closes the screen.
 */
public class TripDetalleIndividual extends AppCompatActivity {
    TextView fechaCompleta;
    private TextView txtBaseFare, txtFee, txtTime, txtDistance, txtEstimatedPayout, txtFrom, txtTo;
    /**
     * Extras of the launching intent; they supply total and key_carrera.
     */
    Bundle costo;
    Button cobrar_viaje;
    int i;
    DatabaseReference mDatabase;
    /**
     * key_carrera from the intent. The same key names the node written in settingInformation and
     * is matched in the click handler.
     */
    String key ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_detalle_individual);
        txtBaseFare = (TextView)findViewById(R.id.txtBaseFare);
        txtFee = (TextView)findViewById(R.id.txtFee);
        txtTime = (TextView)findViewById(R.id.txtTime);
        txtDistance = (TextView)findViewById(R.id.txtDistance);
        txtEstimatedPayout = (TextView)findViewById(R.id.txtEstimatedPayout);
        txtFrom = (TextView)findViewById(R.id.txtFrom);
        txtTo= (TextView)findViewById(R.id.txtTo);
        cobrar_viaje = (Button)findViewById(R.id.cobrar_viaje);
        settingInformation();

        // Both writes are started without waiting, and finish() runs at once, so onDataChange may
        // run after the screen has closed.
        cobrar_viaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object> map= new HashMap<>();
                map.put("estado","disponible");
                FirebaseDatabase.getInstance().getReference("Conductores_activos")
                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                        .updateChildren(map);
                String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                mDatabase = FirebaseDatabase.getInstance().getReference().child("Carrera_Taximetro").child(uid);
                // The query matches only children whose estado is exactly "cobrando"; of those,
                // key_carrera becomes "Cobrado".
                mDatabase.orderByChild("estado").equalTo("cobrando").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            // Comparing ds.getKey() with key means only the trip this screen was
                            // opened for changes, even if several trips are cobrando.
                            if (key.equals(ds.getKey())) ds.getRef().child("estado").setValue("Cobrado");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // No hacer nada
    }

    private void settingInformation(){

        if (getIntent() != null){
            costo = getIntent().getExtras();
            // Bundle.getDouble returns 0.0 when total is absent.
            Double valor = costo.getDouble("total");
            key = costo.getString("key_carrera");
            Date currentTime = new Date();
            fechaCompleta = (TextView) findViewById(R.id.txtDate);
            // The pattern prints the full month name, a comma, the day, a quoted literal space
            // between two more spaces, and then the year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM, d ' ' yyyy");
            String fecha = dateFormat.format(currentTime);
            fechaCompleta.setText(fecha);
            // "#.00" always keeps two decimals and drops a leading zero: 12.5 prints as 12.50 and
            // 0.5 as .50.
            DecimalFormat df = new DecimalFormat("#.00");
            String formateado = df.format(valor);
            txtFee.setText("$ " +formateado);
            txtEstimatedPayout.setText("$ " +formateado);
            // The base fare the taximeter charged: night inside the night window, day outside it.
            String t_basePrice = String.valueOf(Carrera_Taximetro.nocturna(Carrera_Taximetro.hora())
                    ? Common.tn_Base_Price : Common.t_Base_Price);
            System.out.println(t_basePrice + "Tarifa base");
            txtBaseFare.setText(t_basePrice);
            txtTime.setText(Common.t_tiempo);
            txtDistance.setText(Common.t_distancia);
            txtFrom.setText(Common.t_origen);
            txtTo.setText(Common.t_destino);
            DatabaseReference reference =FirebaseDatabase.getInstance().getReference("Carrera_Taximetro");
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            HashMap<String, Object> map = new HashMap<>();
            map.put("estado", "cobrando");
            // Values are read back from the TextViews just filled, so Firebase stores the
            // displayed text, for example "$ 12.50" for valor_carrera.
            map.put("tarifa_base",txtBaseFare.getText());
            map.put("distancia_recorrida", txtDistance.getText().toString());
            map.put("origen", txtFrom.getText().toString());
            map.put("destino_final",txtTo.getText().toString());
            map.put("duracion_viaje", txtTime.getText().toString());
            map.put("valor_carrera", txtEstimatedPayout.getText().toString());
            map.put("cliente", "anonimo");
            // updateChildren merges these keys into Carrera_Taximetro/<uid>/<key_carrera> and
            // keeps the trip node's other children. The estado of cobrando written here is what
            // the click handler's query later looks for.
            reference.child(uid).child(key).updateChildren(map);

        }
    }
}
