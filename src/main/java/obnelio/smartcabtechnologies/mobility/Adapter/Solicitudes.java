package obnelio.smartcabtechnologies.mobility.Adapter;

/**
 * A request under Solicitudes/<key>, read for its destination.
 */
public class Solicitudes {
    private String estado, cliente;
    private Double latDestino, lngDestino;

    public Solicitudes() {
    }

    public Double getLatDestino() {
        return latDestino;
    }

    public Double getLngDestino() {
        return lngDestino;
    }
}
