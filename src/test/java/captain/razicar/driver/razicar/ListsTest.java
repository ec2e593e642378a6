/*
 * Checks the driver's notification and ride lists, the toast for an unknown driver, and the
 * contact screen. Each screen is started through AppTest.screen with a saved user id.
 */
package captain.razicar.driver.razicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ListsTest extends AppTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsOfTheDriver() throws Exception {
        ListView list = (ListView) screen(NotificationScreen.class, "1");
        // Rows appear only after the server answers, so the test waits for both; user 1 has one
        // valid and one expired notification.
        waitFor(() -> list.getChildCount() == 2);
        View valid = list.getChildAt(0), expired = list.getChildAt(1);
        assertEquals("Weekend bonus", text(valid, R.id.first_txt));
        assertEquals("Complete 10 rides by Sunday", text(valid, R.id.second_txt));
        assertEquals("Code WEEKEND10", text(valid, R.id.promo_txt));
        assertEquals("VALID", text(valid, R.id.expired));
        // A valid notification's label is drawn in green.
        assertEquals(Color.GREEN, ((TextView) valid.findViewById(R.id.expired)).getCurrentTextColor());
        assertEquals("Night bonus", text(expired, R.id.first_txt));
        assertEquals("EXPIRED", text(expired, R.id.expired));
    }

    @Test
    public void ridesOfTheDriver() throws Exception {
        // The first ride is checked for date, price, start and end names and status; the second
        // only for its status.
        RecyclerView list = (RecyclerView) screen(DriverDetails.class, "1");
        waitFor(() -> list.getChildCount() == 2);
        View ride = list.getChildAt(0);
        assertEquals("2026-12-01 09:30", text(ride, R.id.txt_date));
        assertEquals("12.50", text(ride, R.id.txt_price));
        assertEquals("Central Station", text(ride, R.id.location_name));
        assertEquals("Airport", text(ride, R.id.txt_endname));
        assertEquals("Completed", text(ride, R.id.txt_status));
        assertEquals("Cancelled", text(list.getChildAt(1), R.id.txt_status));
    }

    @Test
    public void unknownDriverShowsTheServerMessage() throws Exception {
        // An id the server does not know gives the server's message as a toast instead of rows.
        screen(NotificationScreen.class, "99");
        waitForToast("User not found");
    }

    @Test
    public void contactDetails() {
        // No wait is needed, since the text comes from resources, not the server.
        TextView details = (TextView) screen(Contactus.class, "1");
        assertTrue(details.getText().toString().contains("Email: support@rideapp.example"));
    }
}
