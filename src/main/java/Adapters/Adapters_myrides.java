/*
 * Shows a list of MyRides entries in a RecyclerView, with one row per ride showing its charges,
 * date, end name, location and status. onCreateViewHolder inflates each row once, and
 * onBindViewHolder refills it whenever it is reused for another position. A tap on a row is
 * passed, with the row's adapter position, to the listener last set through
 * SetOnItemClickListener.
 */
package Adapters;

import Model.MyRides;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import captain.razicar.driver.razicar.R;

import java.util.ArrayList;

public class Adapters_myrides extends RecyclerView.Adapter<Adapters_myrides.MyViewHolder>
{
    private final Context context;
    private ArrayList<MyRides> arraymyrides;
    /**
     * Holds the ride most recently bound and is overwritten on every bind, so it reflects only the
     * last row drawn.
     */
    private MyRides myride;

    /**
     * Read by each row's click handler at click time, so a listener set after rows exist still
     * receives their taps; while it is null, taps are ignored.
     */
    OnItemClickListener mItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView TvCharges,TvDate,TvEndname,TvLocation,TvStatus;


        public MyViewHolder(View view) {

            super(view);

            TvCharges=view.findViewById(R.id.txt_price);
            TvDate=view.findViewById(R.id.txt_date);
            TvEndname=view.findViewById(R.id.txt_endname);
            TvLocation=view.findViewById(R.id.location_name);
            TvStatus = view.findViewById(R.id.txt_status);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }

    }

    public Adapters_myrides(Context context, ArrayList<MyRides> arraymyrides) {
        this.context = context;
        this.arraymyrides=arraymyrides;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custommyrides, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Indexes straight into the list given to the constructor, which is kept by reference, so
        // the caller's changes appear once the adapter is notified.
        myride=arraymyrides.get(position);

        holder.TvDate.setText(myride.getDate());
        holder.TvCharges.setText(myride.getCharges());
        holder.TvEndname.setText(myride.getEndname());
        holder.TvLocation.setText(myride.getLocation());
        holder.TvStatus.setText(myride.getStatus());
    }
    @Override
    public int getItemCount() {
        return arraymyrides.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListeners) {
        this.mItemClickListener = mItemClickListeners;
    }
}
