/*
 * Shows each JobsBookingStops in the given list as a row with a label and that stop's summary. The
 * adapter keeps a reference to the caller's list, not a copy, and reads size and items from it
 * whenever RecyclerView asks. Regular and semi-bold typefaces are loaded each time a holder is
 * created, and every bound row shares them.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.models.JobsBookingStops;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;

import timber.log.Timber;

public class JobPoolViaStopsRecyclerAdapter extends RecyclerView.Adapter<JobPoolViaStopsRecyclerAdapter.ViewHolder> {

    private final List<JobsBookingStops> bookingStopList;
    private final Context context;
    /**
     * Set in onCreateViewHolder. Binding always comes after at least one holder has been created,
     * so they are set by the time they are used.
     */
    Typeface regTypeFace,semiBoldTypeFace;

    public JobPoolViaStopsRecyclerAdapter(Context context, List<JobsBookingStops> bookingStopList) {
        this.context = context;
        this.bookingStopList = bookingStopList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.via_stops_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        regTypeFace = UIStyleUtils.setRegularFontType(context);
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The row's tag holds the stop object itself. This lookup sits outside the try block, so
        // an out-of-range index throws here instead of being logged.
        holder.itemView.setTag(bookingStopList.get(i));
        try {
            JobsBookingStops stop = bookingStopList.get(i);
            holder.lblVia.setTypeface(regTypeFace);
            holder.txtVia.setTypeface(semiBoldTypeFace);

            holder.txtVia.setText(stop.getStopSummary());
        } catch (Exception e) {
            // Failures are logged at info level, and the row keeps whatever text it had from an
            // earlier bind.
            Timber.i(e);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is read directly.
        return bookingStopList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lbl_via)
        TextView lblVia;
        @BindView(R.id.txt_via)
        TextView txtVia;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
