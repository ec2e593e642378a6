/*
 * Shows the chat for the request id held in MapsFragment.req_id and sends replies to it. The
 * message list lives in Constants.messageArrayList, and the adapter, RecyclerView, context and
 * activity are static fields, so they outlive this instance and can be reached from other classes.
 * Opening the screen sets Constants.flagchatscreen to false, and leaving through the up arrow or
 * back sets it to true again. A message passed in the starting intent is added as a "from" entry,
 * and a sent reply is added as a "to" entry only after the server reports success.
 */
package captain.razicar.driver.razicar;

import Adapters.MyMessageAdapter;

import Data.BaseMessage;
import Data.Constants;

import Fragments.MapsFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatScreen extends AppCompatActivity
{
    public static RecyclerView recyclerView;
    EditText et_message;
    public static MyMessageAdapter adapter;
    public static Context context;
    public static Activity activity;

    RequestQueue queue;
    /**
     * Path appended to the base_url string resource to form the send endpoint.
     */
    String sendreply_url = "sendMessage";
    String Baseurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);

        queue = Volley.newRequestQueue(this);

        context=this;
        Baseurl=getString(R.string.base_url);

        Constants.flagchatscreen=false;

        activity=this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("                Chat");
        et_message = findViewById(R.id.edittext_chatbox);
        recyclerView = findViewById(R.id.reyclerview_message_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the shared static list itself, so messages added earlier, including
        // during earlier openings of this screen, are shown again.
        adapter = new MyMessageAdapter(context, Constants.messageArrayList);
        recyclerView.setAdapter(adapter);

        if (getIntent().getStringExtra("message")!=null)
        {
            // Any text already typed is saved and written back after the list update; if the box
            // is empty, msg stays null and setText(null) leaves it empty.
            String msg =null;

            if (et_message.getText().length() !=0)
            {
                msg=et_message.getText().toString();
            }

            BaseMessage baseMessage = new BaseMessage();
            baseMessage.setMessage(getIntent().getStringExtra("message"));
            baseMessage.setSender("from");
            Constants.messageArrayList.add(baseMessage);
            adapter.notifyDataSetChanged();
            // Scrolls to the last index (with 5 messages, position 4) so the newest message is
            // visible.
            recyclerView.scrollToPosition(Constants.messageArrayList.size() - 1);
            et_message.setText(msg);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        Constants.flagchatscreen=true;
        return true;
    }

    /**
     * Only the send button is handled, and an empty message box sends nothing.
     */
    public void Onclick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_chatbox_send :
                if (et_message.getText().length() !=0)
                {
                    sendreply(et_message.getText().toString());
                }
                break;

        }
    }

    public void sendreply(final String msg)
    {
        // Sent as form parameters built in getParams, not as JSON, to base_url plus "sendMessage".
        StringRequest strRequest = new StringRequest(Request.Method.POST, Baseurl + sendreply_url,

                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");

                            // The server's msg is shown on both success and failure; only a
                            // "success" value of exactly "true" adds the message to the list.
                            StaticInfo.ShowToast(jsonObject.getString("msg"),context);
                            if (success.equals("true"))
                            {

                                BaseMessage baseMessage = new BaseMessage();
                                baseMessage.setMessage(msg);
                                baseMessage.setSender("to");

                                Constants.messageArrayList.add(baseMessage);
                                adapter.notifyDataSetChanged();
                                // The box is cleared only if it still holds the text that was
                                // sent, so anything typed while the request was in flight is kept.
                                if (et_message.getText().toString().equals(msg))
                                {
                                    et_message.getText().clear();
                                }
                                recyclerView.scrollToPosition(Constants.messageArrayList.size() - 1);

                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                            StaticInfo.ShowToast("Something went wrong, please try again",context);
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Timeout and no connection share the connectivity message;
                        // NoConnectionError is tested here before the NetworkError branch it also
                        // belongs to.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError)
                        {
                            StaticInfo.ShowToast("Please check your internet connection",context);
                        }
                        else if (error instanceof AuthFailureError)
                        {
                            StaticInfo.ShowToast("AuthFailure",context);
                        }
                        else if (error instanceof ServerError)
                        {
                            // Server error bodies are decoded with their header charset (UTF-8 by
                            // default) and their "msg" is shown; bodies that are not JSON are only
                            // logged.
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
                            catch (JSONException e2)
                            {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }

                        } else if (error instanceof NetworkError)
                        {
                            StaticInfo.ShowToast("Please check your internet connection",context);
                        }
                        else if (error instanceof ParseError)
                        {

                        }
                    }
                })
        {

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();

                // Each reply is addressed to "client" and tied to the request id in
                // MapsFragment.req_id, which is read when Volley asks for the body.
                params.put("to", "client");
                params.put("request_id", MapsFragment.req_id);
                params.put("message", msg);

                return params;
            }
        };

        // Responses are neither read from nor stored in Volley's cache.
        strRequest.setShouldCache(false);
        queue.add(strRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // finish does not end this method, so the flag is still reset after the screen has been
        // told to close.
        Constants.flagchatscreen=true;
    }
}
