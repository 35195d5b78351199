/*
 * Retrofit service for driver login and trip operations: start, finish, save and list. Each method
 * only builds a Call, and nothing is sent until execute() or enqueue() runs on it. Every trip call
 * takes the Authorization value as a per-call argument, while login takes none.
 */
package obnelio.smartcabtechnologies.mobility.BackendIO;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import obnelio.smartcabtechnologies.mobility.AdapterBackedn.Driver;
import obnelio.smartcabtechnologies.mobility.AdapterBackedn.Login;

public interface UserClient {
    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL;
     * the TripFinished and SecureTokenDriver paths have no slash and resolve relative to that base
     * path.
     */
    @POST("/api/TripsForDriver/TripStart")
    Call<TaximeterTrip> delivery_empezado(@Header("Authorization") String Token ,@Header("Id_Trip_Detail") int id_Trip_Detail);//Para informar de que el viaje ha empezado!


    @POST("api/TripsForDriver/TripFinished")
    Call<TripFinalizado> medicos_finalizados(@Header("Authorization") String Token ,@Body TripFinalizado  medicosFinalizados);//Para informar de que el viaje ha finalizado!


    /**
     * Has no Authorization header, so it can be called before any token exists.
     */
    @POST("Account/SecureTokenDriver")
    Call<Driver> login(@Body Login login);


    @POST("/api/TripsForDriver/Save_Trip")
    Call<TaximeterTrip> taximetro(@Header("Authorization") String Token ,@Body TaximeterTrip taximetro);


    /**
     * The lista argument fills the {lista} segment. The raw ResponseBody leaves parsing to the
     * caller, who must also close it.
     */
    @GET("/api/TripsForDriver/{lista}")
    Call<ResponseBody> viajes_medicos(@Header("Authorization") String Token, @Path("lista") String lista);//TripsFree, TripsAccepted o TripsFinished
}
