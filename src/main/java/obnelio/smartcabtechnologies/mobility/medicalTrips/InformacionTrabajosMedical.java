/*
 * Shows one medical trip passed in the intent as a parcelable under "ObjectTripsNuevo". It writes
 * the trip's type, order number, patient, phone, pickup and drop-off (date, time, place, city),
 * instructions and detail into the layout's text views. InformacionTrabajosAceptados reuses this
 * onCreate and the viaje field.
 */
package obnelio.smartcabtechnologies.mobility.medicalTrips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import obnelio.smartcabtechnologies.mobility.R;
import obnelio.smartcabtechnologies.mobility.Viaje;

/** Muestra el viaje medico recibido como "ObjectTripsNuevo". */
public class InformacionTrabajosMedical extends AppCompatActivity {

    /**
     * Read once in onCreate; the subclass uses it for its backend calls.
     */
    Viaje viaje;
    TextView tipo, orden, paciente, telefono, recogida, entrega, instrucciones, detalle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacion_trabajos_medicos);
        viaje = getIntent().getParcelableExtra("ObjectTripsNuevo");

        tipo = (TextView) findViewById(R.id.info_tipo);
        orden = (TextView) findViewById(R.id.info_orden);
        paciente = (TextView) findViewById(R.id.info_paciente);
        telefono = (TextView) findViewById(R.id.info_telefono);
        recogida = (TextView) findViewById(R.id.info_recogida);
        entrega = (TextView) findViewById(R.id.info_entrega);
        instrucciones = (TextView) findViewById(R.id.info_instrucciones);
        detalle = (TextView) findViewById(R.id.info_detalle);

        tipo.setText(viaje.Trip_Type);
        orden.setText("Orden # " + viaje.Invoice);
        paciente.setText("Paciente: " + viaje.Recipient);
        telefono.setText("Telefono: " + viaje.Phone);
        // Dates pass through fecha so that only the part before the time is shown; the time comes
        // from the separate PickUp_Time and DropOff_Time fields.
        recogida.setText("Recogida: " + fecha(viaje.PickUp_Date) + " " + viaje.PickUp_Time + "\n" + viaje.PickUp_Location + ", " + viaje.PickUp_City);
        entrega.setText("Entrega: " + fecha(viaje.DropOff_Date) + " " + viaje.DropOff_Time + "\n" + viaje.DropOff_Location + ", " + viaje.DropOff_City);
        instrucciones.setText("Instrucciones: " + viaje.Instructions);
        detalle.setText("Detalle: " + viaje.Detalle);
    }

    /** "2024-05-10T00:00:00" -> "2024-05-10". */
    static String fecha(String fecha) {
        // The regex drops everything from the first "T" onward. A null date becomes an empty
        // string, and a value without "T" is kept whole.
        return fecha == null ? "" : fecha.replaceAll("T.*", "");
    }
}
