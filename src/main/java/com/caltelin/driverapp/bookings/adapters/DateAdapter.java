/*
 * Shows a horizontal list of date strings, one row per date, each with its day-of-month and short
 * weekday name, and tracks a single selected row. A tap on a row's layout goes from
 * ViewHolder.onClick to the callback made in onCreateViewHolder. That callback repaints the old
 * and new selected rows and then passes the selected date string to OnDateItemSelectedListener.
 * onItemSelected and reset change the selection from outside without calling that listener.
 * selectedItemPosition is the state shared between binding and selection: onBindViewHolder gives
 * the row at that index the highlighted style.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.utils.OnItemSelectedListener;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {
    private final OnDateItemSelectedListener listener;
    /**
     * Starts at 0, so the first date is highlighted before any tap; onItemSelected treats -1 as no
     * selection and skips the repaint for it.
     */
    private int selectedItemPosition = 0;
    private final ArrayList<String> dates = new ArrayList<>();
    SimpleDateFormat inputFormat;
    SimpleDateFormat dateFormat;
    SimpleDateFormat dayFormat;
    private Typeface mediumTypeFace, boldTypeFace;
    private final Context context;

    public DateAdapter(Context context, String[] dates, OnDateItemSelectedListener listener) {
        this.dates.clear();
        this.dates.addAll(Arrays.asList(dates));
        this.listener = listener;
        this.context = context;
        mediumTypeFace = UIStyleUtils.setMediumFontType(context);
        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        // Each date string must be in yyyy-MM-dd form; dateFormat then gives the two-digit day of
        // month and dayFormat the short weekday name in the default locale.
        inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat = new SimpleDateFormat("dd");
        dayFormat = new SimpleDateFormat("EEE");
    }

    /**
     * Repaints the previously selected row and then the new one; passing -1 clears the highlight
     * without repainting any row.
     */
    public void onItemSelected(int position) {
        if (selectedItemPosition != -1) {
            notifyItemChanged(selectedItemPosition);
        }

        selectedItemPosition = position;
        if (selectedItemPosition != -1) {
            notifyItemChanged(selectedItemPosition);
        }
    }

    private String getItem(int pos) {
        return dates.get(pos);
    }

    /**
     * Precondition: a valid selection and a non-empty list, because ArrayList.get throws
     * IndexOutOfBoundsException for -1 or any index past the end.
     */
    public String getSelectedItem () {
        return dates.get(selectedItemPosition);
    }

    /**
     * Moves the highlight back to the first date and redraws every row, because the old selected
     * position is not kept.
     */
    public void reset() {
        selectedItemPosition = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bidding_filter_dates_list_recycler_item, parent, false);

        return new ViewHolder(view, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, int viewType) {
                // The old row must be repainted before selectedItemPosition changes, or it would
                // keep the highlighted style; the viewType argument holds the clicked view's id
                // and is not used here.
                notifyItemChanged(selectedItemPosition);
                selectedItemPosition = position;
                notifyItemChanged(selectedItemPosition);
                listener.OnDateItemSelected(getItem(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull DateAdapter.ViewHolder holder, int position) {
        String dateTime = dates.get(position);
        Date getAsDate, getAsDay;
        // Any parse or format failure blanks both texts instead of showing stale values from a
        // recycled holder.
        try {
            getAsDate = inputFormat.parse(dateTime);
            getAsDay = inputFormat.parse(dateTime);
            String formatDate = dateFormat.format(getAsDate);
            String formatDay = dayFormat.format(getAsDay);
            holder.txtDate.setText(formatDate);
            holder.txtDay.setText(formatDay);
        } catch (Exception e) {
            holder.txtDate.setText("");
            holder.txtDay.setText("");
        }
        // Both branches set the background, colours and typefaces, because holders are reused and
        // a row that was selected earlier must lose every part of its highlight.
        if (selectedItemPosition == position) {
            holder.datesLayout.setBackground(context.getResources().getDrawable(R.drawable.custom_button_brand_bg));
            holder.txtDay.setTextColor(context.getResources().getColor(R.color.white));
            holder.txtDate.setTextColor(context.getResources().getColor(R.color.white));
           holder.txtDate.setTypeface(boldTypeFace);
            holder.txtDay.setTypeface(boldTypeFace);
        } else {
            holder.datesLayout.setBackground(null);
            holder.txtDay.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
            holder.txtDate.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
            holder.txtDate.setTypeface(mediumTypeFace);
            holder.txtDay.setTypeface(mediumTypeFace);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public interface OnDateItemSelectedListener {
        void OnDateItemSelected(String date);
    }

    /**
     * Only taps on datesLayout are forwarded, together with the adapter position and the id of the
     * tapped view.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemSelectedListener listener;

        @BindView(R.id.txt_day)
        TextView txtDay;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.dates_layout)
        LinearLayout datesLayout;

        public ViewHolder(@NonNull View itemView, OnItemSelectedListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            datesLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the item is being removed or the layout is pending, and
            // such clicks are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemSelected(getAdapterPosition(), view.getId());
            }
        }
    }
}
