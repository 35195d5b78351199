/*
 * Template for the three medical trip screens: each subclass supplies the list name sent to the
 * backend, the title and the adapter. onCreate builds the layout and a Retrofit client for the
 * backend URL. onResume reloads the list every time the screen is shown, so returning from a trip
 * screen shows current data. Each load parses the body with Viaje.makeTripList and installs a
 * fresh adapter.
 */
package obnelio.smartcabtechnologies.mobility.medicalTrips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import obnelio.smartcabtechnologies.mobility.BackendIO.UserClient;
import obnelio.smartcabtechnologies.mobility.Common.Common;
import obnelio.smartcabtechnologies.mobility.R;
import obnelio.smartcabtechnologies.mobility.Viaje;

/**
 * Base de las listas de viajes medicos: pide la lista al backend cada vez que la pantalla vuelve
 * a verse y la muestra con el adaptador de cada pantalla. Una lista vacia deja la pantalla vacia.
 */
public abstract class TrabajosMedicosLista extends AppCompatActivity {

    RecyclerView lista_viajes;
    Retrofit.Builder builder;
    Retrofit retrofit;
    UserClient userClient;

    /** TripsFree, TripsAccepted o TripsFinished. */
    abstract String lista();

    abstract String titulo();

    abstract RecyclerView.Adapter adaptador(List<Viaje> viajes);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trabajos_medicos_lista);
        ((TextView) findViewById(R.id.medicos_titulo)).setText(titulo());
        lista_viajes = (RecyclerView) findViewById(R.id.medicos_lista);
        lista_viajes.setLayoutManager(new LinearLayoutManager(this));

        builder = new Retrofit.Builder()
                .baseUrl(Common.backendUrl())
                .addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        userClient = retrofit.create(UserClient.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also repeats the request after a detail screen
        // closes.
        cargarViajes();
    }

    private void cargarViajes() {
        userClient.viajes_medicos("Bearer " + Common.token, lista()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On an HTTP error or an unreadable body the old adapter stays, so the last loaded
                // list remains on screen.
                if (!response.isSuccessful()) {
                    Toast.makeText(TrabajosMedicosLista.this, "No se pudo cargar la lista (" + response.code() + ")", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // The body can be read only once; a JSON or read error goes to the toast below
                    // instead of crashing.
                    lista_viajes.setAdapter(adaptador(Viaje.makeTripList(response.body().string())));
                } catch (JSONException | IOException e) {
                    Toast.makeText(TrabajosMedicosLista.this, "Respuesta no valida del servidor", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure keeps the previous list and shows the exception message.
                Toast.makeText(TrabajosMedicosLista.this, "Error de conexion: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
