/*
 * Retrofit call that posts a Sender to fcm/send and returns FCM's Response.
 */
package obnelio.smartcabtechnologies.mobility.Notification;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * FCM send endpoint.
 */
public interface WS {
    @POST("fcm/send")
    Call<Response> enviarNotificacion(@Body Sender body);
}
