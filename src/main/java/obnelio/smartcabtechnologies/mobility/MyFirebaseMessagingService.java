/*
 * Turns an incoming data message into the screen for that request. A payload with "latitud" opens
 * Notificacion_servicio with the coordinates parsed to doubles, and one with "lat" opens
 * Segundo_plano with them kept as strings. Any other payload is dropped, and "latitud" is checked
 * first, so a payload with both keys goes to the service screen. Both kinds then carry the request
 * key and the client's uid and name.
 */
package obnelio.smartcabtechnologies.mobility;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import obnelio.smartcabtechnologies.mobility.service_request.Notificacion_servicio;

/**
 * Opens the screen of an incoming request: a service request ("latitud"/"longitud") or a taxi
 * request ("lat"/"lan").
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent;
        if (data.containsKey("latitud")) {
            intent = new Intent(this, Notificacion_servicio.class);
            intent.putExtra("tokenCliente", data.get("tokenCliente"));
            intent.putExtra("latitud", Double.parseDouble(data.get("latitud")));
            intent.putExtra("longitud", Double.parseDouble(data.get("longitud")));
        } else if (data.containsKey("lat")) {
            intent = new Intent(this, Segundo_plano.class);
            intent.putExtra("lat", data.get("lat"));
            intent.putExtra("lan", data.get("lan"));
        } else {
            return;
        }
        intent.putExtra("keySolicitud", data.get("keySolicitud"));
        intent.putExtra("uidCliente", data.get("uidCliente"));
        intent.putExtra("nombreCliente", data.get("nombreCliente"));
        // The activity is started from a service rather than from an activity, so it needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
