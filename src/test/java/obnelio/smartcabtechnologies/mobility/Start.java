package obnelio.smartcabtechnologies.mobility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import backendstub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would (README): the stand-in backend on 127.0.0.1, the launcher
 * activity, the main looper past the splash; prints the screen reached. With -Dstart.user and
 * -Dstart.pass the login is saved first, as "remember" does.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Set before any HTTP client is created, so answers are posted to the main looper that the
        // loop below drains.
        System.setProperty("java.vm.name", "Dalvik");
        String url = BackendServer.start();
        // Both URLs are the same local server, which tells the backend and fcm/send calls apart by
        // path.
        System.setProperty("mobility.backend.url", url);
        System.setProperty("mobility.fcm.url", url);
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("start.user") != null) {
            // commit writes synchronously, so the saved login is in place before the launcher
            // activity is created; a missing start.pass is stored as an empty string.
            app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                    .putString("user", System.getProperty("start.user"))
                    .putString("pass", System.getProperty("start.pass", "")).commit();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop never ends early: each round idles the looper and sleeps 20 ms, and screen
        // keeps the last activity built, not the first.
        for (int i = 0; i < 150; i++) {
            if (intent != null && intent.getComponent() != null) { // others (a permission request) are the system's
                Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(c, intent).setup().get();
                // Advancing the looper clock by 2.5 s lets delayed posts, such as a splash timer,
                // fire and start the next activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Pops the next intent the app started, or null; a null round only idles, giving
            // background HTTP answers time to arrive.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        // A view that is not shown or has no visible area on screen is skipped, and so are all its
        // children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // hidden or off screen
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            // Children are visited in index order, so texts print in layout order, parent before
            // child.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
