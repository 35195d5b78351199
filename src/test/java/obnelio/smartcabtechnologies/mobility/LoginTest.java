/*
 * Robolectric tests of how a driver gets signed in: the splash screen logging in with credentials
 * saved in the "Login" preferences, the Inicio_sesion login form, and its forgot-password dialog.
 * Each test drives a real activity, runs the main looper until the asynchronous work has ended,
 * then checks three things: which activity was started next, what was written into the static
 * fields of Common, and what Support.read returns from the driver record. Common and the
 * preference files persist between tests, so setUp calls Support.reset before each one.
 */
package obnelio.smartcabtechnologies.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;
import java.util.Map;

import obnelio.smartcabtechnologies.mobility.Common.Common;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Support.reset();
    }

    /**
     * The splash reads the "user" and "pass" keys of this file, and the login form writes or
     * blanks them, so the tests use it both to seed a saved login and to inspect the result.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    @Test
    public void splashWithSavedLoginFillsCommonAndOpensInicio() throws Exception {
        // commit() writes synchronously, so both values are stored before the splash is created
        // and reads them.
        login().edit().putString("user", "driver@demo.com").putString("pass", "demo123").commit();
        Splash_activity splash = Robolectric.setupActivity(Splash_activity.class);
        // idleFor moves the main-looper clock 2.5 s forward so tasks posted with a delay up to
        // then run; idleUntil then waits for the network login to finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Support.idleUntil(() -> splash.isFinishing());

        // getNextStartedActivity returns null when nothing was started, which would fail here with
        // a NullPointerException rather than an assertion message.
        assertEquals(Inicio.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Demo Cabs", Common.company_driver);
        assertEquals("LIC001", Common.license_company);
        // ST002: day and night fares are kept apart
        assertEquals(2.5, Common.t_Base_Price, 0);
        assertEquals(3.5, Common.tn_Base_Price, 0);
        assertEquals("22:00:00", Common.tn_nf_Start);
        // SD005 has a flat rate, GLP01 has none
        assertTrue(Common.sc_tarifa_fija);
        assertFalse(Common.glp_tarifa_fija);
        // DR001: the company without regions is skipped, the one with regions gives the fares
        assertEquals(3.0, Common.d_Base_Price, 0);
        assertTrue(Common.viaje_medico && Common.viaje_taximetro && Common.viaje_delivery);
        // The driver record sits under Usuarios/Conductores/<uid>, and its token must equal the
        // one kept in Common.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> driver = (Map<?, ?>) Support.read("Usuarios/Conductores/" + uid);
        assertEquals(Common.token, driver.get("token"));
        assertEquals("Demo Cabs", driver.get("compania"));
    }

    @Test
    public void splashOpensTheLoginScreenWhenTheSavedLoginIsRejectedOrTheBackendUnreachable() throws Exception {
        login().edit().putString("user", "driver@demo.com").putString("pass", "wrong").commit();
        // The first pass uses whatever backend URL the property already holds, where the saved
        // password is refused. The second uses port 1 on loopback, where the connection fails.
        // Both must end on Inicio_sesion.
        for (String url : new String[]{System.getProperty("mobility.backend.url"), "http://127.0.0.1:1/"}) {
            System.setProperty("mobility.backend.url", url);
            Splash_activity splash = Robolectric.setupActivity(Splash_activity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            Support.idleUntil(() -> splash.isFinishing());
            assertEquals(Inicio_sesion.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loginScreenChecksCredentialsAndRemembersThem() throws Exception {
        Inicio_sesion a = Robolectric.setupActivity(Inicio_sesion.class);
        View boton = a.findViewById(R.id.btniniciar);
        // The login button stays hidden until b_1 is clicked.
        assertEquals(View.GONE, boton.getVisibility());
        a.findViewById(R.id.b_1).performClick();
        assertEquals(View.VISIBLE, boton.getVisibility());

        // empty fields: toast, nothing sent
        boton.performClick();
        Support.idle();
        assertEquals(a.getString(R.string.Credenciales), ShadowToast.getTextOfLatestToast());
        // Empty fields must stop the request before any token is obtained.
        assertNull(Common.token);

        // wrong password: the backend answers 401, the toast shows, unchecked "remember" blanks the saved user
        ((EditText) a.findViewById(R.id.edtEmail)).setText("driver@demo.com");
        ((EditText) a.findViewById(R.id.edtPass)).setText("wrong");
        // Clears the earlier toast so the wait below only ends on a toast raised by this click.
        ShadowToast.reset();
        boton.performClick();
        Support.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.Credenciales), ShadowToast.getTextOfLatestToast());
        assertNull(Common.token);
        // With "remember" unchecked, a failed attempt leaves the key present with an empty value
        // rather than removing it.
        assertEquals("", login().getString("user", null));

        // right password, "remember" unchecked: the password is kept in no file
        ((EditText) a.findViewById(R.id.edtPass)).setText("demo123");
        boton.performClick();
        Support.idleUntil(() -> a.isFinishing());
        // The "isPass" key in the separate "myPrefs" file is also blanked, not removed.
        assertEquals("", a.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("isPass", null));
        assertEquals("", login().getString("pass", null));

        // right credentials with "remember": saved, Common filled, Inicio opened
        Support.login("driver@demo.com", "demo123");
        // These checks read what Support.login left behind, with "remember" set.
        assertEquals("driver@demo.com", login().getString("user", null));
        assertEquals("demo123", login().getString("pass", null));
        assertEquals("Demo Conductor", Common.condutor_name);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Inicio.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first search for the snackbar's text view by its id. Children are scanned from last to
     * first, so the most recently added view wins. Returns null when no snackbar is shown.
     */
    private static String snackbar(View v) {
        if (v instanceof TextView && v.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                String s = snackbar(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void forgotPasswordSendsResetMailOrShowsTheError() throws Exception {
        Inicio_sesion a = Robolectric.setupActivity(Inicio_sesion.class);
        View root = a.findViewById(R.id.rootLayout);
        // Each case pairs the e-mail typed with the expected snackbar text. null means any error
        // whose text contains "format".
        String[][] casos = {{"driver@demo.com", "Please check your e-mail"}, {"no-es-correo", null}};
        for (String[] caso : casos) {
            a.findViewById(R.id.b_1).performClick();
            android.view.MotionEvent toque = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0);
            // The forgot-password text is triggered with a raw ACTION_DOWN touch at 0,0 instead of
            // performClick.
            a.findViewById(R.id.txt_forgot_password).dispatchTouchEvent(toque);
            // The latest dialog is the one opened by this touch, so each pass fills in its own
            // dialog.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.edtEmail)).setText(caso[0]);
            dialog.findViewById(R.id.confirmar).performClick();
            Support.idle();
            // The search starts from the window's root view so that it also finds a snackbar
            // attached outside rootLayout.
            String texto = snackbar(root.getRootView());
            if (caso[1] != null) {
                assertEquals(caso[1], texto);
            } else {
                assertTrue(texto, texto.toLowerCase().contains("format"));
            }
        }
    }
}
