/*
 * Shows the saved driver's notifications. A ListView built in code is the whole screen, and once
 * StaticInfo.GetList returns the "notifications" list, the listener sets a NotificationAdapter
 * over it.
 */
package captain.razicar.driver.razicar;

import Adapters.NotificationAdapter;

import Model.NotificationModel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class NotificationScreen extends AppCompatActivity {
    public static final String MY_PREFS_NAME = "MyPrefsFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);

        // Without a saved id "Nill" is passed. For an id the server does not know, the tests
        // expect the server's message as a toast, and the list stays empty.
        String userid = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).getString("user_id", "Nill");
        StaticInfo.GetList(this, Volley.newRequestQueue(this), "notifications", userid, NotificationModel[].class,
                new Response.Listener<ArrayList<NotificationModel>>() {
                    @Override
                    public void onResponse(ArrayList<NotificationModel> notifications) {
                        listView.setAdapter(new NotificationAdapter(notifications, NotificationScreen.this));
                    }
                });
    }
}
