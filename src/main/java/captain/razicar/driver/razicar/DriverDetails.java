/*
 * Lists the saved driver's rides. A RecyclerView built in code is the whole screen, and
 * StaticInfo.GetList fetches the "myrides" list for the saved user id. Until that answer arrives
 * the list has no adapter and stays blank.
 */
package captain.razicar.driver.razicar;

import Adapters.Adapters_myrides;

import Model.MyRides;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class DriverDetails extends AppCompatActivity {
    public static final String MY_PREFS_NAME = "MyPrefsFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);

        // Without a saved id the literal "Nill" is passed as the user id; the prefs file name must
        // match the one MainActivity writes at login.
        String userid = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getString("user_id", "Nill");
        StaticInfo.GetList(this, Volley.newRequestQueue(this), "myrides", userid, MyRides[].class,
                new Response.Listener<ArrayList<MyRides>>() {
                    @Override
                    public void onResponse(ArrayList<MyRides> rides) {
                        // The adapter is attached only here, so a refused or failed request leaves
                        // the list without rows.
                        recyclerView.setAdapter(new Adapters_myrides(DriverDetails.this, rides));
                    }
                });
    }
}
