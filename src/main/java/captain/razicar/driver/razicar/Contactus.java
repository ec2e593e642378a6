/*
 * Shows the contact details string resource in one TextView with 48-pixel padding, which is the
 * whole content, without a layout file or network call.
 */
package captain.razicar.driver.razicar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Contactus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView details = new TextView(this);
        details.setPadding(48, 48, 48, 48);
        details.setText(R.string.contact_details);
        setContentView(details);
    }
}
