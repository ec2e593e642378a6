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

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StaticInfo {
    public static final String MY_PREFS_NAME_TOKEN = "MyPrefsFiletoken";
    public static String PICK_LOCATION_LATITUDE = "pick_lat";
    public static String PICK_LOCATION_LONGITUDE = "pick_long";
    public static String DROP_LOCATION_LATITUDE = "drop_lat";
    public static String DROP_LOCATION_LONGITUDE = "drop_long";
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
    public static String DriverName;
    public static String DriverImage;
    public static String Message;
    public static String Wallet = "";
    public static String arrived_msg = "";
    public static String rideStarted_msg = "";

    public static void ShowToast(String show, Context context) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toasttext, null);
        TextView mtext = (TextView) layout.findViewById(R.id.mytoast);
        mtext.setText(show);
        toast.setView(layout);
        toast.show();
    }

    public static void ShowToast2(String show, Context context) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toasttext, null);
        TextView mtext = (TextView) layout.findViewById(R.id.mytoast);
        mtext.setText(show);
        toast.setView(layout);
        toast.show();
    }

    public static String convertToString(ArrayList<String> ls) {
        Gson gson = new Gson();
        String json = gson.toJson(ls);
        return json;
    }

    public static ArrayList<String> convertToArrayList(String string) {
        Gson gson = new Gson();
        ArrayList<String> ls = gson.fromJson(string, ArrayList.class);
        return ls;
    }

    public static int getSizeName(Context mContext) {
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
}
