/*
 * Backs a list of NotificationModel items. Each getView call inflates a notification row, loads
 * the item's image URL into its thumbnail with Glide, fills three text lines, and marks the entry
 * valid or expired from its type. The same list goes to the ArrayAdapter superclass and is kept in
 * notificationList, which getView reads by position.
 */
package Adapters;

import Model.NotificationModel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import captain.razicar.driver.razicar.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<NotificationModel> {
    private List<NotificationModel> notificationList;
    private Context mCtx;

    public NotificationAdapter(List<NotificationModel> notificationList, Context mCtx) {
        super(mCtx, R.layout.notification_screen, notificationList);
        this.notificationList = notificationList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.notification_screen, null, true);

        ImageView thumbNail = view.findViewById(R.id.notifi_img);
        Glide.with(getContext())
                .load(notificationList.get(position).getImageurl())
                .into(thumbNail);

        TextView firsttxt = view.findViewById(R.id.first_txt);
        TextView secondtxt = view.findViewById(R.id.second_txt);
        TextView thirdtxt = view.findViewById(R.id.promo_txt);
        TextView expired = view.findViewById(R.id.expired);

        //getting the notification of the specified position
        NotificationModel notification = notificationList.get(position);

        firsttxt.setText(notification.getFirsttext());
        secondtxt.setText(notification.getSecondtxt());
        thirdtxt.setText(notification.getThirdtxt());

        // Only a type of exactly "1" counts as valid and shows a green "VALID"; any other type,
        // such as "0" or "2", shows a red "EXPIRED".
        if (notification.getType().equals("1")) {
            expired.setTextColor(Color.GREEN);
            expired.setText("VALID");
        } else {
            expired.setTextColor(Color.RED);
            expired.setText("EXPIRED");
        }

        return view;
    }
}
