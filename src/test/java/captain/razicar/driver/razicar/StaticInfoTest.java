/*
 * Tests StaticInfo's helpers under Robolectric. Toasts are read back through AppTest.toast(), and
 * a list is sent through convertToString and back. getAddress runs against FoundGeocoder, which
 * @Config installs as the shadow of Geocoder, so the test chooses what getFromLocation returns.
 */
package captain.razicar.driver.razicar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StaticInfoTest.FoundGeocoder.class)
public class StaticInfoTest {

    /** A geocoder that finds the addresses that the test gives it. */
    @Implements(Geocoder.class)
    public static class FoundGeocoder {
        /**
         * Both tests share this field through the shadow, and each getAddress call uses whatever
         * was assigned last, including null.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored, so the result depends only on found.
            return found;
        }
    }

    @Test
    public void helpers() {
        Context context = RuntimeEnvironment.getApplication();
        StaticInfo.ShowToast("Saved", context);
        assertEquals("Saved", AppTest.toast());
        StaticInfo.ShowToast2("Saved again", context);
        assertEquals("Saved again", AppTest.toast());

        ArrayList<String> list = new ArrayList<>(Arrays.asList("one", "two \"quoted\""));
        // The embedded double quotes check that the round trip keeps them.
        assertEquals(list, StaticInfo.convertToArrayList(StaticInfo.convertToString(list)));
        assertEquals(2, StaticInfo.getSizeName(context));
    }

    @Test
    public void addressGivesTheCountryCode() {
        Address address = new Address(Locale.US);
        address.setCountryCode("KE");
        FoundGeocoder.found = Collections.singletonList(address);
        assertEquals("KE", StaticInfo.getAddress(RuntimeEnvironment.getApplication(), -1.29, 36.82));
        FoundGeocoder.found = Collections.emptyList();
        // An empty result and a null result must both give an empty string rather than a failure.
        assertEquals("", StaticInfo.getAddress(RuntimeEnvironment.getApplication(), 0, 0));
        FoundGeocoder.found = null;
        assertEquals("", StaticInfo.getAddress(RuntimeEnvironment.getApplication(), 0, 0));
    }
}
