/*
 * Holds a client record read from Firebase; only the business name is readable.
 */
package obnelio.smartcabtechnologies.mobility.Adapter;

/**
 * Client record in Firebase (Usuarios/Clientes/<uid>).
 */
public class Cliente {
    private String nombre, razon_social, profileImageUrl;

    public Cliente() {
    }

    public String getRazon_social() {
        return razon_social;
    }
}
