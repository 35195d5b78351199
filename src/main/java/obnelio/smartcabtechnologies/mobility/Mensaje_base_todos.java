package obnelio.smartcabtechnologies.mobility;

/**
 * The messages the base sent to all drivers (Mensajes_base/todos).
 */
public class Mensaje_base_todos extends Mensajes_base_individual {

    @Override
    String ruta() {
        return "todos";
    }
}
