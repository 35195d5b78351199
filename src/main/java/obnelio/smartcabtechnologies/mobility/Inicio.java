/*
 * Runs the driver's home screen. It logs the driver in to the backend with the email and password
 * kept in the "Login" preferences, copies the returned profile and per-trip-type fares into static
 * fields of Common, then signs in to Firebase with the same credentials. A map, a navigation
 * drawer showing the driver's name, photo and rating, and a service switch share the screen. While
 * the switch is on, the fused location client feeds fixes to displayLocation and obtenerDatos,
 * which move the marker, store the position with GeoFire and write the driver's availability
 * record under Conductores_activos. Turning the switch off takes the database client offline,
 * removes the stored position and clears the map along with the "Estados" preference that restores
 * the switch on the next start.
 */
package obnelio.smartcabtechnologies.mobility;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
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
import obnelio.smartcabtechnologies.mobility.Model.Rate;
import obnelio.smartcabtechnologies.mobility.Remote.IGoogleAPI;
import obnelio.smartcabtechnologies.mobility.medicalTrips.TrabajosMedicosHistorial;
import obnelio.smartcabtechnologies.mobility.medicalTrips.Trabajos_medicos_aceptados;
import obnelio.smartcabtechnologies.mobility.medicalTrips.Trabajos_medicos_libres;

/**
 * The activity is its own listener for the drawer, the map, the Google API client and location
 * fixes. The JellyToggleButton and View.OnClickListener callbacks have empty bodies, because the
 * switch and the floating button get their own listeners in onCreate. Many methods dereference
 * FirebaseAuth.getInstance().getCurrentUser().getUid(), so a Firebase user must already be signed
 * in when onCreate runs, not only after abrirMiCuenta finishes.
 */
