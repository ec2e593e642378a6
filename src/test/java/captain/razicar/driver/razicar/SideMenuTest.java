/*
 * Checks the drawer screen: the header and wallet counter from saved prefs, the screen each menu
 * item opens, and exiting on a second back press. It also covers logout with and without a server
 * session, and the chat button shown for a ride request intent.
 */
package captain.razicar.driver.razicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Fragments.MapsFragment;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SideMenuTest extends AppTest {

    /**
     * Saves the id, name and wallet that the drawer reads, then builds the screen with the given
     * intent, which may be null.
     */
    static SideMenu sideMenu(String userId, Intent intent) {
        prefs().edit().putString("user_id", userId).putString("driver_name", "Asha").putString("wallet", "120").commit();
        return Robolectric.buildActivity(SideMenu.class, intent).setup().get();
    }

    /**
     * Runs a menu item's action as a tap in the drawer would.
     */
    static void select(SideMenu menu, int item) {
        ((NavigationView) menu.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void drawerShowsTheDriverAndOpensEachScreen() throws Exception {
        SideMenu menu = sideMenu("1", null);
        NavigationView nav = menu.findViewById(R.id.navigation);
        assertEquals("Asha", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_drivername)).getText().toString());
        // The wallet value appears in the action view of the fourth menu item.
        assertEquals("120", ((TextView) nav.getMenu().findItem(R.id.fourth).getActionView()
                .findViewById(R.id.txt_countermenu)).getText().toString());
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MapsFragment);
        // Without a ride request the map shows no chat button.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_chat).getVisibility());

        // Items and screens are paired by index; each selection must start the matching activity.
        int[] items = {R.id.second, R.id.thirdd, R.id.contactus, R.id.fifth};
        Class<?>[] screens = {NotificationScreen.class, DriverDetails.class, Contactus.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            select(menu, items[i]);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // The wallet item and the map item start no activity.
        select(menu, R.id.fourth);
        select(menu, R.id.first);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        SideMenu menu = sideMenu("1", null);
        menu.onBackPressed();
        // The first back press only warns; the second finishes the activity.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void logoutFromTheStartClearsTheDriverAndShowsLogin() throws Exception {
        // Logs in first so the server holds a session, then opens the exact intent that login
        // started.
        SideMenu menu = Robolectric.buildActivity(SideMenu.class, started(login("+91", "9876543210", "secret"))).setup().get();
        select(menu, R.id.six);
        assertEquals(MainActivity.class.getName(), started(menu).getComponent().getClassName());
        // Logout clears every saved value and ends the server session.
        assertTrue(prefs().getAll().isEmpty());
        assertFalse(server.users.get("1").loggedIn);
    }

    @Test
    public void refusedLogoutShowsTheServerMessage() throws Exception {
        // Each test starts a fresh server, so user 1 has no session and logout is refused; id 99
        // is unknown to the server.
        select(sideMenu("1", null), R.id.six);
        waitForToast("User is not logged in");
        select(sideMenu("99", null), R.id.six);
        waitForToast("User not found");
        // A refused logout keeps the saved id.
        assertEquals("99", prefs().getString("user_id", null));
    }

    @Test
    public void rideRequestShowsTheChatButton() {
        // With this intent the map fragment records the ride id, BGTOFG becomes "1", and the chat
        // button shows.
        Intent push = new Intent().putExtra("playfile", "yes").putExtra("request_id", "101").putExtra("bgtofg", "yes");
        SideMenu menu = sideMenu("1", push);
        assertEquals("101", MapsFragment.req_id);
        assertEquals("1", Singleton.BGTOFG);
        View chat = menu.findViewById(R.id.btn_chat);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        assertEquals(ChatScreen.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
