package obnelio.smartcabtechnologies.mobility.Model;

/**
 * One rating under Historial_Calificacion; the client app stores it as text.
 */
public class Rate {
    private String calificacion;

    public Rate() {
    }

    public String getCalificacion() {
        return calificacion;
    }
}
