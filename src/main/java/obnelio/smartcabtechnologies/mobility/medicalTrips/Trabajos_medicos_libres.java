/*
 * Fills the shared medical trip list with the backend's "TripsFree" list under the title for free
 * trips, shown through TrabajosLibresMedicosAdapter.
 */
package obnelio.smartcabtechnologies.mobility.medicalTrips;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import obnelio.smartcabtechnologies.mobility.AdapterBackedn.TrabajosLibresMedicosAdapter;
import obnelio.smartcabtechnologies.mobility.Viaje;

/** Viajes medicos libres (sin conductor); una fila abre InformacionTrabajosMedical. */
public class Trabajos_medicos_libres extends TrabajosMedicosLista {

    @Override
    String lista() {
        // Sent as the list name in viajes_medicos.
        return "TripsFree";
    }

    @Override
    String titulo() {
        return "Viajes libres";
    }

    @Override
    RecyclerView.Adapter adaptador(List<Viaje> viajes) {
        return new TrabajosLibresMedicosAdapter(this, viajes);
    }
}
