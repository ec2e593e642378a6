/*
 * Checks the password change against the test server. It covers reaching the screen from Settings,
 * a change the server then enforces at login, the screen's own checks on empty or mismatched
 * entries, and a refusal for an unknown user.
 */
package captain.razicar.driver.razicar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangePasswordTest extends AppTest {

    /**
     * Saves the user id before the screen is built, then fills both fields and taps update without
     * waiting for an answer.
     */
    static ChangePassword change(String userId, String password, String confirmation) {
        prefs().edit().putString("user_id", userId).commit();
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((TextView) screen.findViewById(R.id.new_changepass)).setText(password);
        ((TextView) screen.findViewById(R.id.new_confirmchangepasss)).setText(confirmation);
        screen.findViewById(R.id.btn_update).performClick();
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        ListView settings = (ListView) screen(SettingsActivity.class, "1");
        assertEquals("Change password", ((TextView) settings.getChildAt(0)).getText().toString());
        settings.performItemClick(settings.getChildAt(0), 0, 0);
        assertEquals(ChangePassword.class.getName(),
                shadowOf((Activity) settings.getContext()).getNextStartedActivity().getComponent().getClassName());

        change("1", "s3cret!", "s3cret!");
        waitForToast("Password updated");
        assertEquals("s3cret!", prefs().getString("password", null));
        // Clearing the prefs removes the saved id, so login() gets the form instead of a jump to
        // SideMenu.
        prefs().edit().clear().commit();
        login("+91", "9876543210", "secret");
        waitForToast("Wrong password");
        started(login("+91", "9876543210", "s3cret!"));
        assertEquals("1", prefs().getString("user_id", null));
    }

    @Test
    public void emptyOrDifferentEntriesGiveTheirToast() throws Exception {
        change("1", "", "");
        // Read without waiting, since these checks show their toast before any request is made.
        assertEquals("Please enter password", toast());
        change("1", "abc", "");
        assertEquals("Please enter confirm password", toast());
        change("1", "abc", "abd");
        assertEquals("Password does not match ", toast());
        // Gives a wrongly sent request time to arrive. User 1's stored password still being
        // "secret" shows that none of the three changes was sent.
        settle();
        assertEquals("secret", server.users.get("1").password);
    }

    @Test
    public void refusedChangeShowsTheServerMessage() throws Exception {
        change("99", "abc", "abc");
        waitForToast("User not found");
    }
}
