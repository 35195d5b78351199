package obnelio.smartcabtechnologies.mobility.Adapter;

/**
 * A request under Solicitudes/<key> as the reserved list shows it.
 */
public class viajes {
    private String cliente, origen, destino, hora_solicitado, estado;

    public viajes() {
    }

    public String getCliente() {
        return cliente;
    }

    public String getOrigen() {
        return origen;
    }

    public String getDestino() {
        return destino;
    }

    public String getHora_solicitado() {
        return hora_solicitado;
    }
}
