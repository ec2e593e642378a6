/*
 * Checks login against the test server. A successful login saves the driver and opens SideMenu,
 * and the country list fills in the code. Refusals and empty fields give their toasts without
 * saving anything or leaving the screen, and a saved id skips the form.
 */
package captain.razicar.driver.razicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void loginSavesTheDriverAndOpensTheMainScreen() throws Exception {
        MainActivity main = login("+91", "9876543210", "secret");
        assertEquals(SideMenu.class.getName(), started(main).getComponent().getClassName());
        // These are the four values saved from the login answer; the server also marks user 1 as
        // logged in.
        assertEquals("1", prefs().getString("user_id", null));
        assertEquals("Asha", prefs().getString("driver_name", null));
        assertEquals("120", prefs().getString("wallet", null));
        assertTrue(prefs().getString("profile_image", "").endsWith(".png"));
        assertTrue(server.users.get("1").loggedIn);
    }

    @Test
    public void countryListSetsTheCode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView code = main.findViewById(R.id.txt_code);
        RecyclerView list = main.findViewById(R.id.recycler_countries);
        // The list is hidden until the code is tapped, and hidden again once a row is picked.
        assertEquals(View.GONE, list.getVisibility());
        code.performClick();
        waitFor(() -> list.getChildCount() >= 2);
        assertEquals("+91 India", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("+254 Kenya", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        ImageView flag = list.getChildAt(1).findViewById(R.id.flag);
        // The second row's flag image arrives asynchronously; the tap comes only once it is shown.
        waitFor(() -> flag.getDrawable() != null);
        list.getChildAt(1).performClick();
        assertEquals("+254", code.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void refusedLoginShowsTheServerMessage() throws Exception {
        MainActivity main = login("+91", "9876543210", "wrong");
        waitForToast("Wrong password");
        // An unknown phone number gets its own message; neither refusal saves an id or starts a
        // screen.
        login("+91", "1111", "secret");
        waitForToast("No driver with this phone number");
        assertNull(prefs().getString("user_id", null));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyFieldGivesItsToast() throws Exception {
        // Each call leaves exactly one field empty. User 1 never becomes logged in on the server,
        // so no request went out.
        assertEquals("Please select country code", toastAfter(login("", "9876543210", "secret")));
        assertEquals("Please enter phone number", toastAfter(login("+91", "", "secret")));
        MainActivity main = login("+91", "9876543210", "");
        assertEquals("Please enter password", toastAfter(main));
        assertFalse(server.users.get("1").loggedIn);
    }

    /**
     * Waits briefly so that a wrongly sent request would show, checks that no screen was started,
     * and returns the latest toast.
     */
    private static String toastAfter(MainActivity main) throws Exception {
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        return toast();
    }

    @Test
    public void savedDriverGoesStraightToTheMainScreen() throws Exception {
        prefs().edit().putString("user_id", "1").commit();
        // Only create is run: the saved id makes onCreate start SideMenu, finish and return before
        // any layout is set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(SideMenu.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
