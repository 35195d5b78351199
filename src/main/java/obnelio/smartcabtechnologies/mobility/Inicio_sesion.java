/*
 * Signs a driver in by posting the trimmed email and password to the backend login endpoint,
 * copying the returned profile, token and per-trip-type fares into static fields of Common, then
 * signing the same credentials into Firebase before opening the Inicio screen. onCreate builds the
 * Retrofit client and wires the views. The login button calls iniciarsesion, whose asynchronous
 * callback calls abrirMiCuenta only when a token came back. abrirMiCuenta starts Inicio and
 * finishes this activity once Firebase sign-in succeeds. Remembered credentials live in the
 * "Login" preferences file and a login flag in "myPrefs", and a separate dialog sends a Firebase
 * password-reset email.
 */
package obnelio.smartcabtechnologies.mobility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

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
 * Activity whose own onClick is registered only on the b_1 view, so it serves just to reveal the
 * hidden form; every other view gets its own anonymous listener.
 */
public class Inicio_sesion extends AppCompatActivity implements View.OnClickListener {

    private static final String STRING_PREFERENCES= "obnelio.smartcabtechnologies.smartcabconductor";
    private static final String PREFERECE_STADO_BUTTON = "stado.button.sesion";
    private TextInputEditText TextPass;
    private EditText TextEmail;
    private TextInputLayout layPass;
    private CheckBox  RBsesion;
    private Button btnIniciar;
    private TextView sesionTelefono;
    private TextView btnMostrarFormulario;
    /**
     * Assigned only by init(), so it stays null until abrirMiCuenta has run.
     */
    private ProgressBar progressBar;
    private FirebaseAuth firebaseAuth;
    DatabaseReference mDatabase;
    private boolean isActivateRadioButton;
    /**
     * Holds the token of the last successful backend reply; abrirMiCuenta is reached only when it
     * is non-null.
     */
    String token;
    TextView contra_olvidada;
    RelativeLayout activity_login;
    FirebaseAuth.AuthStateListener listener;
    /**
     * Both are opened on the same "Login" file, so what is written through editor is read back
     * through sharedPreferences2.
     */
    SharedPreferences sharedPreferences, sharedPreferences2;
    SharedPreferences.Editor editor, editor2;
    /**
     * Retrofit proxy created once in onCreate; every login request goes through it.
     */
    UserClient userClient;
    Retrofit retrofit;
    Retrofit.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_de_sesion);
        // The same instance serves both the email/password sign-in in abrirMiCuenta and the reset
        // email in showDialogContra.
        firebaseAuth = FirebaseAuth.getInstance();
        TextEmail = (EditText) findViewById(R.id.edtEmail);
        TextPass = (TextInputEditText) findViewById(R.id.edtPass);

        btnIniciar = (Button) findViewById(R.id.btniniciar);
        RBsesion = (CheckBox)findViewById(R.id.estado); // casilla para recordar los datos de inicio de sesion
        contra_olvidada = (TextView)findViewById(R.id.txt_forgot_password); // boton para contraseña olvidada
        btnMostrarFormulario = (TextView)findViewById(R.id.b_1); // boton para mostrar el formulario de inicio de sesion
        activity_login = (RelativeLayout) findViewById(R.id.rootLayout);
        layPass = (TextInputLayout) findViewById(R.id.layPass);

        // Registers the activity itself, so the onClick below runs when b_1 is tapped and reveals
        // the password field, button, checkbox and reset link.
        findViewById(R.id.b_1).setOnClickListener(this);

        // Client pointed at Common.backendUrl(), with Gson turning the JSON login reply into
        // Driver objects; built once per activity creation.
        builder = new Retrofit.Builder()
                .baseUrl(Common.backendUrl())
                .addConverterFactory(GsonConverterFactory.create());

        retrofit = builder.build();
        userClient = retrofit.create(UserClient.class);

        // Recuperar las credenciales guardadas
        sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        sharedPreferences2 = getSharedPreferences("Login", Context.MODE_PRIVATE);
        editor2 = sharedPreferences2.edit();

        // Prefills the form from the last saved values. A missing key yields null, which the
        // fields show as empty text, and the empty strings saved when the remember box was
        // unchecked clear the fields the same way.
        if(sharedPreferences2 != null){
            TextEmail.setText(sharedPreferences2.getString("user", null));
            TextPass.setText(sharedPreferences2.getString("pass", null));
            // Reads the same two keys from the same file, so it sets the same text a second time.
            mostrarDatos();

        }

        if (Common.passwordLogin == " "){
            System.out.println("campo vacio");
        }

        RBsesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A reset dialog is built and shown on each touch event delivered to the link; returning
        // false lets the view's own touch handling run as well.
        contra_olvidada.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                showDialogContra().show();

                return false;
            }
        });

        btnIniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iniciarsesion();
            }
        });

    }

    /**
     * Copies the saved "user" and "pass" values from the "Login" file into the email and password
     * fields.
     */
    public void mostrarDatos(){
        String mostrarEmail = sharedPreferences2.getString("user", null);
        String mostrarPass = sharedPreferences2.getString("pass", null);
        TextEmail.setText(mostrarEmail);
        TextPass.setText(mostrarPass);
    }

    /**
     * Validates the fields, saves or clears the remembered credentials, then sends the login
     * asynchronously; every outcome arrives in the callback, so nothing after enqueue waits for
     * the server.
     */
    private void iniciarsesion(){

        final String email_ = TextEmail.getText().toString().trim();
        final String pass_ = TextPass.getText().toString().trim();


        if(email_.isEmpty() || pass_.isEmpty()){
            Toast.makeText(getApplicationContext(),getString(R.string.Credenciales), Toast.LENGTH_LONG).show();
        }else{

            // The remember box decides what goes to the "Login" file: the typed values when
            // checked, empty strings otherwise, which is what the next onCreate prefills.
            if(RBsesion.isChecked()){
                sharedPreferencesEmail(email_, pass_);
            }else{
                String user = "";
                String pass = "";
                sharedPreferencesEmail(user, pass);
            }

            // Hides the keyboard before the request so the result toasts are not covered.
            closeTecladoMovil();

            Login login = new Login(email_, pass_);
            Call<Driver> call= userClient.login(login);

            // Retrofit on Android delivers these callbacks on the main thread, so the toasts and
            // the later view work run directly; onResponse also receives 4xx and 5xx replies,
            // which isSuccessful separates from 2xx.
            call.enqueue(new Callback<Driver>() {
                @Override
                public void onResponse(Call<Driver> call, Response<Driver> response) {
                    if(response.isSuccessful()){
                        // The trimmed input and the profile data go into static Common fields that
                        // other screens read after this activity finishes.
                        Common.usuarioLogin = email_;
                        Common.passwordLogin = pass_;

                        token = response.body().getToken();
                        Common.idConductor = response.body().getUcm().getId();
                        Common.nombre_user = response.body().getUcm().getUserName();
                        Common.token =  response.body().getToken();
                        Common.condutor_name = response.body().getUcm().getFullName();
                        // Company name, id and license come from the taxi company nested in the
                        // returned profile.
                        Common.company_driver = response.body().getUcm().getTaxiCompany().getName();
                        Common.company_id = response.body().getUcm().getTaxiCompanyId();
                        Common.email = response.body().getUcm().getEmail();
                        Common.telefono = response.body().getUcm().getPhone();
                        Common.foto_perfil = response.body().getUcm().getPhotoPath();
                        Common.licencia = response.body().getUcm().getLicense();
                        Common.license_company = response.body().getUcm().getTaxiCompany().getLicense();

                        // Each fare's ttyCode picks which group of Common fields it fills and sets
                        // that group's viaje_* flag; a code matched by none of the five checks is
                        // skipped. This method only ever sets those flags to true.
                        if(response.body().getFares() != null){

                            for (Fare currenttaxafare : response.body().getFares()) {

                                // MEDICO
                                if (currenttaxafare.getTtyCode().equals("SM001"))
                                {
                                    // Every fare in every region of every company overwrites the
                                    // same m_* fields, so the last one iterated wins: with region
                                    // A then region B each holding one fare, B's prices remain.
                                    Common.viaje_medico = true;
                                    for (TripTypeCompanyTaxiCompany tarifa : currenttaxafare.getTripTypeCompanyTaxiCompanies()) {

                                        // A company without a region list is skipped instead of
                                        // iterating null.
                                        if (tarifa.getTripTypeCompanyTaxiCompanyRegions() == null)
                                            continue;

                                        for (TripTypeCompanyTaxiCompanyRegion innerTarifa : tarifa.getTripTypeCompanyTaxiCompanyRegions()) {

                                            for (Fare_ currentTarifa : innerTarifa.getFares()) {
                                                Common.m_topDescription = currentTarifa.getTopDescription();
                                                Common.m_Bottom_Description = currentTarifa.getBottomDescription();
                                                Common.m_Base_Price = currentTarifa.getBasePrice();
                                                Common.m_Minimum_Fare = currentTarifa.getMinimumFare();
                                                Common.m_Price_x_Unit = currentTarifa.getPriceXUnit();
                                                Common.m_Price_x_Minute = currentTarifa.getPriceXMinute();
                                                Common.m_Price_Waiting_x_Minute = currentTarifa.getPriceWaitingXMinute();
                                                Common.m_Cancelation_Fee = currentTarifa.getCancelationFee();
                                                Common.m_Night_Fare = currentTarifa.getNightFare();
                                                Common.m_nf_Start = currentTarifa.getNfStart();
                                                Common.m_nf_End = currentTarifa.getNfEnd();
                                            }
                                        }

                                    }
                                }
                                // TAXI
                                if (currenttaxafare.getTtyCode().equals("ST002"))
                                {
                                    // Same traversal as the medical branch, but it also records
                                    // the service id and splits fares into night and day groups.
                                    Common.viaje_taximetro = true;

                                    Common.t_id_service = currenttaxafare.getId();
                                    for (TripTypeCompanyTaxiCompany tarifa : currenttaxafare.getTripTypeCompanyTaxiCompanies()) {
                                        // Recorded before the region check, so it ends as the id
                                        // of the last company listed even when that company has no
                                        // regions.
                                        Common.t_trip_type_company_taxi_companies = tarifa.getId();
                                        if (tarifa.getTripTypeCompanyTaxiCompanyRegions() == null)
                                            continue;

                                        for (TripTypeCompanyTaxiCompanyRegion innerTarifa : tarifa.getTripTypeCompanyTaxiCompanyRegions()) {

                                            for (Fare_ currentTarifa : innerTarifa.getFares()) {

                                                // Night fares fill the tn_* fields and day fares the
                                                // t_* fields, so one region can supply both; within
                                                // each group the last fare iterated wins, and a
                                                // false night flag takes the day branch.
                                                if (currentTarifa.getNightFare().equals(true)) {
                                                    Common.tn_topDescription = currentTarifa.getTopDescription();
                                                    Common.tn_Bottom_Description = currentTarifa.getBottomDescription();
                                                    Common.tn_Base_Price = currentTarifa.getBasePrice();
                                                    Common.tn_Minimum_Fare = currentTarifa.getMinimumFare();
                                                    Common.tn_Price_x_Unit = currentTarifa.getPriceXUnit();
                                                    Common.tn_Price_x_Minute = currentTarifa.getPriceXMinute();
                                                    Common.tn_Price_Waiting_x_Minute = currentTarifa.getPriceWaitingXMinute();
                                                    Common.tn_Cancelation_Fee = currentTarifa.getCancelationFee();
                                                    Common.tn_Night_Fare = currentTarifa.getNightFare();
                                                    Common.tn_nf_Start = currentTarifa.getNfStart();
                                                    Common.tn_nf_End = currentTarifa.getNfEnd();

                                                } else {
                                                    Common.t_topDescription = currentTarifa.getTopDescription();
                                                    Common.t_Bottom_Description = currentTarifa.getBottomDescription();
                                                    Common.t_Base_Price = currentTarifa.getBasePrice();
                                                    Common.t_Minimum_Fare = currentTarifa.getMinimumFare();
                                                    Common.t_Price_x_Unit = currentTarifa.getPriceXUnit();
                                                    Common.t_Price_x_Minute = currentTarifa.getPriceXMinute();
                                                    Common.t_Price_Waiting_x_Minute = currentTarifa.getPriceWaitingXMinute();
                                                    Common.t_Cancelation_Fee = currentTarifa.getCancelationFee();
                                                    Common.t_Night_Fare = currentTarifa.getNightFare();
                                                    Common.t_nf_Start = currentTarifa.getNfStart();
                                                    Common.t_nf_End = currentTarifa.getNfEnd();
                                                }
                                            }
                                        }

                                    }
                                }
                                // DELIVERY
                                if (currenttaxafare.getTtyCode().equals("DR001"))
                                {
                                    // Same pattern as the taxi branch without the night split: ids
                                    // are recorded per company and the last fare iterated fills
                                    // the d_* fields.
                                    Common.viaje_delivery = true;

                                    Common.d_id_service = currenttaxafare.getId();
                                    for (TripTypeCompanyTaxiCompany tarifa : currenttaxafare.getTripTypeCompanyTaxiCompanies()) {

                                        Common.d_trip_type_company_taxi_companies = tarifa.getId();

                                        if (tarifa.getTripTypeCompanyTaxiCompanyRegions() == null)
                                            continue;

                                        for (TripTypeCompanyTaxiCompanyRegion innerTarifa : tarifa.getTripTypeCompanyTaxiCompanyRegions()) {

                                            for (Fare_ currentTarifa : innerTarifa.getFares()) {
                                                Common.d_topDescription = currentTarifa.getTopDescription();
                                                Common.d_Bottom_Description = currentTarifa.getBottomDescription();
                                                Common.d_Base_Price = currentTarifa.getBasePrice();
                                                Common.d_Minimum_Fare = currentTarifa.getMinimumFare();
                                                Common.d_Price_x_Unit = currentTarifa.getPriceXUnit();
                                                Common.d_Price_x_Minute = currentTarifa.getPriceXMinute();
                                                Common.d_Price_Waiting_x_Minute = currentTarifa.getPriceWaitingXMinute();
                                                Common.d_Cancelation_Fee = currentTarifa.getCancelationFee();
                                                Common.d_Night_Fare = currentTarifa.getNightFare();
                                                Common.d_nf_Start = currentTarifa.getNfStart();
                                                Common.d_nf_End = currentTarifa.getNfEnd();
                                            }
                                        }
                                    }
                                }
                                // DELIVERY
                                // SMARTCAB
                                if (currenttaxafare.getTtyCode().equals("SD005"))
                                {
                                    // Same traversal again, adding the flat rate that decides
                                    // whether the service is fixed-price.
                                    Common.viaje_smartcab = true;

                                    Common.sc_id_service = currenttaxafare.getId();
                                    for (TripTypeCompanyTaxiCompany tarifa : currenttaxafare.getTripTypeCompanyTaxiCompanies()) {

                                        Common.sc_trip_type_company_taxi_companies = tarifa.getId();

                                        if (tarifa.getTripTypeCompanyTaxiCompanyRegions() == null)
                                            continue;

                                        for (TripTypeCompanyTaxiCompanyRegion innerTarifa : tarifa.getTripTypeCompanyTaxiCompanyRegions()) {

                                            for (Fare_ currentTarifa : innerTarifa.getFares()) {
                                                Common.sc_topDescription = currentTarifa.getTopDescription();
                                                Common.sc_Bottom_Description = currentTarifa.getBottomDescription();
                                                Common.sc_Flat_Rate = currentTarifa.getFlatRate();
                                                // A positive flat rate marks the service as
                                                // fixed-price: 12.5 sets sc_tarifa_fija true, while
                                                // 0.0 or a negative value sets it false. It is
                                                // recomputed for every fare, so it reflects the last
                                                // one.
                                                if(Common.sc_Flat_Rate > 0.0){
                                                    Common.sc_tarifa_fija = true;
                                                }else{
                                                    Common.sc_tarifa_fija = false;
                                                }
                                                Common.sc_Base_Price = currentTarifa.getBasePrice();
                                                Common.sc_Minimum_Fare = currentTarifa.getMinimumFare();
                                                Common.sc_Price_x_Unit = currentTarifa.getPriceXUnit();
                                                Common.sc_Price_x_Minute = currentTarifa.getPriceXMinute();
                                                Common.sc_Price_Waiting_x_Minute = currentTarifa.getPriceWaitingXMinute();
                                                Common.sc_Cancelation_Fee = currentTarifa.getCancelationFee();
                                                Common.sc_Night_Fare = currentTarifa.getNightFare();
                                                Common.sc_nf_Start = currentTarifa.getNfStart();
                                                Common.sc_nf_End = currentTarifa.getNfEnd();
                                            }
                                        }
                                    }
                                }
                                // SMARTCAB
                                // GLP01
                                if (currenttaxafare.getTtyCode().equals("GLP01"))
                                {
                                    // Mirrors the smartcab branch field for field, writing the
                                    // glp_* group instead.
                                    Common.viaje_glp = true;

                                    Common.glp_id_service = currenttaxafare.getId();
                                    for (TripTypeCompanyTaxiCompany tarifa : currenttaxafare.getTripTypeCompanyTaxiCompanies()) {

                                        Common.glp_trip_type_company_taxi_companies = tarifa.getId();

                                        if (tarifa.getTripTypeCompanyTaxiCompanyRegions() == null)
                                            continue;

                                        for (TripTypeCompanyTaxiCompanyRegion innerTarifa : tarifa.getTripTypeCompanyTaxiCompanyRegions()) {

                                            for (Fare_ currentTarifa : innerTarifa.getFares()) {
                                                Common.glp_topDescription = currentTarifa.getTopDescription();
                                                Common.glp_Bottom_Description = currentTarifa.getBottomDescription();
                                                Common.glp_Flat_Rate = currentTarifa.getFlatRate();

                                                // Same rule as for smartcab: 8.0 gives true, 0.0
                                                // gives false, and the last fare iterated decides.
                                                if(Common.glp_Flat_Rate > 0.0){
                                                    Common.glp_tarifa_fija = true;
                                                }else{
                                                    Common.glp_tarifa_fija = false;
                                                }

                                                Common.glp_Base_Price = currentTarifa.getBasePrice();
                                                Common.glp_Minimum_Fare = currentTarifa.getMinimumFare();
                                                Common.glp_Price_x_Unit = currentTarifa.getPriceXUnit();
                                                Common.glp_Price_x_Minute = currentTarifa.getPriceXMinute();
                                                Common.glp_Price_Waiting_x_Minute = currentTarifa.getPriceWaitingXMinute();
                                                Common.glp_Cancelation_Fee = currentTarifa.getCancelationFee();
                                                Common.glp_Night_Fare = currentTarifa.getNightFare();
                                                Common.glp_nf_Start = currentTarifa.getNfStart();
                                                Common.glp_nf_End = currentTarifa.getNfEnd();
                                            }
                                        }
                                    }
                                }
                                // GLP01

                            }

                        }

                        // A 2xx reply without a token stays on this screen with a generic toast,
                        // while the Common fields filled above remain set.
                        if(token != null){
                            abrirMiCuenta();
                        }else {
                            Toast.makeText(Inicio_sesion.this, "ERROR !", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        // Non-2xx replies, such as a 401, show the same credentials message as
                        // empty fields.
                        Toast.makeText(Inicio_sesion.this, getString(R.string.Credenciales), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Driver> call, Throwable t) {
                    // Reached when no HTTP reply is obtained or the body cannot be converted.
                    Toast.makeText(Inicio_sesion.this, "error ", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Writes through the editor opened in onCreate, so onCreate must have run first; apply saves
     * the change in the background.
     */
    public void sharedPreferencesEmail(String mail, String pass){
        editor.putString("user", mail);
        editor.putString("pass", pass);
        editor.apply();
    }

    private void abrirMiCuenta(){
        final DatabaseReference bdRunrumm;
        // The path Usuarios/Conductores/<license_company> is built before sign-in; the signed-in
        // user's uid is appended only after sign-in succeeds.
        bdRunrumm = FirebaseDatabase.getInstance().getReference("Usuarios").child("Conductores").child(Common.license_company);
        // init must come before the progressBar call, since the field is assigned nowhere else.
        init();
        progressBar.setVisibility(View.VISIBLE);

        // Reads the form again instead of reusing iniciarsesion's values; with the same trim the
        // text matches unless it was edited while the request was pending.
        String email = TextEmail.getText().toString().trim();
        String pass = TextPass.getText().toString().trim();

        firebaseAuth.signInWithEmailAndPassword(email, pass).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task ) {

                if(task.isSuccessful()){

                    // One-shot read of Usuarios/Conductores/<license_company>/<uid> into
                    // Common.currentUser. Firebase completes it asynchronously, so Inicio may
                    // start before currentUser is set, and a cancelled read leaves it unchanged.
                    bdRunrumm.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    Common.currentUser = dataSnapshot.getValue(User.class);
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                }
                            });

                    String user_id = firebaseAuth.getCurrentUser().getUid();
                    // Token and company go under Usuarios/Conductores/<uid>, a path without the
                    // license segment; updateChildren changes only these two keys and its result
                    // is not awaited.
                    mDatabase = FirebaseDatabase.getInstance().getReference().child("Usuarios").child("Conductores").child(user_id);
                    Map<String, Object> post = new HashMap<>();
                    post.put("token", Common.token);
                    post.put("compania", Common.company_driver);
                    mDatabase.updateChildren(post);

                    Intent intent = new Intent(getApplicationContext(), Inicio.class);
                    startActivity(intent);

                    // Hides the spinner after 6000 ms, that is six seconds.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            progressBar.setVisibility(View.GONE);

                        }

                    }, 6000);

                    // Stores the untrimmed field text in "myPrefs", apart from the trimmed copy
                    // kept in the "Login" file.
                    savePrefsData(TextEmail.getText().toString(), TextPass.getText().toString());

                    // Called after startActivity and before finish so the slide animation applies
                    // to this screen change.
                    overridePendingTransition(R.anim.slide_rigth_to_left_enter,R.anim.slide_rigth_to_left_exit);
                    finish();

                }else{
                    // A failed Firebase sign-in stops the spinner and keeps the user here with the
                    // credentials message.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getString(R.string.Credenciales), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Returns the isLogin flag that savePrefsData writes, or false when the key has never been
     * saved.
     */
    private boolean restorePrefData(){

        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPrefs", MODE_PRIVATE);

        Boolean isLogin = pref.getBoolean("isLogin", false);

        return  isLogin;
    }

    /**
     * The password is kept only while the remember box is checked, otherwise an empty string is
     * stored; isLogin becomes true on every successful sign-in. commit writes synchronously,
     * unlike the apply used for the "Login" file.
     */
    private void savePrefsData(String email, String pass) {

        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPrefs",MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("isMail", email );
        editor.putString("isPass", RBsesion.isChecked() ? pass : "");
        editor.putBoolean("isLogin",true);

        editor.commit();
    }

    private void init() {
        progressBar = findViewById(R.id.progress_bar_in);
    }

    /**
     * The clicked view is ignored, since only b_1 is registered here; afterwards the reveal button
     * is gone and cannot be tapped again.
     */
    @Override
    public void onClick(View v) {
            TextPass.setVisibility(View.VISIBLE);
            btnIniciar.setVisibility(View.VISIBLE);
            RBsesion.setVisibility(View.VISIBLE);
            contra_olvidada.setVisibility(View.VISIBLE);
            layPass.setVisibility(View.VISIBLE);
            btnMostrarFormulario.setVisibility(View.GONE);
    }


    /**
     * Builds the reset dialog without showing it; the caller shows the returned dialog.
     */
    private AlertDialog showDialogContra(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Inicio_sesion.this);
        // Inflated with no parent because the builder attaches the view to the dialog.
        View v = getLayoutInflater().inflate(R.layout.layout_contrasena_olvidada, null);

        final MaterialEditText edtEmail = (MaterialEditText)v.findViewById(R.id.edtEmail);

        Button btn_confirmar = (Button)v.findViewById(R.id.confirmar);
        Button btn_cancelar = (Button)v.findViewById(R.id.cancelar);

        builder.setView(v);

        final AlertDialog dialog = builder.create();

        btn_confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner dialog stays up until the reset request completes either way.
                final AlertDialog waitingDialog = new SpotsDialog(Inicio_sesion.this);
                waitingDialog.show();

                // The reset email goes to the trimmed address typed in the dialog, not to the
                // login form's email.
                firebaseAuth.sendPasswordResetEmail(edtEmail.getText().toString().trim())
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                waitingDialog.dismiss();
                                // On failure this listener shows nothing, because the failure
                                // listener below reports the error.
                                if (task.isSuccessful())
                                    Snackbar.make(activity_login, "Please check your e-mail", Snackbar.LENGTH_LONG)
                                            .show();

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        waitingDialog.dismiss();
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of failing.
                        Snackbar.make(activity_login, ""+e.getMessage(), Snackbar.LENGTH_LONG)
                                .show();

                    }
                });

                // The form dialog closes right away, before the request finishes, while the
                // spinner keeps showing the wait.
                dialog.dismiss();

            }
        });

        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;

    }

    /**
     * Hides the soft keyboard from whichever view holds focus; with no focused view nothing
     * happens.
     */
    private void closeTecladoMovil() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
