/*
 * Lists countries in a RecyclerView, each row showing the country's number and name as one text
 * line plus a flag image. Glide loads the flag asynchronously from the string returned by
 * getCountryflag. onCreateViewHolder creates rows from the country-code row layout, and
 * onBindViewHolder refills them. Taps are forwarded, with the row position, to the listener set
 * through SetOnItemClickListener.
 */
package Adapters;

import Model.Countrylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import captain.razicar.driver.razicar.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class CountryListArrayAdapter extends RecyclerView.Adapter<CountryListArrayAdapter.MyViewHolder> {
    private final Context context;
    private final List<Countrylist> list;
    /**
     * Stays null until SetOnItemClickListener is called, and taps before then do nothing.
     */
    OnItemClickListener mItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtcountry;
        ImageView flagimage;


        public MyViewHolder(View view) {

            super(view);

            flagimage = view.findViewById(R.id.flag);
            txtcountry= view.findViewById(R.id.name);


            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }

    }

    public CountryListArrayAdapter(Context context, List<Countrylist> countries) {
        this.list = countries;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_countrycode_row, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Number first, then one space, then the name; for example "44" and "United Kingdom" give
        // "44 United Kingdom".
        holder.txtcountry.setText(list.get(position).getCountrynumber() +" "+list.get(position).getCountryname());

        // The image is requested as a Bitmap, and the overridden onResourceReady places it on this
        // holder's flag view when loading finishes, after onBindViewHolder has already returned.
        Glide.with(context)
                .load(list.get(position).getCountryflag())
                .asBitmap()
                .into(new BitmapImageViewTarget(holder.flagimage) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        holder.flagimage.setImageBitmap(bitmap);
                    }
                });

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListeners) {
        this.mItemClickListener = mItemClickListeners;
    }
}