public class Inicio extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        JellyToggleButton.OnStateChangeListener,
        View.OnClickListener,
        LocationListener {

    //<editor-fold desc="Atributos">
    //Shared preference guarda algunos datos i let acceder mas rapido
    SharedPreferences pref;
    /**
     * Set once in onCreate to a random UUID with its dashes removed and its letters upper-cased,
     * which gives 32 characters; the only use shown here is printing it to standard output.
     */
    String registroUnico;
    private boolean isActivateRadioButton;
    String tipo_de_vehiculo;
    String Uid;
    /**
     * Holds the most recent switch toast so that the next toggle can cancel it first, which keeps
     * quick on/off taps from queueing several messages.
     */
    private Toast lastToast;

    //Switch
    Switch location_switch;

    //FIREBASE
    private FirebaseAuth firebaseAuth;
    /**
     * onlineRef watches the client's connection state, currentUserRef is this driver's node in
     * Conductores_activos, and conductores is the parent node that GeoFire writes positions into.
     */
    DatabaseReference onlineRef, currentUserRef, conductores;
    /**
     * Built on the Conductores_activos node, so the GeoFire entries share their keys (the Firebase
     * uid) with the availability fields written by obtenerDatos and insertartipo.
     */
    GeoFire geoFire;
    private FirebaseAuth mAuth;
    /**
     * Shared by getCalifica, abrirMiCuenta and the location callback, each of which reassigns it,
     * so it only holds whichever reference was set most recently and should not be relied on
     * between those calls.
     */
    private DatabaseReference mDatabase;
    TextView txtStarts;
    /**
     * The driver node that asignarB keeps listening to for the rating shown in the drawer header.
     */
    DatabaseReference reference;
    //----------


    //MAPAS y location
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * The single "your location" marker; obtenerDatos removes the previous one before adding a new
     * one, and switching off service removes it.
     */
    Marker mCurrent;
    private IGoogleAPI mService;
    private static final String PREFERECE_STADO_BUTTON = "stado.button.sesion";
    private static final String STRING_PREFERENCES = "obnelio.smartcabtechnologies.smartcabconductor";
    private SharedPreferences.Editor appPrefsEditor;
    String token;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so a
     * permission answer only continues setup when the codes agree.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 7000;
    /**
     * Request code for the Play services error dialog that checkPlayServices shows on a
     * recoverable error.
     */
    private static final int PLAY_SERVICE_RES_REQUEST = 7001;
    SharedPreferences sharedPreferences;
    String usuarioPreferences, passwordPreferences;

    /**
     * Built by createLocationRequest and used by startLocationUpdates, which therefore needs
     * createLocationRequest to have run first.
     */
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Update settings: fixes are requested about every 5000 ms, accepted as often as every 3000
     * ms, and only after the device has moved at least 10 metres.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FASTEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    //------------------

    //Retrofit
    Retrofit.Builder builder;
    Retrofit retrofit ;
    UserClient userClient;

    {
        // Instance initializer, run before any constructor body, so userClient already exists when
        // onCreate calls iniciarsesion; every request goes to Common.backendUrl() and JSON is
        // mapped with Gson.
        builder = new Retrofit.Builder()
                .baseUrl(Common.backendUrl())
                .addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        userClient = retrofit.create(UserClient.class);
    }

    //Views
    SharedPreferences.Editor editor;
    private LinearLayout mCustomerInfo;
    private CircleImageView mCustomerProfileImage;
    private TextView mCustomerName, mCustomerCorreo,mCustomerCompany;
    //-----------------------

    //</editor-fold>

    //<editor-fold desc="onCreate" >
    //************************************************ON_CREATE******************************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Firebase uid is read further down without a null check, so this screen depends on a
        // Firebase session that already exists when it starts.
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity is shown, so the map and location publishing
        // stay visible during a shift.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_inicio);

        location_switch = (Switch) findViewById(R.id.location_switch);
        // Example: a UUID of the form 123e4567-e89b-... becomes 123E4567E89B... with no dashes.
        registroUnico = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        System.out.println("REGISTRO UNICO" + registroUnico);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setSupportActionBar(toolbar);
        // Clears the title and shows the up arrow, which the navigation click listener below turns
        // into finishing the activity.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);

        // Restores the switch from "Estados"/isActivo before its listener is attached, so this
        // setChecked call does not show a toast or start location updates on its own.
        pref = getApplicationContext().getSharedPreferences("Estados", MODE_PRIVATE);
        if (pref.getBoolean("isActivo", false)) {
            location_switch.setChecked(true);
        } else {
            location_switch.setChecked(false);
        }

        //Validar que exista el sharedPreference, para obtener el usuario y password
        sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // getSharedPreferences returns a preferences object rather than null, so this branch runs
        // on every start and iniciarsesion always gets called here.
        if (sharedPreferences != null) {
            // Either value is null when nothing was stored. iniciarsesion dereferences
            // usuarioPreferences and passwordPreferences, so a stored "user" and "pass" are
            // required before it runs.
            usuarioPreferences = sharedPreferences.getString("user", null);
            passwordPreferences = sharedPreferences.getString("pass", null);
            //Obtener token, y datos del ususario logueado
            iniciarsesion();
        }


        // The toolbar's navigation icon closes this screen instead of opening the drawer, because
        // this listener replaces the default one set up with the toggle.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The start button marks the driver as busy in Conductores_activos before it opens the
        // taximeter screen, so dispatch sees "ocupado" as soon as the trip begins.
        final FloatingActionButton empezar = (FloatingActionButton) findViewById(R.id.empezar);
        empezar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> trabajo = new HashMap<>();
                trabajo.put("estado", "ocupado");
                FirebaseDatabase.getInstance().getReference("Conductores_activos")
                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(trabajo);
                Intent i = new Intent(Inicio.this, Carrera_Taximetro.class);
                startActivity(i);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Ties the drawer to the toolbar; syncState then aligns the toggle icon with whether the
        // drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        //Activar mapa
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so mMap stays null until then and any code
        // that touches mMap runs only after that callback.
        mapFragment.getMapAsync(this);

        // ".info/connected" is a Firebase path that reports whether the client is connected; each
        // change re-registers the server-side removal below.
        onlineRef = FirebaseDatabase.getInstance().getReference().child(".info/connected");
        currentUserRef = FirebaseDatabase.getInstance().getReference("Conductores_activos").child(FirebaseAuth.getInstance().getCurrentUser().getUid());

        onlineRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Re-arms onDisconnect each time the connection state changes, so the server
                // deletes this driver's Conductores_activos node if the client drops, and a stale
                // "disponible" driver is not left behind.
                currentUserRef.onDisconnect().removeValue();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        //operacion onetouch del sliding switch
        location_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // On: saves isActivo=true, reconnects the database client, starts fused updates, and
            // publishes the current fix right away instead of waiting for the first update.
            if (isChecked) {

                // Cancelling the earlier toast first means only the newest on/off message is
                // shown.
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(Inicio.this, getString(R.string.servicio), Toast.LENGTH_SHORT);
                lastToast.show();
                // Persisting the flag lets the next onCreate restore the switch as checked.
                savePrefsData();
                FirebaseDatabase.getInstance().goOnline();
                startLocationUpdates();
                displayLocation();

            } else if (!isChecked) {
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(Inicio.this, getString(R.string.fuera_servicio), Toast.LENGTH_SHORT);
                lastToast.show();
                // Off: hides the start button, disconnects the database client, removes the
                // GeoFire position, clears the marker and map, and wipes "Estados" so the next
                // start shows the switch unchecked.
                if (empezar.getVisibility() == View.VISIBLE) {
                    empezar.setVisibility(View.GONE);
                }
                // goOffline runs before stopLocationUpdates, so the GeoFire removal is issued
                // while the database client is disconnected.
                FirebaseDatabase.getInstance().goOffline();
                stopLocationUpdates();
                if (mCurrent != null) {
                    mCurrent.remove();
                }
                mMap.clear();
                pref = getApplicationContext().getSharedPreferences("Estados", MODE_PRIVATE);
                // clear() removes every key in "Estados", not only isActivo, and commit writes
                // synchronously before the listener returns.
                pref.edit().clear().commit();
            }
        });
        //Cargar datos del conductor en el menu drawer
        View header = navigationView.getHeaderView(0);
        mCustomerInfo = header.findViewById(R.layout.nav_header_inicio);
        mCustomerProfileImage = header.findViewById(R.id.profileImage);
        mCustomerName = header.findViewById(R.id.customerName);
        mCustomerCorreo = header.findViewById(R.id.customerCorreo);
        mCustomerCompany = header.findViewById(R.id.customerCompany);
        txtStarts = header.findViewById(R.id.txtstarts);
        // The same node is used by the GeoFire instance below and by the availability fields, so
        // position and status for a driver sit under one uid key.
        conductores = FirebaseDatabase.getInstance().getReference("Conductores_activos");
        geoFire = new GeoFire(conductores);

        //Inicializar un servicio de google para saber la ubicacion actual
        setUpLocation();
        // setUpLocation runs first and may only ask for permission; once access is granted,
        // onRequestPermissionsResult finishes the client setup.
        mService = Common.getGoogleAPI();

        // Order matters here: getAssignedCustomerInfo sets mAuth, which getCalifica dereferences
        // next, so getCalifica must not be moved ahead of it.
        ActualizarToken();
        // getAssignedCustomerInfo and getCalifica build their paths from Common.license_company as
        // it stands at this moment; iniciarsesion only sets that field when its login response
        // arrives.
        getAssignedCustomerInfo();
        getCalifica();
        asignarB();
        // Shows Common.company_driver as it is when onCreate reaches this line, before the
        // asynchronous login has necessarily filled it.
        mCustomerCompany.setText(Common.company_driver);
    }

    /**
     * Reads isActivo from the "myPrefs" file, defaulting to false when the key is missing;
     * savePrefsData writes the same key into "Estados" instead.
     */
    private boolean restorePrefData() {
        sharedPreferences = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
        boolean activado = sharedPreferences.getBoolean("isActivo", false);
        return activado;

    }

    /**
     * Stores isActivo=true in "Estados"; commit blocks until the write finishes, so an onCreate
     * that follows reads the new value.
     */
    private void savePrefsData() {

        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("Estados", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isActivo", true);
        editor.commit();
    }

    /**
     * Sends the stored email and password to the backend login endpoint; on success it fills
     * Common with the driver profile and fares, then hands over to abrirMiCuenta for the Firebase
     * sign-in.
     */
    private void iniciarsesion() {
        String email_ = usuarioPreferences.trim();
        String contrassenia = passwordPreferences.trim();

        // Both values are trimmed first, so a value made only of spaces counts as empty, and in
        // that case no request is sent.
        if (!email_.isEmpty() && !contrassenia.isEmpty())

        {
            //Hace login
            Login login = new Login(email_, contrassenia);
            // enqueue runs the call off the main thread and delivers onResponse or onFailure back
            // on it, which is what lets the callbacks touch views and show toasts.
            Call<Driver> call = userClient.login(login);
            final String finalPassword = contrassenia;
            final String finalEmail = email_;
            call.enqueue(new retrofit2.Callback<Driver>() {

                @Override
                public void onResponse(Call<Driver> call, Response<Driver> response) {
                    // Only a successful response fills Common and leads on to Firebase sign-in.
                    // Non-2xx answers change nothing.
                    if (response.isSuccessful()) {
                        //Guarda el usuario y password
                        Common.usuarioLogin = finalEmail;
                        Common.passwordLogin = finalPassword;
                        //Obtiene el token de seguridad
                        token = response.body().getToken();

                        //Obtiene los datos varios del usuario
                        Common.idConductor = response.body().getUcm().getId();
                        Common.nombre_user = response.body().getUcm().getUserName();
                        Common.token = response.body().getToken();
                        Common.condutor_name = response.body().getUcm().getFullName();
                        Common.company_driver = response.body().getUcm().getTaxiCompany().getName();
                        Common.company_id = response.body().getUcm().getTaxiCompanyId();
                        Common.email = response.body().getUcm().getEmail();
                        Common.telefono= response.body().getUcm().getPhone();
                        Common.foto_perfil = response.body().getUcm().getPhotoPath();
                        Common.licencia = response.body().getUcm().getLicense();
                        Common.license_company = response.body().getUcm().getTaxiCompany().getLicense();
                        //Obtiene las tarifas de los viajes
                        if (response.body().getFares() != null) {

                            // Each fare group is matched by its trip-type code, and the matching
                            // codes are independent ifs, so a group can only fill the Common
                            // fields for its own code. Inside a group, later entries overwrite
                            // earlier ones: with two regions holding one fare each, only the
                            // second region's values remain.
                            for (Fare fares : response.body().getFares()) {
                                //Tarifas para la modalidad de viajes medicos
                                if (fares.getTtyCode().equals("SM001")) {

                                    // The flag is set as soon as the code matches, even when no
                                    // region or fare follows, so viaje_medico can be true while
                                    // the m_ price fields keep their earlier values.
                                    Common.viaje_medico = true;
                                    for (TripTypeCompanyTaxiCompany tripTypeCompany : fares.getTripTypeCompanyTaxiCompanies()) {

                                        // A company with no region list is skipped rather than
                                        // iterated, so a null list there does not stop the
                                        // remaining companies from being read.
                                        if (tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions() == null) {
                                            continue;
                                        }
                                        for (TripTypeCompanyTaxiCompanyRegion tripTypeCompanyRegion : tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions()) {
                                            for (Fare_ fares_ : tripTypeCompanyRegion.getFares()) {
                                                //Guarda las tarifas para la modalidad de viajes medicos
                                                Common.m_topDescription = fares_.getTopDescription();
                                                Common.m_Bottom_Description = fares_.getBottomDescription();
                                                Common.m_Base_Price = fares_.getBasePrice();
                                                Common.m_Minimum_Fare = fares_.getMinimumFare();
                                                Common.m_Price_x_Unit = fares_.getPriceXUnit();
                                                Common.m_Price_x_Minute = fares_.getPriceXMinute();
                                                Common.m_Price_Waiting_x_Minute = fares_.getPriceWaitingXMinute();
                                                Common.m_Cancelation_Fee = fares_.getCancelationFee();
                                                Common.m_Night_Fare = fares_.getNightFare();
                                                Common.m_nf_Start = fares_.getNfStart();
                                                Common.m_nf_End = fares_.getNfEnd();
                                            }
                                        }
                                    }
                                }
                                // Unlike the medical branch, this one also records the service id
                                // and the company link id, and the link id is replaced for each
                                // company, so the last company wins.
                                if (fares.getTtyCode().equals("ST002")) {

                                    Common.viaje_taximetro = true;
                                    Common.t_id_service = fares.getId();
                                    for (TripTypeCompanyTaxiCompany tripTypeCompany : fares.getTripTypeCompanyTaxiCompanies()) {

                                        Common.t_trip_type_company_taxi_companies = tripTypeCompany.getId();

                                        if (tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions() == null) {
                                            continue;
                                        }
                                        for (TripTypeCompanyTaxiCompanyRegion tripTypeCompanyRegion : tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions()) {
                                            for (Fare_ fares_ : tripTypeCompanyRegion.getFares()) {
                                                // Night fares go to the tn_ fields and all others to
                                                // the t_ fields. Example: a region with a day fare
                                                // and a night fare fills both sets, while a region
                                                // with two day fares keeps only the second in t_.
                                                if (fares_.getNightFare().equals(true)) {
                                                    //Guarda las tarifas nocturnas para la modalidad de viajes Taximetro
                                                    Common.tn_topDescription = fares_.getTopDescription();
                                                    Common.tn_Bottom_Description = fares_.getBottomDescription();
                                                    Common.tn_Base_Price = fares_.getBasePrice();
                                                    Common.tn_Minimum_Fare = fares_.getMinimumFare();
                                                    Common.tn_Price_x_Unit = fares_.getPriceXUnit();
                                                    Common.tn_Price_x_Minute = fares_.getPriceXMinute();
                                                    Common.tn_Price_Waiting_x_Minute = fares_.getPriceWaitingXMinute();
                                                    Common.tn_Cancelation_Fee = fares_.getCancelationFee();
                                                    Common.tn_Night_Fare = fares_.getNightFare();
                                                    Common.tn_nf_Start = fares_.getNfStart();
                                                    Common.tn_nf_End = fares_.getNfEnd();
                                                } else {
                                                    //Guarda las tarifas para la modalidad de viajes Taximetro
                                                    Common.t_topDescription = fares_.getTopDescription();
                                                    Common.t_Bottom_Description = fares_.getBottomDescription();
                                                    Common.t_Base_Price = fares_.getBasePrice();
                                                    Common.t_Minimum_Fare = fares_.getMinimumFare();
                                                    Common.t_Price_x_Unit = fares_.getPriceXUnit();
                                                    Common.t_Price_x_Minute = fares_.getPriceXMinute();
                                                    Common.t_Price_Waiting_x_Minute = fares_.getPriceWaitingXMinute();
                                                    Common.t_Cancelation_Fee = fares_.getCancelationFee();
                                                    Common.t_Night_Fare = fares_.getNightFare();
                                                    Common.t_nf_Start = fares_.getNfStart();
                                                    Common.t_nf_End = fares_.getNfEnd();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Delivery fares follow the same pattern: the flag, service id and
                                // last company link id are set, then the d_ fields take the last
                                // fare seen.
                                if (fares.getTtyCode().equals("DR001")) {


                                    Common.viaje_delivery = true;
                                    Common.d_id_service = fares.getId();
                                    for (TripTypeCompanyTaxiCompany tripTypeCompany : fares.getTripTypeCompanyTaxiCompanies()) {

                                        Common.d_trip_type_company_taxi_companies = tripTypeCompany.getId();

                                        if (tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions() == null) {

                                            continue;
                                        }
                                        for (TripTypeCompanyTaxiCompanyRegion tripTypeCompanyRegion : tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions()) {
                                            for (Fare_ fares_ : tripTypeCompanyRegion.getFares()) {


                                                Common.d_topDescription = fares_.getTopDescription();
                                                Common.d_Bottom_Description = fares_.getBottomDescription();
                                                Common.d_Base_Price = fares_.getBasePrice();
                                                Common.d_Minimum_Fare = fares_.getMinimumFare();
                                                Common.d_Price_x_Unit = fares_.getPriceXUnit();
                                                Common.d_Price_x_Minute = fares_.getPriceXMinute();
                                                Common.d_Price_Waiting_x_Minute = fares_.getPriceWaitingXMinute();
                                                Common.d_Cancelation_Fee = fares_.getCancelationFee();
                                                Common.d_Night_Fare = fares_.getNightFare();
                                                Common.d_nf_Start = fares_.getNfStart();
                                                Common.d_nf_End = fares_.getNfEnd();
                                            }
                                        }
                                    }

                                }

                                // SmartCab fares also carry a flat rate; a fare with a flat rate
                                // of 3.5 sets sc_tarifa_fija to true, and one with 0 sets it back
                                // to false, so the last fare read decides.
                                if (fares.getTtyCode().equals("SD005")) {

                                    Common.viaje_smartcab = true;
                                    Common.sc_id_service = fares.getId();
                                    for (TripTypeCompanyTaxiCompany tripTypeCompany : fares.getTripTypeCompanyTaxiCompanies()) {

                                        Common.sc_trip_type_company_taxi_companies = tripTypeCompany.getId();

                                        if (tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions() == null) {
                                            continue;
                                        }
                                        for (TripTypeCompanyTaxiCompanyRegion tripTypeCompanyRegion : tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions()) {
                                            for (Fare_ fares_ : tripTypeCompanyRegion.getFares()) {

                                                Common.sc_topDescription = fares_.getTopDescription();
                                                Common.sc_Bottom_Description = fares_.getBottomDescription();
                                                Common.sc_Flat_Rate = fares_.getFlatRate();
                                                // The comparison unboxes getFlatRate's value, so the
                                                // flag tracks only whether that value is above zero.
                                                if(Common.sc_Flat_Rate > 0){
                                                    Common.sc_tarifa_fija = true;
                                                }else{
                                                    Common.sc_tarifa_fija = false;
                                                }
                                                Common.sc_Base_Price = fares_.getBasePrice();
                                                Common.sc_Minimum_Fare = fares_.getMinimumFare();
                                                Common.sc_Price_x_Unit = fares_.getPriceXUnit();
                                                Common.sc_Price_x_Minute = fares_.getPriceXMinute();
                                                Common.sc_Price_Waiting_x_Minute = fares_.getPriceWaitingXMinute();
                                                Common.sc_Cancelation_Fee = fares_.getCancelationFee();
                                                Common.sc_Night_Fare = fares_.getNightFare();
                                                Common.sc_nf_Start = fares_.getNfStart();
                                                Common.sc_nf_End = fares_.getNfEnd();
                                            }
                                        }
                                    }

                                }

                                // GLP fares mirror the SmartCab branch, including the flat-rate
                                // flag, and they write into the glp_ fields.
                                if (fares.getTtyCode().equals("GLP01")) {

                                    Common.viaje_glp = true;
                                    Common.glp_id_service = fares.getId();
                                    for (TripTypeCompanyTaxiCompany tripTypeCompany : fares.getTripTypeCompanyTaxiCompanies()) {

                                        Common.glp_trip_type_company_taxi_companies = tripTypeCompany.getId();

                                        if (tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions() == null) {
                                            continue;
                                        }
                                        for (TripTypeCompanyTaxiCompanyRegion tripTypeCompanyRegion : tripTypeCompany.getTripTypeCompanyTaxiCompanyRegions()) {
                                            for (Fare_ fares_ : tripTypeCompanyRegion.getFares()) {

                                                Common.glp_topDescription = fares_.getTopDescription();
                                                Common.glp_Bottom_Description = fares_.getBottomDescription();
                                                Common.glp_Flat_Rate = fares_.getFlatRate();
                                                // Example: a flat rate of 0 sets glp_tarifa_fija to
                                                // false even if an earlier fare in the loop had set
                                                // it to true.
                                                if(Common.glp_Flat_Rate > 0){
                                                    Common.glp_tarifa_fija = true;
                                                }else{
                                                    Common.glp_tarifa_fija = false;
                                                }
                                                Common.glp_Base_Price = fares_.getBasePrice();
                                                Common.glp_Minimum_Fare = fares_.getMinimumFare();
                                                Common.glp_Price_x_Unit = fares_.getPriceXUnit();
                                                Common.glp_Price_x_Minute = fares_.getPriceXMinute();
                                                Common.glp_Price_Waiting_x_Minute = fares_.getPriceWaitingXMinute();
                                                Common.glp_Cancelation_Fee = fares_.getCancelationFee();
                                                Common.glp_Night_Fare = fares_.getNightFare();
                                                Common.glp_nf_Start = fares_.getNfStart();
                                                Common.glp_nf_End = fares_.getNfEnd();
                                            }
                                        }
                                    }

                                }
                            }
                        }


                        // Firebase sign-in only starts when the backend returned a token.
                        if (token != null) {
                            abrirMiCuenta();
                        }


                    }
                }

                @Override
                public void onFailure(Call<Driver> call, Throwable t) {
                    // A network or parsing failure only shows a short toast; Common keeps whatever
                    // values it had before.
                    Toast.makeText(Inicio.this, "error ", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Signs in to Firebase with the same stored credentials used for the backend. After that it
     * loads the driver's license-keyed record into Common.currentUser and writes the backend token
     * and company name onto the uid-keyed driver node.
     */
    private void abrirMiCuenta() {
        // The reference is built before sign-in, from Common.license_company as set by the login
        // response that led here.
        final DatabaseReference bdRunrumm = FirebaseDatabase.getInstance().getReference("Usuarios").child("Conductores").child(Common.license_company);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signInWithEmailAndPassword(usuarioPreferences, passwordPreferences).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // A one-shot read: Common.currentUser is set once, when the record arrives,
                    // and stays null-valued if the node is empty.
                    bdRunrumm.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Common.currentUser = dataSnapshot.getValue(User.class);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                    // The uid node written here is the same one ActualizarToken updates, and both
                    // write the "token" key, so whichever write lands last is the one stored.
                    String uid = firebaseAuth.getCurrentUser().getUid();
                    mDatabase = FirebaseDatabase.getInstance().getReference("Usuarios").child("Conductores").child(uid);
                    final Map<String, Object> datos_conductor = new HashMap<>();
                    datos_conductor.put("token", Common.token);
                    datos_conductor.put("compania", Common.company_driver);
                    // updateChildren only replaces the listed keys, so other fields on the driver
                    // node, such as calificacion, are kept.
                    mDatabase.updateChildren(datos_conductor);

                }

            }
        });
    }

    /**
     * Keeps a live listener on the driver's rating history; on each change it averages the entries
     * and writes the result, formatted to one decimal, as calificacion on the uid-keyed driver
     * node that asignarB watches.
     */
    private void getCalifica() {
        // mAuth is set by getAssignedCustomerInfo, which onCreate calls before this method.
        mDatabase = FirebaseDatabase.getInstance().getReference("Usuarios").child("Conductores").child(Common.license_company).child(mAuth.getCurrentUser().getUid()).child("Historial_Calificacion");
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each entry's calificacion is a string parsed as a double. Example: entries "4",
                // "5" and "5" sum to 14.0 over 3, and "#.#" formats 4.666... as "4.7"; entries "4"
                // and "5" give "4.5".
                double promedio = 0.0;
                int i = 0;
                for (DataSnapshot dato : dataSnapshot.getChildren()) {
                    Rate rate = dato.getValue(Rate.class);
                    promedio += Double.parseDouble(rate.getCalificacion());
                    i = i + 1;
                }
                DecimalFormat format = new DecimalFormat("#.#");
                // With no entries, i stays 0 and 0.0/0 in double arithmetic gives NaN rather than
                // throwing; asignarB shows "5.0" when the stored text is "NaN".
                promedio = promedio / i;
                String estrellas = format.format(promedio);
                Map<String, Object> datos = new HashMap<>();
                datos.put("calificacion", estrellas);
                // The average is written to Usuarios/Conductores/uid, not to the license-keyed
                // path it was read from, so this write does not fire this same listener again.
                FirebaseDatabase.getInstance().getReference("Usuarios").child("Conductores")
                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(datos);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Mirrors the stored calificacion into the drawer header on every change to the driver node;
     * the text shown there is also what obtenerDatos publishes as the driver's rating.
     */
    private void asignarB() {
        String uid2 = FirebaseAuth.getInstance().getCurrentUser().getUid();
        reference = FirebaseDatabase.getInstance().getReference("Usuarios").child("Conductores").child(uid2);
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Map<String, Object> b = (Map<String, Object>) dataSnapshot.getValue();
                // Nothing is shown until a calificacion key exists, so the header keeps its layout
                // default until getCalifica has written one.
                if (dataSnapshot.child("calificacion").exists()) {
                    // The text "NaN" is replaced with "5.0" on screen only; the stored value stays
                    // as it is.
                    if (b.get("calificacion").equals("NaN")) {
                        txtStarts.setText("5.0");
                    } else {
                        String valor_digitado = dataSnapshot.child("calificacion").getValue(String.class);
                        txtStarts.setText(valor_digitado);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Sets mAuth and Uid, then does a one-shot read of the license-keyed driver record to fill the
     * drawer header's name, email and photo.
     */
    private void getAssignedCustomerInfo() {
        mAuth = FirebaseAuth.getInstance();
        Uid = mAuth.getCurrentUser().getUid();
        DatabaseReference assignedCustomerRef = FirebaseDatabase.getInstance().getReference().child("Usuarios").child("Conductores").child(Common.license_company).child(Uid);
        assignedCustomerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An absent or childless record leaves the header untouched; a missing field falls
                // back to a single space, or to the default picture for the photo.
                if (dataSnapshot.exists() && dataSnapshot.getChildrenCount() > 0) {
                    Map<String, Object> map = (Map<String, Object>) dataSnapshot.getValue();
                    if (map.get("nombre") != null) {
                        mCustomerName.setText(map.get("nombre").toString());

                    } else {
                        mCustomerName.setText(" ");

                    }
                    if (map.get("email") != null) {
                        mCustomerCorreo.setText(map.get("email").toString());

                    } else {
                        mCustomerCorreo.setText(" ");

                    }
                    // Glide is given the application context, so the load is tied to the
                    // application's lifetime rather than this activity's.
                    if (map.get("profileImageUrl") != null) {
                        Glide.with(getApplication()).load(map.get("profileImageUrl").toString())
                                .into(mCustomerProfileImage);
                    } else
                        mCustomerProfileImage.setImageResource(R.drawable.default_user);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Stores the device's Firebase Instance ID token as "token" on the uid driver node, under the
     * same key that abrirMiCuenta later writes the backend token to.
     */
    private void ActualizarToken() {
        DatabaseReference base = FirebaseDatabase.getInstance()
                .getReference("Usuarios").child("Conductores").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        Map<String, Object> token_update = new HashMap<>();
        token_update.put("token", FirebaseInstanceId.getInstance().getToken());
        base.updateChildren(token_update);
    }

    /**
     * Only the request made by setUpLocation is handled, and only the first result (coarse
     * location) is checked before the client is built.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // If permission is denied or the dialog is dismissed with an empty result, nothing is
            // built, so mGoogleApiClient and mLocationRequest stay null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkPlayServices()) {
                    buildGoogleApiClient();
                    createLocationRequest();
                    if (location_switch.isChecked()) {
                        displayLocation();
                    }
                }
            }
        }
    }

    /**
     * With permission already granted, the client and request are set up right away; otherwise
     * they wait for onRequestPermissionsResult. The request is only made when both coarse and fine
     * are missing.
     */
    private void setUpLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //Solicitar permisos de ubicacion
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, MY_PERMISSION_REQUEST_CODE);
        } else {
            if (checkPlayServices()) {
                buildGoogleApiClient();
                createLocationRequest();
                if (location_switch.isChecked()) {
                    displayLocation();
                }
            }
        }
    }

    /**
     * Creates a fresh request each time with the interval, fastest interval, high-accuracy
     * priority and minimum displacement from the static fields.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * connect() is asynchronous; onConnected is where the first location is read and updates
     * start, so fused-location calls made before then have no connected client.
     */
    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    /**
     * Returns true only when Play services reports SUCCESS. A user-recoverable error shows
     * Google's resolution dialog; any other error shows a toast and finishes the activity. Both
     * failure paths return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICE_RES_REQUEST).show();
            else {
                Toast.makeText(this, getString(R.string.dispositivo), Toast.LENGTH_SHORT).show();
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only removes this driver's GeoFire entry; the fused-location subscription made by
     * startLocationUpdates is not cancelled here, so fixes keep arriving and displayLocation keeps
     * checking the switch.
     */
    private void stopLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removal is keyed by the Firebase uid, the same key obtenerDatos used in setLocation.
        geoFire.removeLocation(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * Reads the fused client's last known location into Common.mLastLocation and publishes it only
     * while the switch is on. A null location, which happens before any fix exists, is only
     * logged.
     */
    private void displayLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This replaces the location onLocationChanged just stored, with the fused client's latest
        // cached fix.
        Common.mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (Common.mLastLocation != null) {

            if (location_switch.isChecked()) {
                obtenerDatos();
            }
        } else {

            Log.d("ERROR", getString(R.string.localizacion));
        }
    }

    /**
     * Publishes the driver's current position. It stores the fix with GeoFire, and once that write
     * completes it moves the marker and camera, writes availability and profile fields to
     * Conductores_activos, and then adds the vehicle type from a separate read.
     */
    private void obtenerDatos() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The location is read again here rather than passed in, and it is dereferenced without a
        // null check, so callers are expected to have seen a non-null fix first, as
        // displayLocation does.
        Common.mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        final double latitud = Common.mLastLocation.getLatitude();
        final double longitud = Common.mLastLocation.getLongitude();
        // The completion listener runs whether or not the write succeeded; the error argument is
        // not inspected.
        geoFire.setLocation(FirebaseAuth.getInstance().getCurrentUser().getUid(), new GeoLocation(latitud, longitud), new GeoFire.CompletionListener() {
            @Override
            public void onComplete(String key, DatabaseError error) {
                // Removing the old marker first keeps one marker on the map; without it each fix
                // would leave another pin behind.
                if (mCurrent != null)
                    mCurrent.remove();
                mCurrent = mMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marcador))
                        .position(new LatLng(latitud, longitud))
                        .title("Tu ubicaci\u00f3n"));
                // Zoom 17 frames the street around the driver each time a new fix is published.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitud, longitud), 17.0f));

                // estado is written as "disponible" on every publish, so a driver marked "ocupado"
                // by the start button becomes available again on the next fix while the switch
                // stays on.
                Map<String, Object> datos = new HashMap<>();
                datos.put("token", FirebaseInstanceId.getInstance().getToken());
                datos.put("estado", "disponible");
                // The rating comes from the header text filled by asignarB, so it may still be the
                // layout's initial text if no rating has arrived yet.
                datos.put("calificacion", txtStarts.getText().toString());
                datos.put("email", Common.email);
                datos.put("idTaxiCompany", Common.company_id);
                datos.put("nombre", Common.condutor_name);
                datos.put("profileImageUrl", Common.foto_perfil);
                datos.put("telefono", Common.telefono);
                // The vehicle type comes from the license-keyed driver record, read once per fix.
                // When that record is absent, "Por defecto" is stored.
                mDatabase = FirebaseDatabase.getInstance().getReference().child("Usuarios").child("Conductores").child(Common.license_company).child(FirebaseAuth.getInstance().getCurrentUser().getUid());
                mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User usuario = dataSnapshot.getValue(User.class);
                        if (usuario != null) {
                            tipo_de_vehiculo = usuario.getTipo_vehiculo();

                        } else
                            tipo_de_vehiculo = "Por defecto";

                        // Written as its own update, so tipo_vehiculo lands after the main
                        // availability fields and only once the license-keyed record has been
                        // read.
                        insertartipo(tipo_de_vehiculo);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                // This write is issued right after the read is started, without waiting for it, so
                // the availability fields are stored even when the vehicle-type read never
                // returns.
                FirebaseDatabase.getInstance().getReference("Conductores_activos")
                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(datos);
            }
        });
    }

    /**
     * Merges a single tipo_vehiculo key into this driver's Conductores_activos node without
     * touching the other fields there.
     */
    private void insertartipo(String tipo) {

        Map<String, Object> tipo_vehiculo = new HashMap<>();
        tipo_vehiculo.put("tipo_vehiculo", tipo);
        FirebaseDatabase.getInstance().getReference("Conductores_activos")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(tipo_vehiculo);
    }

    /**
     * Subscribes this activity to fused updates using mLocationRequest; both that and
     * mGoogleApiClient must have been created by setUpLocation or onRequestPermissionsResult
     * first.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each delivered fix reaches onLocationChanged, which leads on to displayLocation and,
        // while the switch is on, to obtenerDatos.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * super is not called, so the back key neither finishes this activity nor returns to an
     * earlier screen; leaving is through the toolbar arrow or signing out.
     */
    @Override
    public void onBackPressed() {
        //evitar entrar a login por boton atras
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inicio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reserved-requests item opens Solicitudes_Reservadas; every other item goes to the
        // default handling.
        if (item.getItemId() == R.id.action_reservadas) {
            startActivity(new Intent(Inicio.this, Solicitudes_Reservadas.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item opens its own screen on top of this one, except the sign-out item,
        // which asks for confirmation first.
        if (id == R.id.nav_cuenta) {
            Intent i = new Intent(Inicio.this, Cuenta.class);
            Inicio.this.startActivity(i);
        } else if (id == R.id.nav_historial) {
            Intent i = new Intent(Inicio.this, Historial.class);
            Inicio.this.startActivity(i);
        } else if (id == R.id.nav_mis_viajes) {
            Intent i = new Intent(Inicio.this, Trabajos_medicos_libres.class);
            Inicio.this.startActivity(i);
        } else if (id == R.id.nav_mis_viajes_aceptados) {
            Intent i = new Intent(Inicio.this, Trabajos_medicos_aceptados.class);
            Inicio.this.startActivity(i);
        } else if (id == R.id.nav_mis_viajes_historial) {
            Intent i = new Intent(Inicio.this, TrabajosMedicosHistorial.class);
            Inicio.this.startActivity(i);
        } else if (id == R.id.nav_acerca) {
            Intent i = new Intent(Inicio.this, About.class);
            Inicio.this.startActivity(i);
        } else if (id == R.id.nav_cerrar) {
            signOut();
        }
        else if (id == R.id.nav_mensajes_individual_base) {
            Intent i = new Intent(Inicio.this,Mensajes_base_individual.class);
            Inicio.this.startActivity(i);
        }
        else if (id == R.id.nav_mensajes_todos_base) {
            Intent i = new Intent(Inicio.this, Mensaje_base_todos.class);
            Inicio.this.startActivity(i);
        }

        // The drawer is closed and the selection is reported as handled for every item, including
        // ids that match none of the branches.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for confirmation before signing out. On OK it ends the Firebase session, clears the
     * "Login" and "myPrefs" preferences, opens the login screen and finishes this one; cancel only
     * closes the dialog.
     */
    private void signOut() {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        dialogo.setMessage(getString(R.string.cerrar)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Clearing "Login" removes the stored user and pass, so the next start of this
                // screen has no credentials to send.
                FirebaseAuth.getInstance().signOut();
                sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().commit();
                pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
                pref.edit().clear().commit();
                Inicio.this.startActivity(new Intent(Inicio.this, Inicio_sesion.class));
                Inicio.this.finish();
                // The Common credentials are set to a single space rather than cleared, and this
                // happens after finish() is called, which still lets the rest of the handler run.
                Common.passwordLogin = " ";
                Common.usuarioLogin = " ";
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialogo.show();
    }

    //*************************************************MAPA*************************************************//
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Applies the raw JSON style. setMapStyle returns false when the style can't be parsed,
        // which is only logged; a missing resource is caught, so in both cases the map keeps its
        // default look.
        try {
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.estilo_mapa));
            if (!success) {
                Log.e("ERROR", "ESTILO DE MAPA NO SE PUEDE CARGAR");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // From here on mMap is usable by obtenerDatos and by the switch listener, which both call
        // methods on it.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Sets the starting camera centre before any fix arrives; obtenerDatos later animates to
        // the driver's own position.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-1.831239, -78.183406)));
        mMap.setBuildingsEnabled(false);

        // A minimum zoom of 3.8 keeps the user from zooming out further than that.
        mMap.setMinZoomPreference(3.8f);
        mMap.getUiSettings().setZoomControlsEnabled(false);

    }

    /**
     * Each fused fix updates Common.mLastLocation and then runs the same publish path as a manual
     * refresh; publishing still depends on the switch being on.
     */
    @Override
    public void onLocationChanged(Location location) {

        Common.mLastLocation = location;
        displayLocation();

    }

    /**
     * First callback after connect(): shows the last known fix at once, then subscribes to
     * updates. Both rely on the client being connected, which is why they wait for this callback.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        displayLocation();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reconnected straight away; onConnected then runs again and
        // subscribes to updates again.
        mGoogleApiClient.connect();
    }

    /**
     * Connection failures are not handled, so after a failure no location is read until the client
     * is built again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onStateChange(float process, State state, JellyToggleButton jtb) {

    }

    @Override
    public void onClick(View v) {

    }
    //</editor-fold>

    //asyntask ejecuta tareas en un hilo secundario
    private class EmpezarTrabajo extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread: it waits 6000 ms, then publishes the current position
         * through obtenerDatos. An interrupt during the wait skips the publish and only prints the
         * stack trace.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                Thread.sleep(6000);
                obtenerDatos();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The returned text reaches onPostExecute, which passes it on to the superclass and
            // does nothing else with it.
            return "Terminamos la tarea";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

}
