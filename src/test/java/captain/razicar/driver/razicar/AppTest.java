package captain.razicar.driver.razicar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rideserver.RideServer;

/** Starts the server stand-in for each test and points the proxy settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    RideServer server;

    @Before
    public void startServer() throws Exception {
        server = RideServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 200 && !shown.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.call());
    }

    /** Gives a request that should not have been sent the time to show. */
    static void settle() throws Exception {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
    }

    /** The text of the latest StaticInfo toast. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(R.id.mytoast)).getText().toString();
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    /** Waits for the activity to start another, and returns the intent it started it with. */
    static Intent started(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen for the saved driver and returns the view it shows. */
    static View screen(Class<? extends Activity> type, String userId) {
        prefs().edit().putString("user_id", userId).commit();
        Activity activity = Robolectric.buildActivity(type).setup().get();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Fills in the login form from the app's start and taps Login. */
    static MainActivity login(String code, String phone, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.txt_code)).setText(code);
        ((TextView) main.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) main.findViewById(R.id.et_password)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
        return main;
    }
}
