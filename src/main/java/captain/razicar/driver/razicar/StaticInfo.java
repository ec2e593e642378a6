/*
 * Static helpers and process-wide fields shared between screens: trip values such as fare,
 * distance, time and coordinates held as strings, custom toasts, Gson list conversion, a
 * screen-size bucket, reverse geocoding to a country code, and Volley request helpers. GetList and
 * ErrorToast work together: GetList requests base_url plus a page, parses the "data" array into
 * typed objects for the caller's listener, and reports failures through ErrorToast, which shows
 * messages via ShowToast. The mutable static fields keep their values for as long as the process
 * lives, and any screen can read or overwrite them.
 */
package captain.razicar.driver.razicar;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticInfo {
    /**
     * Name of a preferences file separate from SideMenu's "MyPrefsFile".
     */
    public static final String MY_PREFS_NAME_TOKEN = "MyPrefsFiletoken";
    /**
     * These four hold short key-name strings rather than coordinate values.
     */
    public static String PICK_LOCATION_LATITUDE = "pick_lat";
    public static String PICK_LOCATION_LONGITUDE = "pick_long";
    public static String DROP_LOCATION_LATITUDE = "drop_lat";
    public static String DROP_LOCATION_LONGITUDE = "drop_long";
    /**
     * Mutable process-wide values start as empty strings, so readers get "" rather than null
     * before anything is assigned.
     */
    public static String Clientid = "";
    public static String TOTAL_DISTANCE = "";
    public static String TOTAL_FARE = "";
    public static String TOTAL_DISCOUNT = "";
    public static String TOTAL_COST = "";
    public static String TOTAL_COLLECTCASH = "";
    public static String TOTAL_TIME = "";
    public static String TOTAL_TIME2 = "";
    public static String Latitude = "";
    public static String Longitude = "";
    public static String DropoffLatitude = "";
    public static String DropoffLongitude = "";
    /**
     * Unlike the fields around them, these three start as null.
     */
    public static String DriverName;
    public static String DriverImage;
    public static String Message;
    public static String Wallet = "";
    public static String arrived_msg = "";
    public static String rideStarted_msg = "";

    /**
     * Inflates the toasttext layout as a custom long toast centred on screen; context must be able
     * to supply a LayoutInflater.
     */
    public static void ShowToast(String show, Context context) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toasttext, null);
        TextView mtext = layout.findViewById(R.id.mytoast);
        mtext.setText(show);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as ShowToast, but keeps the toast's default position instead of centring it.
     */
    public static void ShowToast2(String show, Context context) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toasttext, null);
        TextView mtext = layout.findViewById(R.id.mytoast);
        mtext.setText(show);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Serialises the list as a JSON array, e.g. a list of "a" and "b" gives ["a","b"].
     */
    public static String convertToString(ArrayList<String> ls) {
        Gson gson = new Gson();
        String json = gson.toJson(ls);
        return json;
    }

    public static ArrayList<String> convertToArrayList(String string) {
        Gson gson = new Gson();
        // The raw ArrayList class lets Gson choose element types from the JSON itself: strings
        // stay strings, numbers come back as Double, and a null input gives null.
        ArrayList<String> ls = gson.fromJson(string, ArrayList.class);
        return ls;
    }

    public static int getSizeName(Context mContext) {
        // The mask isolates the screen-size bits, which are mapped small 1, normal 2, large 3,
        // xlarge 4; undefined or other sizes give 0.
        int screenSize = mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return 1;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return 2;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return 3;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 4;
            default:
                return 0;
        }
    }
    public static String getAddress(Context c , double lat , double lng){
        String country="";
        // Takes at most one match and returns its two-letter country code; the result is "" when
        // nothing matches or the lookup throws IOException.
        Geocoder coder= new Geocoder(c);
        List<Address> address;
        try {
            Log.i("Addresstest" , lat+"jj"+lng );
            address=coder.getFromLocation(lat , lng , 1);
            // the geocoder may return null when nothing matches
            if (address != null && address.size()>0){
                country=address.get(0).getCountryCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return country;
    }

    // shows what went wrong with a request: the server's msg, or the connection toast
    public static Response.ErrorListener ErrorToast(final Context context) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NetworkError also covers NoConnectionError; ParseError and other unlisted types
                // show no toast.
                if (error instanceof TimeoutError || error instanceof NetworkError) {
                    ShowToast("Please check your internet connection", context);
                } else if (error instanceof AuthFailureError) {
                    ShowToast("AuthFailure", context);
                } else if (error instanceof ServerError) {
                    // The body's "msg" field is shown, read with the charset from the headers, or
                    // UTF-8 when none is given; decode or JSON failures are only logged.
                    NetworkResponse response = error.networkResponse;
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        ShowToast(new JSONObject(res).getString("msg"), context);
                    } catch (UnsupportedEncodingException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    // fetches the list in the "data" of base_url + page: the user's own (POST user_id), or all (GET) when userid is null
    public static <T> void GetList(Context context, RequestQueue queue, String page, final String userid,
                                   final Class<T[]> type, final Response.Listener<ArrayList<T>> listener) {
        // A null userid selects GET; any non-null id selects POST with user_id in the form body.
        StringRequest strRequest = new StringRequest(userid == null ? Request.Method.GET : Request.Method.POST,
                context.getString(R.string.base_url) + page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the "data" array is used; if it is missing or not an array,
                            // JSONException is logged and the listener is never called.
                            String data = new JSONObject(response).getJSONArray("data").toString();
                            // type is an array class such as Foo[].class; Gson fills that array,
                            // which is then copied into a new ArrayList the caller can change.
                            listener.onResponse(new ArrayList<>(Arrays.asList(new Gson().fromJson(data, type))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, ErrorToast(context)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userid);
                return params;
            }
        };
        // Caching is off, so each call fetches the list from the server again.
        strRequest.setShouldCache(false);
        queue.add(strRequest);
    }
}
