/*
 * Decides, after a fixed delay, where the app starts, based on the login saved in the "Login"
 * preferences. The delayed runnable reads those preferences and then chains three asynchronous
 * steps: a backend login through the Retrofit UserClient, a Firebase email sign-in, and a single
 * read of the driver record. Each step is started from the callback of the one before it. The
 * login reply is copied field by field into the static Common class, which later screens read, and
 * the fare list fills one group of Common fields per trip code. Every branch that opens a screen
 * also calls finish.
 */
package obnelio.smartcabtechnologies.mobility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import obnelio.smartcabtechnologies.mobility.Adapter.User;
import obnelio.smartcabtechnologies.mobility.AdapterBackedn.Driver;
import obnelio.smartcabtechnologies.mobility.AdapterBackedn.Fare;
import obnelio.smartcabtechnologies.mobility.AdapterBackedn.Fare_;
import obnelio.smartcabtechnologies.mobility.AdapterBackedn.Login;
import obnelio.smartcabtechnologies.mobility.AdapterBackedn.TripTypeCompanyTaxiCompany;
import obnelio.smartcabtechnologies.mobility.AdapterBackedn.TripTypeCompanyTaxiCompanyRegion;
import obnelio.smartcabtechnologies.mobility.BackendIO.UserClient;
import obnelio.smartcabtechnologies.mobility.Common.Common;

/**
 * Entry screen. After DURACION_SPLASH it routes the user. With no saved user it goes to
 * IntroActivity. Otherwise it logs in to the backend, copies the driver profile and fares into
 * Common, signs in to Firebase and opens Inicio. When the backend or the sign-in fails it opens
 * Inicio_sesion.
 */
