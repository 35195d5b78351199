/*
 * Shows the fare summary for one ride request and records it under the Firebase "Solicitudes"
 * node. The launching intent supplies the request key and the trip figures: total, time, distance
 * and addresses. onCreate binds the views and reads the key, then settingInformation fills the
 * screen and writes the request's state as "Cobrando" together with the fare fields. Pressing the
 * finish button moves the same request to "Finalizado" and closes the screen, while the toolbar
 * back arrow closes it without that update.
 */
package obnelio.smartcabtechnologies.mobility.service_request;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.R;

public class service_detail extends AppCompatActivity {

    private TextView txt_tarifa_base, txt_costo_total, txt_tiempo_viaje, txt_distancia, txt_pago_estimado, txt_fecha;

    private GoogleMap mMap;
    private FirebaseAuth mAuth;
    DatabaseReference mDatabase;
    TextView fechaCompleta;
    private TextView txt_origen, txt_destino;
    Bundle costo;
    private Button btn_finalizar;
    String key;
    /**
     * Points at the root "Solicitudes" node; each request is a child under the key passed in the
     * intent.
     */
    DatabaseReference solicitudes = FirebaseDatabase.getInstance().getReference("Solicitudes");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_tarifa_base = (TextView) findViewById(R.id.txt_tarifa_base);
        txt_costo_total = (TextView) findViewById(R.id.txt_costo_viaje);
        txt_tiempo_viaje = (TextView) findViewById(R.id.txt_duracion_viaje);
        txt_distancia = (TextView) findViewById(R.id.txt_distacia_recorrida);
        txt_pago_estimado = (TextView) findViewById(R.id.txt_costo_total);
        txt_origen = (TextView) findViewById(R.id.txt_origen_);
        txt_destino = (TextView) findViewById(R.id.txt_destino_);

        btn_finalizar = (Button) findViewById(R.id.btn_finalizar_viaje);

        // The key has to be read before settingInformation runs, because that method writes under
        // it.
        key = getIntent().getStringExtra("keySolicitud");

        settingInformation();

        btn_finalizar.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                HashMap<String,Object> estados=new HashMap<>();
                estados.put("estado", "Finalizado");
                // updateChildren changes only "estado" and keeps the fare fields.
                FirebaseDatabase.getInstance().getReference("Solicitudes").child(key).updateChildren(estados);
                // The screen closes right after the write is started; the code does not wait for
                // the write to complete.
                finish();
            }
        });
    }

    private void settingInformation() {
        if(getIntent()!=null){
            costo = getIntent().getExtras();

            // Bundle.getDouble gives 0.0 when "total" is absent, so the screen would show "$
            // 0.00"; a total of 12.5 is shown as "$ 12.50".
            Double total = costo.getDouble("total");

            System.out.println(total);
            Date lDate = new Date();
            fechaCompleta = (TextView) findViewById(R.id.txt_fecha);
            SimpleDateFormat sdf4 = new SimpleDateFormat("MMMM, d ' ' yyyy");
            String formateadaCompleta = sdf4.format(lDate);

            // The trip cost and the estimated payment both show the same total.
            txt_costo_total.setText(String.format("$ %.2f",total));
            txt_pago_estimado.setText(String.format("$ %.2f",total));
            // The base fare comes from the shared Common value, not from the intent.
            txt_tarifa_base.setText(String.format("$ %.2f", Common.glp_Base_Price));
            txt_tiempo_viaje.setText(String.format(getIntent().getStringExtra("time")));
            txt_distancia.setText(String.format("%s km", getIntent().getStringExtra("distance")));
            txt_origen.setText(getIntent().getStringExtra("start_address"));
            txt_destino.setText(getIntent().getStringExtra("end_address"));

            String distancia = getIntent().getStringExtra("distance");

            // Store the fare summary on the request while it is being charged
            HashMap<String, Object> actualizarCarrera = new HashMap<>();
            actualizarCarrera.put("estado","Cobrando");
            actualizarCarrera.put("tarifa_base", Common.glp_Base_Price);
            actualizarCarrera.put("distancia_recorrida", (distancia));
            // Duration and fare are read back from the views, so the database stores display
            // strings such as "$ 12.50" rather than numbers.
            actualizarCarrera.put("duracion_viaje", (txt_tiempo_viaje.getText().toString()));
            actualizarCarrera.put("valor_carrera", (txt_pago_estimado.getText().toString()));

            // updateChildren merges these five fields into the request and leaves its other
            // children in place.
            solicitudes.child(key).updateChildren(actualizarCarrera);
        }
    }


}
