/*
 * Fills the shared medical trip list with the backend's "TripsAccepted" list under the title for
 * accepted trips, shown through TrabajosAceptadosMedicosAdapter.
 */
package obnelio.smartcabtechnologies.mobility.medicalTrips;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import obnelio.smartcabtechnologies.mobility.AdapterBackedn.TrabajosAceptadosMedicosAdapter;
import obnelio.smartcabtechnologies.mobility.Viaje;

/** Viajes medicos aceptados por este conductor y no finalizados; una fila abre InformacionTrabajosAceptados. */
public class Trabajos_medicos_aceptados extends TrabajosMedicosLista {

    @Override
    String lista() {
        // Sent as the list name in viajes_medicos; the other two screens send TripsFree and
        // TripsFinished.
        return "TripsAccepted";
    }

    @Override
    String titulo() {
        return "Viajes aceptados";
    }

    @Override
    RecyclerView.Adapter adaptador(List<Viaje> viajes) {
        return new TrabajosAceptadosMedicosAdapter(this, viajes);
    }
}
