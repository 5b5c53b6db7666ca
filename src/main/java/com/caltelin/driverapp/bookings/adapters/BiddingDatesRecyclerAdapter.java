/*
 * Shows a row of selectable dates that filter the job pool, and drives the JobPoolFragment's fetch
 * when a date is selected. Each datesList entry is a yyyy-MM-dd string, shown as its day of month
 * and short weekday. selectedPosition is shared state: a click sets it and rebinds every row, and
 * binding the selected row builds that day's time range and asks the fragment for jobs.
 * resetAdapter returns the selection to the first date by the same path.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.fragments.JobPoolFragment;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class BiddingDatesRecyclerAdapter extends RecyclerView.Adapter<BiddingDatesRecyclerAdapter.ViewHolder> {

    public int selectedPosition;
    Typeface mediumTypeFace;
    Typeface boldTypeFace;
    JobPoolFragment jobPoolFragment;
    /**
     * Suffixes appended to a yyyy-MM-dd date to form the day's from and to timestamps.
     */
    String startTime = "T00:00:00Z";
    String endTime = "T23:59:00Z";

    private final String[] datesList;
    private final Context context;

    public BiddingDatesRecyclerAdapter(Context context, String[] datesList, int selectedPosition, JobPoolFragment jobPoolFragment) {
        this.context = context;
        this.datesList = datesList;
        this.selectedPosition = selectedPosition;
        this.jobPoolFragment = jobPoolFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidding_filter_dates_list_recycler_item, parent, false);
        BiddingDatesRecyclerAdapter.ViewHolder viewHolder = new BiddingDatesRecyclerAdapter.ViewHolder(view);
        mediumTypeFace = UIStyleUtils.setMediumFontType(context);
        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.itemView.setTag(datesList[position]);

        try {
            final String selectedDate = datesList[position];

            holder.txtDate.setTypeface(mediumTypeFace);
            holder.txtDay.setTypeface(mediumTypeFace);

            // These formatters are built on every bind; SimpleDateFormat uses the default locale,
            // so the weekday name follows the device language.
            SimpleDateFormat currentMonthFormatter = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat currentDateFormatter = new SimpleDateFormat("dd");
            SimpleDateFormat currentDayFormatter = new SimpleDateFormat("EEE");

            Date currentDate;
            Date currentDay;
            // A string not in yyyy-MM-dd form throws ParseException, which is logged and ends this
            // bind before the listener and highlight are set.
            currentDate = currentMonthFormatter.parse(selectedDate);
            currentDay = currentMonthFormatter.parse(selectedDate);

            String date = currentDateFormatter.format(currentDate);
            String day = currentDayFormatter.format(currentDay);

            holder.txtDate.setText(date);
            holder.txtDay.setText(day);

            holder.datesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when this row was bound; notifyDataSetChanged
                    // rebinds every row on the next layout pass, which moves the highlight and
                    // triggers the fetch for the new date, so resetPageNoValue runs before that
                    // fetch.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    jobPoolFragment.resetPageNoValue();
                }
            });

            // Every rebind of the selected row, including scrolling it back into view, requests a
            // new fetch and calls clearList.
            if (selectedPosition == position) {
                holder.datesLayout.setBackground(context.getResources().getDrawable(R.drawable.custom_button_brand_bg));
                holder.txtDay.setTextColor(context.getResources().getColor(R.color.white));
                holder.txtDate.setTextColor(context.getResources().getColor(R.color.white));
                holder.txtDate.setTypeface(boldTypeFace);
                holder.txtDay.setTypeface(boldTypeFace);

                // A yyyy-MM-dd value becomes yyyy-MM-ddT00:00:00Z to yyyy-MM-ddT23:59:00Z.
                String filterFromDate = selectedDate + startTime;
                String filterToDate = selectedDate + endTime;

                if (jobPoolFragment != null) {
                    jobPoolFragment.fetchFilteredJobs(filterFromDate, filterToDate);
                }
                jobPoolFragment.clearList();

            } else {
                // Rows that are not selected must reset their background, colours and typeface,
                // because a recycled holder may still carry the selected styling.
                holder.datesLayout.setBackground(null);
                holder.txtDay.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
                holder.txtDate.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
                holder.txtDate.setTypeface(mediumTypeFace);
                holder.txtDay.setTypeface(mediumTypeFace);
            }

        } catch (Exception e) {
            Timber.i(e);
        }
    }

    public void resetAdapter() {
        // Selecting index 0 means the next rebind fetches jobs for the first date.
        selectedPosition = 0;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datesList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_date)
        TextView txtDate;

        @BindView(R.id.txt_day)
        TextView txtDay;

        @BindView(R.id.dates_layout)
        LinearLayout datesLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
