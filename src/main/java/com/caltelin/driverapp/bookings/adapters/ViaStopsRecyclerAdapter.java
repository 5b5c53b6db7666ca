/*
 * Shows each BookingStop in the given list as one row: a label plus the stop's summary in
 * semi-bold. The caller's list is kept by reference and read directly for the count and for each
 * row. The two typefaces are loaded again whenever a holder is created and are shared by all rows.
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

import com.caltelin.driverapp.bookings.models.BookingStop;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;

import timber.log.Timber;

public class ViaStopsRecyclerAdapter extends RecyclerView.Adapter<ViaStopsRecyclerAdapter.ViewHolder> {

    private final List<BookingStop> bookingStopList;
    private final Context context;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView always runs before any bind, so they are
     * set when onBindViewHolder uses them.
     */
    Typeface regTypeFace,semiBoldTypeFace;

    public ViaStopsRecyclerAdapter(Context context, List<BookingStop> bookingStopList) {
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
        // Tags the row with its stop. This line is outside the try block, so an index error here
        // is not caught.
        holder.itemView.setTag(bookingStopList.get(i));
        try {
            BookingStop stop = bookingStopList.get(i);
            holder.lblVia.setTypeface(regTypeFace);
            holder.txtVia.setTypeface(semiBoldTypeFace);

            holder.txtVia.setText(stop.getStopSummary());
        } catch (Exception e) {
            // Any failure inside the try is only logged at info level, and the recycled row keeps
            // its earlier text.
            Timber.i(e);
        }
    }


    @Override
    public int getItemCount() {
        // Reads the list size directly, so the list passed in must be non-null.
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
