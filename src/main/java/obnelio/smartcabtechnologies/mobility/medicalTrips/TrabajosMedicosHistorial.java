/*
 * Fills the shared medical trip list with the backend's "TripsFinished" list, titled as history
 * and shown through TrabajosHistorialMedicosAdapter.
 */
package obnelio.smartcabtechnologies.mobility.medicalTrips;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import obnelio.smartcabtechnologies.mobility.AdapterBackedn.TrabajosHistorialMedicosAdapter;
import obnelio.smartcabtechnologies.mobility.Viaje;

/** Viajes medicos finalizados por este conductor. */
public class TrabajosMedicosHistorial extends TrabajosMedicosLista {

    @Override
    String lista() {
        // Sent as the list name in viajes_medicos.
        return "TripsFinished";
    }

    @Override
    String titulo() {
        return "Historial de viajes";
    }

    @Override
    RecyclerView.Adapter adaptador(List<Viaje> viajes) {
        return new TrabajosHistorialMedicosAdapter(this, viajes);
    }
}
