/*
 * Lets the user set a new password. Tapping the update button checks that the new and confirm
 * fields are both filled and equal. It then sends a PUT request with the new password and the
 * stored user id, and saves the new password in shared preferences. Server replies and errors are
 * shown as toasts, using the server's "msg" field when one can be read. onCreate builds the
 * request queue, preferences and editor before attaching the click listener that relies on them.
 */
package captain.razicar.driver.razicar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity
{
    Button updatepass;
    String cnfirmpass,newpassword;
    EditText changepass,confirmpass;
    /**
     * Name of the private preferences file that holds "user_id" and the saved "password".
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    SharedPreferences.Editor editor;
    SharedPreferences prefs1;
    RequestQueue queue;
    ArrayList<String> login_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);

        // Created before the listener is attached, because changepass uses queue and the listener
        // uses editor.
        queue = Volley.newRequestQueue(this);
        prefs1 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor=prefs1.edit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("              Update Password");

        updatepass=findViewById(R.id.btn_update);
        changepass=findViewById(R.id.new_changepass);
        confirmpass=findViewById(R.id.new_confirmchangepasss);
        cnfirmpass=confirmpass.getText().toString();

        updatepass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                cnfirmpass=confirmpass.getText().toString();
                newpassword=changepass.getText().toString();

                // Checks run in order: empty new password, then empty confirmation, then equality,
                // and only the first failing check is reported; with both fields empty, only
                // "Please enter password" appears.
                if (changepass.length() == 0) {

                    StaticInfo.ShowToast("Please enter password",ChangePassword.this);
                }
                else if (cnfirmpass.length() == 0)
                {
                    StaticInfo.ShowToast("Please enter confirm password",ChangePassword.this);
                }
                else if (changepass.getText().toString().equals(cnfirmpass))
                {
                    // changepass only queues the request, so the next two lines run at once
                    // without waiting for the server's reply; commit writes the value before
                    // returning.
                    changepass(ChangePassword.this,changepass.getText().toString());
                    editor.putString("password", changepass.getText().toString());
                    editor.commit();
                }
                else {

                    StaticInfo.ShowToast("Password does not match ",ChangePassword.this);
                }
            }
        });
    }

    private void changepass(final Context context, String pass) {
        prefs1 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // If no user id has been stored, the fallback "Nill" is sent as the user id.
        final String userid=prefs1.getString("user_id","Nill");

        String Link ="http://api.example/cab/changeuserpassword";

        // The body is a JSON object with two string fields, for example
        // {"newpassword":"abc123","user_id":"42"}.
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("newpassword",pass);
        jsonParams.put("user_id",userid);


        JsonObjectRequest passwordRequest = new JsonObjectRequest(Request.Method.PUT, Link, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            // "success" is read as a string, and both outcomes show the server's
                            // msg, so a reply missing either key falls through to the
                            // JSONException toast.
                            if (response.getString("success").equals("true"))
                            {
                                StaticInfo.ShowToast(response.getString("msg"),context);
                            }
                            else
                            {
                                StaticInfo.ShowToast(response.getString("msg"),context);
                            }

                        }catch (JSONException e)
                        {
                            StaticInfo.ShowToast("Something went wrong, please try again",context);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Timeouts and a missing connection share one message; NoConnectionError is also a
                // NetworkError, so testing it here keeps it out of the later NetworkError branch.
                if(error instanceof TimeoutError || error instanceof NoConnectionError)
                {
                    StaticInfo.ShowToast("Connection timeout try again",context);
                }
                else if (error instanceof AuthFailureError)
                {
                    StaticInfo.ShowToast("AuthFailure",context);
                }
                else if (error instanceof ServerError)
                {
                    // For a server error status, the body is decoded with the charset named in the
                    // response headers, falling back to UTF-8, and its "msg" field is shown; a
                    // body that is not JSON is only logged.
                    NetworkResponse response = error.networkResponse;
                    try {

                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject errorobj = new JSONObject(res);

                        StaticInfo.ShowToast(errorobj.getString("msg"),context);


                    }
                    catch (UnsupportedEncodingException e1)
                    {
                        e1.printStackTrace();
                    }
                    catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }

                } else if (error instanceof NetworkError)
                {
                    StaticInfo.ShowToast("Please check your internet connection",context);
                } else if (error instanceof ParseError)
                {
                    StaticInfo.ShowToast("Something went wrong, please try again",context);
                }

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Each attempt may wait up to 10000 ms (10 s); Volley's default retry count and backoff
        // multiplier decide how many further attempts follow.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        passwordRequest.setRetryPolicy(policy);
        // Responses are neither stored in nor served from Volley's cache.
        passwordRequest.setShouldCache(false);
        queue.add(passwordRequest);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button and closes this screen.
        onBackPressed();
        return true;
    }
}