public class Splash_activity extends AppCompatActivity {
    private ProgressBar progressBar;
    /**
     * Milliseconds handed to postDelayed in onCreate.
     */
    private final int DURACION_SPLASH = 2500; // 2,5 segundos
    /**
     * Set in onCreate, before the delayed runnable or its callbacks can reach the sign-in step.
     */
    FirebaseAuth firebaseAuth;
    /**
     * The credentials are stored as read from preferences, without trimming. token holds the token
     * from the latest successful backend login and decides whether the Firebase step runs.
     */
    String usuarioPreferences, passwordPreferences, token;
    /**
     * Assigned only inside the delayed runnable, so it reflects the preferences as they are when
     * the delay ends.
     */
    SharedPreferences pref;
    /**
     * Set once Firebase sign-in succeeds, to Usuarios/Conductores/<uid>, and used to write the
     * token and company name.
     */
    private DatabaseReference mDatabase;
    /**
     * The field is initialised while the activity is constructed on the main thread, so the
     * handler is bound to the main looper. onDestroy clears its queue.
     */
    private final Handler handler = new Handler();
    /**
     * The Retrofit client is built during field initialisation, before onCreate runs, so
     * Common.backendUrl() is read once per splash instance. The Gson converter maps the JSON reply
     * onto the Driver model.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Common.backendUrl())
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    /**
     * Service proxy for the backend API; only its login call is used in this class.
     */
    UserClient userClient = retrofit.create(UserClient.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAuth=FirebaseAuth.getInstance();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Fuerza orientación portrait
        // Hides the status bar by passing the full-screen flag as both the flags and the mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_activity);
        init();
        // The no-argument Handler posts to the looper of the thread that built the activity, so
        // run() executes on the main thread once the delay has passed, unless the splash is
        // destroyed first.
        handler.postDelayed(new Runnable(){
            public void run(){
                // Private preferences file named Login; the keys read below are user and pass.
                pref = getSharedPreferences("Login", Context.MODE_PRIVATE);

                // The three else-branches at the end of this block all open IntroActivity: when
                // there is no preferences object, no user key, or an empty user value.
                if (pref!= null ){
                    if (pref.getString("user", null)!= null ){
                        if (!"".equals(pref.getString("user", null))){
                            usuarioPreferences = pref.getString("user", null);
                            passwordPreferences = pref.getString("pass", null);
                            // Whitespace is trimmed before the emptiness check. A user of only
                            // spaces, such as "  ", becomes "", and then no login starts and no
                            // branch below opens a screen.
                            final String email_=usuarioPreferences.trim();
                            final String pass_=passwordPreferences.trim();
                            if (!email_.isEmpty() && !pass_.isEmpty()) {
                                // The trimmed email and password form the request body of the
                                // backend login call.
                                Login login = new Login(email_, pass_);
                                // enqueue runs the request off the main thread. On Android,
                                // Retrofit delivers onResponse or onFailure back on the main
                                // thread, so the callbacks can touch the UI and start activities
                                // directly.
                                userClient.login(login).enqueue(new Callback<Driver>() {
                                    @Override
                                    public void onResponse(Call<Driver> call, Response<Driver> response) {
                                        // Only 2xx responses continue. Any other status goes to
                                        // the login screen.
                                        if (response.isSuccessful()) {
                                            // The trimmed credentials go into Common. The Firebase
                                            // step further down uses the untrimmed values from
                                            // preferences instead.
                                            Common.usuarioLogin=email_;
                                            Common.passwordLogin=pass_;
                                            // The token is kept both in the field, which gates the
                                            // Firebase step, and in Common.token, which is later
                                            // written to the driver's Firebase node.
                                            token = response.body().getToken();
                                            // ucm carries the driver profile. The id, names,
                                            // contact data, photo and licences below come from it
                                            // and from its taxi company.
                                            Common.idConductor= response.body().getUcm().getId();
                                            Common.nombre_user = response.body().getUcm().getUserName();
                                            Common.token = response.body().getToken();
                                            Common.condutor_name = response.body().getUcm().getFullName();
                                            Common.company_driver = response.body().getUcm().getTaxiCompany().getName();
                                            Common.company_id = response.body().getUcm().getTaxiCompanyId();
                                            Common.email = response.body().getUcm().getEmail();
                                            Common.telefono = response.body().getUcm().getPhone();
                                            Common.foto_perfil = response.body().getUcm().getPhotoPath();
                                            Common.licencia = response.body().getUcm().getLicense();
                                            // The company licence becomes the child key under
                                            // Usuarios/Conductores for the driver record read
                                            // after sign-in.
                                            Common.license_company = response.body().getUcm().getTaxiCompany().getLicense();
                                            List<Fare> fare;
                                            fare = response.body().getFares();
                                            // A null fare list skips all fare setup, and the
                                            // viaje_ flags then keep whatever values Common
                                            // already held.
                                            if ( fare != null){
                                                // Each fare's ttyCode is compared against five codes
                                                // in independent ifs. Inside each block, the nested
                                                // loops assign the same Common fields on every pass,
                                                // so the fare listed last for that code wins.
                                                // Example: a region with fares A then B leaves B's
                                                // prices in Common.
                                                for (Fare fare_s :response.body().getFares()) {
                                                    // SM001 turns on viaje_medico and fills the m_
                                                    // fields. Unlike the other four codes, it stores no
                                                    // service id or company id.
                                                    if (fare_s.getTtyCode().equals("SM001")) {
                                                        Common.viaje_medico = true;
                                                        List<TripTypeCompanyTaxiCompany> tripCompany = fare_s.getTripTypeCompanyTaxiCompanies();
                                                        for (TripTypeCompanyTaxiCompany company : tripCompany) {
                                                            List<TripTypeCompanyTaxiCompanyRegion> region = company.getTripTypeCompanyTaxiCompanyRegions();
                                                            // A company with a null region list contributes
                                                            // nothing, and the loop moves on to the next
                                                            // company.
                                                            if (region == null) {
                                                                continue;
                                                            }
                                                            for (TripTypeCompanyTaxiCompanyRegion tripregion : region) {
                                                                for (Fare_ fare_medico : tripregion.getFares()) {
                                                                    Common.m_topDescription = fare_medico.getTopDescription();
                                                                    Common.m_Bottom_Description = fare_medico.getBottomDescription();
                                                                    Common.m_Base_Price = fare_medico.getBasePrice();
                                                                    Common.m_Minimum_Fare = fare_medico.getMinimumFare();
                                                                    Common.m_Price_x_Unit = fare_medico.getPriceXUnit();
                                                                    Common.m_Price_x_Minute = fare_medico.getPriceXMinute();
                                                                    Common.m_Price_Waiting_x_Minute = fare_medico.getPriceWaitingXMinute();
                                                                    Common.m_Cancelation_Fee = fare_medico.getCancelationFee();
                                                                    Common.m_Night_Fare = fare_medico.getNightFare();
                                                                    Common.m_nf_Start = fare_medico.getNfStart();
                                                                    Common.m_nf_End = fare_medico.getNfEnd();
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // ST002 sets viaje_taximetro and the taximeter ids.
                                                    // t_trip_type_company_taxi_companies ends up as the
                                                    // id of the last company in the list, even one whose
                                                    // region list is null, because it is assigned before
                                                    // the null check.
                                                    if (fare_s.getTtyCode().equals("ST002")) {
                                                        Common.viaje_taximetro = true;
                                                        Common.t_id_service = fare_s.getId();
                                                        List<TripTypeCompanyTaxiCompany> tripCompany = fare_s.getTripTypeCompanyTaxiCompanies();
                                                        for (TripTypeCompanyTaxiCompany company : tripCompany) {
                                                            Common.t_trip_type_company_taxi_companies = company.getId();
                                                            List<TripTypeCompanyTaxiCompanyRegion> region = company.getTripTypeCompanyTaxiCompanyRegions();
                                                            if (region == null) {
                                                                continue;
                                                            }
                                                            for (TripTypeCompanyTaxiCompanyRegion tripregion : region) {
                                                                for (Fare_ fare_taximetro : tripregion.getFares()) {
                                                                    // Each taximeter fare goes to one field set by its
                                                                    // night flag: true fills the tn_ fields and anything
                                                                    // else fills the t_ fields. TripDetalleIndividual
                                                                    // later chooses between tn_Base_Price and
                                                                    // t_Base_Price by time of day.
                                                                    if (fare_taximetro.getNightFare().equals(true)) {
                                                                        Common.tn_topDescription = fare_taximetro.getTopDescription();
                                                                        Common.tn_Bottom_Description = fare_taximetro.getBottomDescription();
                                                                        Common.tn_Base_Price = fare_taximetro.getBasePrice();
                                                                        Common.tn_Minimum_Fare = fare_taximetro.getMinimumFare();
                                                                        Common.tn_Price_x_Unit = fare_taximetro.getPriceXUnit();
                                                                        Common.tn_Price_x_Minute = fare_taximetro.getPriceXMinute();
                                                                        Common.tn_Price_Waiting_x_Minute = fare_taximetro.getPriceWaitingXMinute();
                                                                        Common.tn_Cancelation_Fee = fare_taximetro.getCancelationFee();
                                                                        Common.tn_Night_Fare = fare_taximetro.getNightFare();
                                                                        Common.tn_nf_Start = fare_taximetro.getNfStart();
                                                                        Common.tn_nf_End = fare_taximetro.getNfEnd();
                                                                    } else {
                                                                        Common.t_topDescription = fare_taximetro.getTopDescription();
                                                                        Common.t_Bottom_Description = fare_taximetro.getBottomDescription();
                                                                        Common.t_Base_Price = fare_taximetro.getBasePrice();
                                                                        Common.t_Minimum_Fare = fare_taximetro.getMinimumFare();
                                                                        Common.t_Price_x_Unit = fare_taximetro.getPriceXUnit();
                                                                        Common.t_Price_x_Minute = fare_taximetro.getPriceXMinute();
                                                                        Common.t_Price_Waiting_x_Minute = fare_taximetro.getPriceWaitingXMinute();
                                                                        Common.t_Cancelation_Fee = fare_taximetro.getCancelationFee();
                                                                        Common.t_Night_Fare = fare_taximetro.getNightFare();
                                                                        Common.t_nf_Start = fare_taximetro.getNfStart();
                                                                        Common.t_nf_End = fare_taximetro.getNfEnd();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // DR001 sets viaje_delivery and fills the d_ fields,
                                                    // with the same last-fare-wins assignment as the
                                                    // other codes.
                                                    if (fare_s.getTtyCode().equals("DR001")){
                                                        Common.viaje_delivery=true;
                                                        Common.d_id_service = fare_s.getId();
                                                        List<TripTypeCompanyTaxiCompany> tripCompany = fare_s.getTripTypeCompanyTaxiCompanies();
                                                        for (TripTypeCompanyTaxiCompany company : tripCompany) {
                                                            Common.d_trip_type_company_taxi_companies = company.getId();
                                                            List<TripTypeCompanyTaxiCompanyRegion> region = company.getTripTypeCompanyTaxiCompanyRegions();
                                                            if (region == null) {
                                                                continue;
                                                            }
                                                            for (TripTypeCompanyTaxiCompanyRegion tripregion : region) {
                                                                for (Fare_ fares : tripregion.getFares()) {
                                                                    Common.d_topDescription = fares.getTopDescription();
                                                                    Common.d_Bottom_Description = fares.getBottomDescription();
                                                                    Common.d_Base_Price = fares.getBasePrice();
                                                                    Common.d_Minimum_Fare = fares.getMinimumFare();
                                                                    Common.d_Price_x_Unit = fares.getPriceXUnit();
                                                                    Common.d_Price_x_Minute = fares.getPriceXMinute();
                                                                    Common.d_Price_Waiting_x_Minute = fares.getPriceWaitingXMinute();
                                                                    Common.d_Cancelation_Fee = fares.getCancelationFee();
                                                                    Common.d_Night_Fare = fares.getNightFare();
                                                                    Common.d_nf_Start = fares.getNfStart();
                                                                    Common.d_nf_End = fares.getNfEnd();
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // SD005 sets viaje_smartcab and fills the sc_
                                                    // fields. Besides the per-unit and per-minute
                                                    // prices, it also stores a flat rate.
                                                    if (fare_s.getTtyCode().equals("SD005")){
                                                        Common.viaje_smartcab=true;
                                                        Common.sc_id_service = fare_s.getId();
                                                        List<TripTypeCompanyTaxiCompany> tripCompany = fare_s.getTripTypeCompanyTaxiCompanies();
                                                        for (TripTypeCompanyTaxiCompany company : tripCompany) {
                                                            Common.sc_trip_type_company_taxi_companies = company.getId();
                                                            List<TripTypeCompanyTaxiCompanyRegion> region = company.getTripTypeCompanyTaxiCompanyRegions();
                                                            if (region == null) {
                                                                continue;
                                                            }
                                                            for (TripTypeCompanyTaxiCompanyRegion tripregion : region) {
                                                                for (Fare_ fares : tripregion.getFares()) {
                                                                    Common.sc_topDescription = fares.getTopDescription();
                                                                    Common.sc_Bottom_Description = fares.getBottomDescription();
                                                                    Common.sc_Flat_Rate = fares.getFlatRate();
                                                                    // sc_tarifa_fija records whether a flat rate
                                                                    // applies. A rate of 0 or less gives false and
                                                                    // anything above gives true; for example, 12 gives
                                                                    // true. It is recomputed for every fare, so only the
                                                                    // last fare decides it.
                                                                    if (Common.sc_Flat_Rate > 0){
                                                                        Common.sc_tarifa_fija = true;
                                                                    } else {
                                                                        Common.sc_tarifa_fija = false;
                                                                    }
                                                                    Common.sc_Base_Price = fares.getBasePrice();
                                                                    Common.sc_Minimum_Fare = fares.getMinimumFare();
                                                                    Common.sc_Price_x_Unit = fares.getPriceXUnit();
                                                                    Common.sc_Price_x_Minute = fares.getPriceXMinute();
                                                                    Common.sc_Price_Waiting_x_Minute = fares.getPriceWaitingXMinute();
                                                                    Common.sc_Cancelation_Fee = fares.getCancelationFee();
                                                                    Common.sc_Night_Fare = fares.getNightFare();
                                                                    Common.sc_nf_Start = fares.getNfStart();
                                                                    Common.sc_nf_End = fares.getNfEnd();
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // GLP01 follows the SD005 block, writing the glp_
                                                    // fields and its own flat-rate flag.
                                                    if (fare_s.getTtyCode().equals("GLP01")) {
                                                        Common.viaje_glp = true;
                                                        Common.glp_id_service = fare_s.getId();
                                                        List<TripTypeCompanyTaxiCompany> tripCompany = fare_s.getTripTypeCompanyTaxiCompanies();
                                                        for (TripTypeCompanyTaxiCompany company : tripCompany) {
                                                            Common.glp_trip_type_company_taxi_companies = company.getId();
                                                            List<TripTypeCompanyTaxiCompanyRegion> region = company.getTripTypeCompanyTaxiCompanyRegions();
                                                            if (region == null) {
                                                                continue;
                                                            }
                                                            for (TripTypeCompanyTaxiCompanyRegion tripregion : region) {
                                                                for (Fare_ fares : tripregion.getFares()) {
                                                                    Common.glp_topDescription = fares.getTopDescription();
                                                                    Common.glp_Bottom_Description = fares.getBottomDescription();
                                                                    Common.glp_Flat_Rate = fares.getFlatRate();
                                                                    // Same threshold as sc_tarifa_fija: only a flat rate
                                                                    // above 0 counts as fixed.
                                                                    if (Common.glp_Flat_Rate > 0) {
                                                                        Common.glp_tarifa_fija = true;
                                                                    } else {
                                                                        Common.glp_tarifa_fija = false;
                                                                    }
                                                                    Common.glp_Base_Price = fares.getBasePrice();
                                                                    Common.glp_Minimum_Fare = fares.getMinimumFare();
                                                                    Common.glp_Price_x_Unit = fares.getPriceXUnit();
                                                                    Common.glp_Price_x_Minute = fares.getPriceXMinute();
                                                                    Common.glp_Price_Waiting_x_Minute = fares.getPriceWaitingXMinute();
                                                                    Common.glp_Cancelation_Fee = fares.getCancelationFee();
                                                                    Common.glp_Night_Fare = fares.getNightFare();
                                                                    Common.glp_nf_Start = fares.getNfStart();
                                                                    Common.glp_nf_End = fares.getNfEnd();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // Firebase sign-in is attempted only when the backend
                                            // returned a token. With a null token, no sign-in
                                            // starts and no screen is opened from this callback.
                                            if (token !=  null) {
                                                // Reference to the company-level driver list, keyed
                                                // by the company licence copied above. The driver's
                                                // uid is appended once sign-in has produced it.
                                                final DatabaseReference bdRunrumm = FirebaseDatabase.getInstance()
                                                        .getReference("Usuarios").child("Conductores").child(Common.license_company);
                                                // Firebase receives the saved strings exactly as
                                                // stored in preferences, not the trimmed email_ and
                                                // pass_.
                                                final String usuario = usuarioPreferences;
                                                final String password = passwordPreferences;
                                                firebaseAuth.signInWithEmailAndPassword(usuario, password)
                                                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<AuthResult> task) {
                                                                // A failed Firebase sign-in goes to the login
                                                                // screen.
                                                                if (task.isSuccessful()) {
                                                                    // The single-value read is asynchronous.
                                                                    // Common.currentUser is set from the User mapping
                                                                    // whenever the read returns, while the code below
                                                                    // opens Inicio without waiting for it. A cancelled
                                                                    // read leaves Common.currentUser unchanged.
                                                                    bdRunrumm.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                        @Override
                                                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                            Common.currentUser = dataSnapshot.getValue(User.class);
                                                                        }

                                                                        @Override
                                                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                        }
                                                                    });
                                                                    // A second path, Usuarios/Conductores/<uid> with no
                                                                    // company level, receives the fresh backend token
                                                                    // and the company name. updateChildren changes only
                                                                    // these two keys and keeps the node's other
                                                                    // children.
                                                                    String uid_driver = firebaseAuth.getCurrentUser().getUid();
                                                                    mDatabase = FirebaseDatabase.getInstance().getReference("Usuarios").child("Conductores").child(uid_driver);
                                                                    HashMap<String, Object> map = new HashMap<>();
                                                                    map.put("token", Common.token);
                                                                    map.put("compania", Common.company_driver);
                                                                    mDatabase.updateChildren(map);
                                                                    // Inicio is started from the application context,
                                                                    // and finish then removes the splash so Back does
                                                                    // not return to it.
                                                                    Intent intent_com = new Intent(getApplicationContext(), Inicio.class);
                                                                    startActivity(intent_com);
                                                                    finish();
                                                                } else {
                                                                    abrirInicioSesion(getString(R.string.Credenciales));
                                                                }
                                                            }
                                                        });

                                            }
                                        } else {
                                            // Uses the same credentials message as a failed
                                            // Firebase sign-in, so the user sees the two cases the
                                            // same way.
                                            abrirInicioSesion(getString(R.string.Credenciales));
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<Driver> call, Throwable t) {
                                        // onFailure covers cases where no HTTP response could be
                                        // used, such as a network error or a reply the converter
                                        // could not parse. An error status goes to onResponse
                                        // instead.
                                        abrirInicioSesion("error ");
                                    }
                                });
                            }
                        } else {
                            // The user key exists but holds an empty string, which is handled like
                            // a first run.
                            Intent i = new Intent(Splash_activity.this, IntroActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        // No user key is saved at all.
                        Intent i = new Intent(Splash_activity.this, IntroActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    // Reached only if getSharedPreferences returned null.
                    Intent i = new Intent(Splash_activity.this, IntroActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, DURACION_SPLASH);


    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message on this handler. A splash closed
        // during the delay therefore never starts routing or network calls.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows why the saved login did not go through and opens the login screen, which is filled
     * with the saved credentials.
     */
    private void abrirInicioSesion(String mensaje) {
        // Called from the Retrofit and Firebase callbacks, which run on the main thread here, so
        // showing a toast and starting an activity directly is allowed.
        Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Splash_activity.this, Inicio_sesion.class));
        // finish removes the splash, so Back from the login screen does not return to it.
        finish();
    }

    private void init(){
        // Must run after setContentView, as onCreate does, or the view lookup finds nothing.
        progressBar = findViewById(R.id.progressBar);
    }


}
