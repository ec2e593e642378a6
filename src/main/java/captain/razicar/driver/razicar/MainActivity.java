/*
 * Login screen of the driver app. If a user id is already saved, it opens SideMenu and closes
 * itself at once. Otherwise it shows the form: tapping the code field fetches the country list
 * into a RecyclerView, and picking a row fills in the code. The Login button checks the three
 * fields in order and posts them. A successful answer is saved to the shared preferences that the
 * later screens read.
 */
package captain.razicar.driver.razicar;

import Adapters.CountryListArrayAdapter;

import Model.Countrylist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    SharedPreferences prefs;
    TextView tv_code;
    EditText et_phone, et_password;
    RecyclerView recyclerView;
    RequestQueue queue;
    /**
     * Base address taken from resources; Login appends "login" straight onto it, so the value must
     * end where an endpoint name can follow.
     */
    String Baseurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // The return skips setContentView, the queue and every listener, so a saved driver never
        // sees the form; finish keeps the back button from returning here.
        if (prefs.getString("user_id", null) != null) {
            startActivity(new Intent(this, SideMenu.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        queue = Volley.newRequestQueue(this);
        Baseurl = getString(R.string.base_url);

        tv_code = findViewById(R.id.txt_code);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        recyclerView = findViewById(R.id.recycler_countries);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the list again, with no user id, and replaces the adapter, so a
                // repeated tap rebuilds the rows.
                StaticInfo.GetList(MainActivity.this, queue, "countrylist", null, Countrylist[].class,
                        new Response.Listener<ArrayList<Countrylist>>() {
                            @Override
                            public void onResponse(final ArrayList<Countrylist> countries) {
                                CountryListArrayAdapter adapter = new CountryListArrayAdapter(MainActivity.this, countries);
                                adapter.SetOnItemClickListener(new CountryListArrayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Only the number goes into the code field: tapping the
                                        // "+254 Kenya" row sets "+254". The list then hides until
                                        // the next tap.
                                        tv_code.setText(countries.get(position).getCountrynumber());
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field gets a toast. For example, with code and phone filled
                // but no password, the toast asks for the password and nothing is sent.
                if (tv_code.length() == 0) {
                    StaticInfo.ShowToast("Please select country code", MainActivity.this);
                } else if (et_phone.length() == 0) {
                    StaticInfo.ShowToast("Please enter phone number", MainActivity.this);
                } else if (et_password.length() == 0) {
                    StaticInfo.ShowToast("Please enter password", MainActivity.this);
                } else {
                    Login();
                }
            }
        });
    }

    /**
     * Posts the three fields as form parameters. Network and HTTP errors go to the listener from
     * StaticInfo.ErrorToast; a response body reaches the listener below.
     */
    private void Login() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, Baseurl + "login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject user = new JSONObject(response);
                            // A refusal comes back with success other than "true" plus a msg, such
                            // as "Wrong password", which is shown as is.
                            if (user.getString("success").equals("true")) {
                                // All four fields are read before commit runs, so a missing one
                                // throws into the catch and nothing is saved. commit writes
                                // synchronously, so SideMenu finds the values when it starts.
                                prefs.edit().putString("user_id", user.getString("user_id"))
                                        .putString("driver_name", user.getString("driver_name"))
                                        .putString("wallet", user.getString("wallet"))
                                        .putString("profile_image", user.getString("profile_image"))
                                        .commit();
                                startActivity(new Intent(MainActivity.this, SideMenu.class));
                                finish();
                            } else {
                                StaticInfo.ShowToast(user.getString("msg"), MainActivity.this);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks a field, ends here with a
                            // general toast and no screen change.
                            e.printStackTrace();
                            StaticInfo.ShowToast("Something went wrong, please try again", MainActivity.this);
                        }
                    }
                }, StaticInfo.ErrorToast(this)) {
            // Volley calls this when it builds the request body, so the fields are read as they
            // stand at sending time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("countrycode", tv_code.getText().toString());
                params.put("phone", et_phone.getText().toString());
                params.put("password", et_password.getText().toString());
                return params;
            }
        };
        strRequest.setShouldCache(false);
        queue.add(strRequest);
    }
}
