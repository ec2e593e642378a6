/*
 * The driver's main screen: an activity with a navigation drawer that hosts MapsFragment in the
 * frame container and sends drawer choices to other screens or to a logout request. onCreate reads
 * the user id and wallet from the "MyPrefsFile" preferences, then builds the drawer, which shows
 * that wallet value in a menu counter. It then adds a MapsFragment, with a "ShowButtons" argument
 * when launched with playfile=yes. Logout sends a PUT through the activity's Volley queue and, on
 * success, wipes those preferences and opens MainActivity. Back must be pressed twice within two
 * seconds to leave.
 */
package captain.razicar.driver.razicar;

import Fragments.MapsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SideMenu extends AppCompatActivity {
    String TAG = "MapsFragment";
    /**
     * Tag for the map fragment, so the drawer's first item can find and reuse the instance already
     * in the frame.
     */
    private static final String FRAGMENT1_TAG = "FRAGMENT1_TAG";
    private static final String ACTION = "com.razicar.driver.razicar.Go";
    /**
     * Preferences file read here for user id, wallet, driver name and image, and wiped entirely by
     * a successful logout.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    CircleImageView profimg;
    DrawerLayout dLayout;
    ActionBarDrawerToggle drawerToggle;
    Toolbar mToolbar;
    Context context;
    /**
     * Static and public, so it is reachable without an instance; it is reassigned each time a
     * SideMenu builds its drawer.
     */
    public static TextView tv_wallet;
    String Baseurl;
    String userid;
    RequestQueue queue;
    String wallet_balance;

    /**
     * Stays null unless the playfile branch added a fragment, and that null check decides whether
     * the default map fragment is added.
     */
    Fragment Mapfrag;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onSaveInstanceState(Bundle saveinstance , PersistableBundle persistent){
        super.onSaveInstanceState(saveinstance , persistent);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Baseurl = getString(R.string.base_url);
        queue = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_side_menu);

        SharedPreferences prefs1 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // "Nill" is the fallback when a key is missing; with no stored wallet, the drawer counter
        // shows "Nill", and logout would send user_id=Nill.
        userid = prefs1.getString("user_id",  "Nill");
        wallet_balance = prefs1.getString("wallet", "Nill");
        // Must run after setContentView, because it looks up views, and after wallet_balance is
        // read, because it writes that value into the counter.
        setNavigationDrawer();
        Intent i = getIntent();

        // The null check comes first because getStringExtra returns null for an absent extra; only
        // the exact value "yes" adds the map with ShowButtons.
        if(i!=null && i.getStringExtra("playfile")!=null && i.getStringExtra("playfile").equals("yes")){
            Bundle bundle = new Bundle();
            bundle.putString("ShowButtons", "yes");
            Mapfrag = new MapsFragment();
            Mapfrag.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, Mapfrag, FRAGMENT1_TAG);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        // matches with a pattern of plain letters accepts only the exact string "yes".
        if(i!=null && i.getStringExtra("bgtofg")!=null && i.getStringExtra("bgtofg").matches("yes")){
         // Records on the shared Singleton that this screen was opened with bgtofg=yes.
         Singleton.getInstance();
            Singleton.BGTOFG = "1";
        }

        // Default path: when playfile was not "yes", a map fragment without arguments is added, so
        // each path leaves one map fragment under FRAGMENT1_TAG.
        if (Mapfrag == null) {
            Mapfrag = new MapsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, Mapfrag, FRAGMENT1_TAG);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // super.onBackPressed may only pop a fragment transaction, since the map was added to
            // the back stack; finish() then ends the activity in either case.
            super.onBackPressed();
            finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Worked timing: a press at 0 s shows the toast, a press at 1.5 s exits, but a press
            // at 2.5 s finds the flag cleared and shows the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
    private void setNavigationDrawer() {
        dLayout = findViewById(R.id.drawer_layout);
        mToolbar = findViewById(R.id.toolbar);

        NavigationView navView = findViewById(R.id.navigation);
        // Index 0 is the first header view of the NavigationView, which holds the profile image
        // and driver name.
        View header = navView.getHeaderView(0);
        profimg = header.findViewById(R.id.profile_nav);
        TextView tv_drivername = header.findViewById(R.id.txt_drivername);
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        prefs.getString("profile_image", null);
        // A missing name gives null, which leaves the TextView empty.
        String drivername = prefs.getString("driver_name", null);
        tv_drivername.setText(drivername);

        // The wallet counter lives in the action view of the fourth menu item, so it is shown
        // beside that entry.
        View layout = navView.getMenu().findItem(R.id.fourth).getActionView();
        tv_wallet = layout.findViewById(R.id.txt_countermenu);
        tv_wallet.setText(wallet_balance);

        // The toggle ties the drawer to the toolbar's home icon; both overrides only defer to the
        // base behaviour.
        drawerToggle = new ActionBarDrawerToggle(this, dLayout, mToolbar, R.string.drawer_open_content_desc, R.string.drawer_close_content_desc) {

            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }
        };




        dLayout.addDrawerListener(drawerToggle);

        // Makes the toolbar icon match the drawer's current open or closed state.
        drawerToggle.syncState();

        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Only the first item sets frag; the others start activities or log out and leave
                // frag null, so no fragment transaction follows.
                Fragment frag = null;
                String FRAGMENT_TAG = "";
                switch (menuItem.getItemId()) {
                    case R.id.first:
                        FRAGMENT_TAG = FRAGMENT1_TAG;
                        frag = new MapsFragment();
                        break;
                    case R.id.second:
                        Intent secondmenu = new Intent(SideMenu.this, NotificationScreen.class);
                        startActivity(secondmenu);
                        break;
                    case R.id.thirdd:
                        Intent thirdmenu = new Intent(SideMenu.this, DriverDetails.class);
                        startActivity(thirdmenu);
                        break;
                    // The wallet item does nothing beyond closing the drawer below.
                    case R.id.fourth:
                        break;
                    case R.id.contactus:
                        Intent contactus = new Intent(SideMenu.this, Contactus.class);
                        startActivity(contactus);
                        break;
                    case R.id.fifth:
                        Intent settings = new Intent(SideMenu.this, SettingsActivity.class);
                        startActivity(settings);
                        break;
                    case R.id.six:
                        Logoutuser();
                        break;

                }
                if (frag != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // An existing fragment under the tag is reused in the replace; a new
                    // MapsFragment is used only when none is found.
                    Fragment inputFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

                    if (inputFragment == null) {
                        fragmentTransaction.replace(R.id.frame, frag, FRAGMENT_TAG).addToBackStack(null).commit();
                    } else {
                        fragmentTransaction.replace(R.id.frame, inputFragment, FRAGMENT_TAG).addToBackStack(null).commit();
                    }
                }
                dLayout.closeDrawers();
                // Returning false means the tapped item is not marked as selected.
                return false;
            }
        });

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on so the toggle can refresh its drawer icon.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Sends a PUT with user_id as a form field; the reply's "success" field is compared as the
     * string "true".
     */
    public void Logoutuser(){
        StringRequest strRequest = new StringRequest(Request.Method.PUT, "http://rideapp.example/api/logoutuser", // url
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            if (success.equals("true")) {
                                SharedPreferences myPrefs = SideMenu.this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                                SharedPreferences.Editor prefEditor = myPrefs.edit();
                                // Clears every key in the file, not just the user id; commit
                                // writes synchronously, so MainActivity starts with the
                                // preferences already empty.
                                prefEditor.clear();
                                prefEditor.commit();
                                Intent login = new Intent(SideMenu.this, MainActivity.class);
                                startActivity(login);
                                // Removes this screen so back from the login screen does not
                                // return here.
                                finish();
                            } else {
                                // Any other success value shows the server's "msg" text.
                                StaticInfo.ShowToast(jsonObject.getString("msg"), SideMenu.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            StaticInfo.ShowToast("Something went wrong, please try again", SideMenu.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Timeouts and lost connections get the same connection toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    StaticInfo.ShowToast("Please check your internet connection", SideMenu.this);

                } else if (error instanceof AuthFailureError) {
                    StaticInfo.ShowToast("AuthFailure", SideMenu.this);
                } else if (error instanceof ServerError) {
                    // The error body is decoded with the charset named in the response headers, or
                    // UTF-8 when none is given, and its "msg" is shown; decoding or JSON failures
                    // are only logged.
                    NetworkResponse response = error.networkResponse;
                    String res = "";
                    try {
                        res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        StaticInfo.ShowToast(obj.getString("msg"), SideMenu.this);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                } else if (error instanceof NetworkError) {
                    // Reached for NetworkError kinds other than NoConnectionError, which is a
                    // subclass already handled above.
                    StaticInfo.ShowToast("Please check your internet connection", SideMenu.this);

                } else if (error instanceof ParseError) {
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // userid comes from preferences in onCreate, so this is "Nill" when no id was
                // stored.
                params.put("user_id", userid);
                return params;
            }
        };
        // Caching is off, so each logout goes to the server.
        strRequest.setShouldCache(false);
        queue.add(strRequest);
    }
}
