/*
 * Adapter that turns a list of chat messages into RecyclerView rows. Each row inflates
 * item_message, and binding puts the text in txt_message and picks the row's colour and side from
 * the sender. It keeps the caller's list rather than a copy, so changes to that list only show
 * once the caller notifies the adapter.
 */
package Adapters;

import Data.BaseMessage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import captain.razicar.driver.razicar.R;

import java.util.ArrayList;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.MyViewHolder> {
    private final Context context;
    private final ArrayList<BaseMessage> messages;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtmessage;

        public MyViewHolder(View view) {
            super(view);
            txtmessage = view.findViewById(R.id.txt_message);
        }
    }

    public MyMessageAdapter(Context context, ArrayList<BaseMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BaseMessage message = messages.get(position);
        // Only the sender "to" counts as sent and is drawn at the end side; any other value is
        // drawn as received, and a null sender throws here.
        boolean sent = message.getSender().equals("to");
        holder.txtmessage.setText(message.getMessage());
        // The cast below requires txt_message's parent in item_message to be a FrameLayout, or
        // binding throws.
        holder.txtmessage.setBackgroundColor(sent ? 0xFFB3E5FC : 0xFFE0E0E0);
        ((FrameLayout.LayoutParams) holder.txtmessage.getLayoutParams()).gravity = sent ? Gravity.END : Gravity.START;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
