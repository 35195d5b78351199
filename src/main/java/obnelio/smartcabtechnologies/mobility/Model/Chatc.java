package obnelio.smartcabtechnologies.mobility.Model;

/**
 * One chat message; tipo tells the driver's ("conductor") from the other side's.
 */
public class Chatc {
    private String envia, nombre, mensaje, hora_envio, tipo;

    public Chatc() {
    }

    public String getEnvia() {
        return envia;
    }

    public String getNombre() {
        return nombre;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getHora_envio() {
        return hora_envio;
    }

    public String getTipo() {
        return tipo;
    }
}
