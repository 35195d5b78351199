/*
 * Holds state shared by all the screens as static fields. Login fills the session, the company's
 * trip types and one fare set for each trip type, named by prefix. The taximeter reads the t_ and
 * tn_ fares and writes the last trip summary. The fields live only as long as the process, so a
 * restart leaves them null or false until login runs again. It also builds the backend, FCM and
 * Maps base URLs and turns coordinates into a readable address.
 */
package obnelio.smartcabtechnologies.mobility.Common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import obnelio.smartcabtechnologies.mobility.Adapter.User;
import obnelio.smartcabtechnologies.mobility.Remote.IGoogleAPI;

/**
 * Datos compartidos por las pantallas: sesion del conductor, tarifas de cada tipo de viaje y el
 * ultimo viaje de taximetro.
 */
public class Common {
    // Sesion
    public static String usuarioLogin, passwordLogin, token;
    /**
     * The Integer fields stay null until login sets them, so unboxing them before then throws.
     */
    public static Integer idConductor, company_id;
    public static String nombre_user, condutor_name, company_driver, email, telefono, foto_perfil, licencia, license_company;
    /**
     * The Firebase driver record for the signed-in user.
     */
    public static User currentUser;
    public static Location mLastLocation;
    // Tipos de viaje que ofrece la compania
    public static boolean viaje_medico, viaje_taximetro, viaje_delivery, viaje_smartcab, viaje_glp;
    // Tarifas m_
    public static String m_topDescription, m_Bottom_Description;
    /**
     * Each prefix has the same fare fields: base, minimum, per unit, per minute, waiting per
     * minute and cancellation.
     */
    public static Double m_Base_Price, m_Minimum_Fare, m_Price_x_Unit, m_Price_x_Minute, m_Price_Waiting_x_Minute, m_Cancelation_Fee;
    public static Boolean m_Night_Fare;
    /**
     * The night-window limits are plain Objects. Carrera_Taximetro.nocturna compares their
     * toString values as HH:mm:ss text.
     */
    public static Object m_nf_Start, m_nf_End;
    // Tarifas t_
    public static String t_topDescription, t_Bottom_Description;
    public static Double t_Base_Price, t_Minimum_Fare, t_Price_x_Unit, t_Price_x_Minute, t_Price_Waiting_x_Minute, t_Cancelation_Fee;
    public static Boolean t_Night_Fare;
    public static Object t_nf_Start, t_nf_End;
    /**
     * These ids go into the taximeter trip sent to the backend; tn_ has none of its own.
     */
    public static Integer t_id_service, t_trip_type_company_taxi_companies;
    // Tarifas tn_
    public static String tn_topDescription, tn_Bottom_Description;
    public static Double tn_Base_Price, tn_Minimum_Fare, tn_Price_x_Unit, tn_Price_x_Minute, tn_Price_Waiting_x_Minute, tn_Cancelation_Fee;
    public static Boolean tn_Night_Fare;
    public static Object tn_nf_Start, tn_nf_End;
    // Tarifas d_
    public static String d_topDescription, d_Bottom_Description;
    public static Double d_Base_Price, d_Minimum_Fare, d_Price_x_Unit, d_Price_x_Minute, d_Price_Waiting_x_Minute, d_Cancelation_Fee;
    public static Boolean d_Night_Fare;
    public static Object d_nf_Start, d_nf_End;
    public static Integer d_id_service, d_trip_type_company_taxi_companies;
    // Tarifas sc_
    public static String sc_topDescription, sc_Bottom_Description;
    public static Double sc_Base_Price, sc_Minimum_Fare, sc_Price_x_Unit, sc_Price_x_Minute, sc_Price_Waiting_x_Minute, sc_Cancelation_Fee, sc_Flat_Rate;
    public static Boolean sc_Night_Fare;
    public static Object sc_nf_Start, sc_nf_End;
    public static Integer sc_id_service, sc_trip_type_company_taxi_companies;
    /**
     * The sc_ and glp_ sets also carry a flat rate and a flag that marks it as fixed.
     */
    public static boolean sc_tarifa_fija;
    // Tarifas glp_
    public static String glp_topDescription, glp_Bottom_Description;
    public static Double glp_Base_Price, glp_Minimum_Fare, glp_Price_x_Unit, glp_Price_x_Minute, glp_Price_Waiting_x_Minute, glp_Cancelation_Fee, glp_Flat_Rate;
    public static Boolean glp_Night_Fare;
    public static Object glp_nf_Start, glp_nf_End;
    public static Integer glp_id_service, glp_trip_type_company_taxi_companies;
    public static boolean glp_tarifa_fija;
    // Ultimo viaje de taximetro
    public static String t_tiempo, t_distancia, t_origen, t_destino;

    /** Backend URL: system property mobility.backend.url, else the production host. */
    public static String backendUrl() {
        // Setting the system property, for example in tests, redirects every Retrofit client built
        // from this method.
        return System.getProperty("mobility.backend.url", "https://backend.example/");
    }

    /** FCM URL: system property mobility.fcm.url, else Google's host. */
    public static String fcmUrl() {
        return System.getProperty("mobility.fcm.url", "https://fcm.googleapis.com/");
    }

    public static IGoogleAPI getGoogleAPI() {
        // A new Retrofit instance is built on each call.
        return new Retrofit.Builder().baseUrl("https://maps.googleapis.com/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(IGoogleAPI.class);
    }

    /** First address line from the Geocoder, or the coordinates when it has none. */
    public static String direccion(Context context, double lat, double lng) {
        // The Geocoder blocks while it looks up the address, so callers run it on their own
        // thread.
        try {
            List<Address> a = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            // Only the first result's first address line is used.
            if (a != null && !a.isEmpty()) return a.get(0).getAddressLine(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no address, or when the lookup fails, the raw coordinates are joined, so 1.5 and
        // -2.25 give "1.5, -2.25".
        return lat + ", " + lng;
    }
}
