/*
 * Holds a driver record read from Firebase; only the name and vehicle type are readable.
 */
package obnelio.smartcabtechnologies.mobility.Adapter;

/**
 * Driver record in Firebase (Usuarios/Conductores/<license_company>/<uid>).
 */
public class User {
    private String nombre, email, profileImageUrl, tipo_vehiculo;

    public User() {
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo_vehiculo() {
        return tipo_vehiculo;
    }
}
