/*
 * Binds job pool entries into booking cards and routes per-row actions back to the
 * JobPoolFragment. Typefaces are loaded when holders are created and read by every bind.
 * onBindViewHolder applies them through setUpTypeface, fills the card through setUpData, and sets
 * a card click that opens JobPoolDetailsActivity with the job and the selected bidding type.
 * remove hands the job at a position to one of three fragment calls, chosen by a type string. An
 * exception during binding is logged with Timber and leaves the rest of that row unchanged.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.activities.JobPoolDetailsActivity;
import com.caltelin.driverapp.bookings.fragments.JobPoolFragment;
import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class BiddingJobsRecyclerAdapter extends RecyclerView.Adapter<BiddingJobsRecyclerAdapter.ViewHolder> {

    Typeface regTypeFace;
    Typeface boldTypeFace;
    Typeface mediumTypeFace;
    Typeface semiBoldTypeFace;
    long DURATION = 500;
    boolean onAttach = true;
    /**
     * Holds the position of the row bound most recently, not the position of any clicked or
     * visible row.
     */
    int position;
    JobPoolFragment jobPoolFragment;
    /**
     * Passed on unchanged as the type extra to the details screen.
     */
    String selectedBiddingType;

    private final List<JobPoolBidding> upcomingBookingsList;
    private final Context context;

    public BiddingJobsRecyclerAdapter(Context context, List<JobPoolBidding> upcomingBookingsList, JobPoolFragment jobPoolFragment, String selectedBiddingType) {
        this.context = context;
        this.upcomingBookingsList = upcomingBookingsList;
        this.jobPoolFragment = jobPoolFragment;
        this.selectedBiddingType = selectedBiddingType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_list_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Reloaded for every new holder; setUpTypeface depends on these being set, which holds
        // because RecyclerView creates a holder before binding it.
        regTypeFace = UIStyleUtils.setRegularFontType(context);
        boldTypeFace = UIStyleUtils.setBoldFontType(context);
        mediumTypeFace = UIStyleUtils.setMediumFontType(context);
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Runs before the try, so a position outside the list is not caught here.
        holder.itemView.setTag(upcomingBookingsList.get(position));

        try {
            // Both helpers below read this job; setUpData has its own try, so a failure inside it
            // does not stop the click listener from being set.
            final JobPoolBidding biddingJobs = upcomingBookingsList.get(position);
            this.position = position;
            setUpTypeface(holder);
            setUpData(holder, biddingJobs);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener captures this row's job, so a later click opens the job that
                    // was bound at that time; putExtra compiles here only because JobPoolBidding
                    // is Serializable or Parcelable.
                    Intent intent = new Intent(context, JobPoolDetailsActivity.class);
                    intent.putExtra("job_detail", biddingJobs);
                    intent.putExtra("type", selectedBiddingType);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Sets only typefaces; text and visibility come from setUpData. It runs on each bind because a
     * holder's views keep whatever the last bind set.
     */
    void setUpTypeface(ViewHolder holder) {
        holder.txtUpcomingBookingPickupTime.setTypeface(boldTypeFace);
        holder.txtUpcomingBookingPickupDate.setTypeface(boldTypeFace);
        holder.txtUpcomingBookingCommission.setTypeface(boldTypeFace);
        holder.txtVehicleType.setTypeface(boldTypeFace);
        holder.txtUpcomingBookingSource.setTypeface(mediumTypeFace);
        holder.txtUpcomingBookingDestination.setTypeface(mediumTypeFace);
        holder.txtUpcomingBookingSourcePostcode.setTypeface(regTypeFace);
        holder.txtUpcomingBookingDestinationPostcode.setTypeface(regTypeFace);
        holder.btnStartRide.setTypeface(mediumTypeFace);
        holder.txtFlightNo.setTypeface(mediumTypeFace);
        holder.txtStopsCount.setTypeface(semiBoldTypeFace);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new listener is added each time the adapter attaches to a RecyclerView, and this class
        // never removes it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Set to false on the first scroll state change; nothing in this class sets it
                // back to true.
                onAttach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }

    void setUpData(ViewHolder holder, JobPoolBidding biddingJobs) {

        try {
            // The pickup time comes from FunctionUtils; the date line below parses the same
            // timestamp separately.
            holder.txtUpcomingBookingPickupTime.setText(FunctionUtils.getInstance().getDateAndTimeFromTimeStamp(biddingJobs.getBookedDateTime(), true));

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // parse reads from the start and ignores trailing text, so a suffix after the seconds
            // is accepted; an unparseable time throws and skips the rest of setUpData.
            Date dateFromServer = inputFormat.parse(biddingJobs.getBookedDateTime());
            String today_tomorrow = FunctionUtils.getTodayOrTomorrow(dateFromServer);
            // An empty result from getTodayOrTomorrow falls back to a numeric date in dd.MM.yy
            // form; otherwise the helper's text is shown as it is.
            if(today_tomorrow.equals("")) {
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yy");
                String dateOutput = outputFormat.format(dateFromServer);
                holder.txtUpcomingBookingPickupDate.setText(dateOutput);
            } else {
                holder.txtUpcomingBookingPickupDate.setText(today_tomorrow);
            }

            // A null amount shows the not_available text; otherwise the amount appears with two
            // decimals in the default locale after pound_symbol, so 12.5 shows as 12.50.
            if(biddingJobs.getAmount() != null) {
                double amt = biddingJobs.getAmount();
                holder.txtUpcomingBookingCommission.setText(context.getString(R.string.pound_symbol) + String.format("%.2f", amt));
            } else {
                holder.txtUpcomingBookingCommission.setText(context.getString(R.string.not_available));
            }


            // Upper-cased for display only; this view is the one bound from the commission label
            // id.
            holder.txtVehicleType.setAllCaps(true);
            holder.txtVehicleType.setText(biddingJobs.getVehicleType());

            // A null stop list leaves the source, destination, postcode and stop count views as
            // they were.
            if (biddingJobs.getBookingStops() != null) {

                // Fixed route: the first stop is the source and the last stop is the destination.
                // With one stop, lastIndex is 0 and both show the same stop. An empty list throws
                // at get(0), which is logged and skips the notes and flight views.
                if (!biddingJobs.getAsDirected()) {

                    int lastIndex = biddingJobs.getBookingStops().size() - 1;

                    // Prefers a non-blank address1; otherwise uses the stop summary up to its
                    // first comma, so "A, B" gives "A".
                    if (biddingJobs.getBookingStops().get(0).getAddress1() != null) {

                        if (!biddingJobs.getBookingStops().get(0).getAddress1().trim().isEmpty()) {
                            holder.txtUpcomingBookingSource.setText(biddingJobs.getBookingStops().get(0).getAddress1());
                        } else {
                            String source = biddingJobs.getBookingStops().get(0).getStopSummary().split(",")[0];
                            holder.txtUpcomingBookingSource.setText(source);
                        }
                    } else {
                        String source = biddingJobs.getBookingStops().get(0).getStopSummary().split(",")[0];
                        holder.txtUpcomingBookingSource.setText(source);
                    }

                    // The same fallback as the source, applied to the last stop.
                    if (biddingJobs.getBookingStops().get(lastIndex).getAddress1() != null) {

                        if (!biddingJobs.getBookingStops().get(lastIndex).getAddress1().trim().isEmpty()) {
                            holder.txtUpcomingBookingDestination.setText(biddingJobs.getBookingStops().get(lastIndex).getAddress1());
                        } else {
                            String destination = biddingJobs.getBookingStops().get(lastIndex).getStopSummary().split(",")[0];
                            holder.txtUpcomingBookingDestination.setText(destination);
                        }
                    } else {
                        String destination = biddingJobs.getBookingStops().get(lastIndex).getStopSummary().split(",")[0];
                        holder.txtUpcomingBookingDestination.setText(destination);
                    }

                    // Show how many intermediate stops lie between source and destination
                    if (biddingJobs.getBookingStops().size() > 2) {
                        // For example, 4 stops give "+ 2"; two or fewer stops hide the count.
                        int count = biddingJobs.getBookingStops().size();
                        holder.txtStopsCount.setVisibility(View.VISIBLE);
                        holder.txtStopsCount.setText("+ " + (count - 2));
                    } else {
                        holder.txtStopsCount.setVisibility(View.GONE);
                    }


                    // Postcodes are shown through toString, and the view is hidden when the
                    // postcode is null so a recycled row does not keep an old one.
                    if (biddingJobs.getBookingStops().get(0).getPostcode() != null) {
                        holder.txtUpcomingBookingSourcePostcode.setVisibility(View.VISIBLE);
                        holder.txtUpcomingBookingSourcePostcode.setText(biddingJobs.getBookingStops().get(0).getPostcode().toString());
                    } else {
                        holder.txtUpcomingBookingSourcePostcode.setVisibility(View.GONE);
                    }

                    if (biddingJobs.getBookingStops().get(lastIndex).getPostcode() != null) {
                        holder.txtUpcomingBookingDestinationPostcode.setVisibility(View.VISIBLE);
                        holder.txtUpcomingBookingDestinationPostcode.setText(biddingJobs.getBookingStops().get(lastIndex).getPostcode().toString());
                    } else {
                        holder.txtUpcomingBookingDestinationPostcode.setVisibility(View.GONE);
                    }

                } else {

                    // As-directed jobs use only the first stop; the destination shows the
                    // label_as_directed text, and the stop count and destination postcode are
                    // hidden.
                    if (biddingJobs.getBookingStops().get(0).getAddress1() != null
                            && !biddingJobs.getBookingStops().get(0).getAddress1().trim().isEmpty()) {
                        holder.txtUpcomingBookingSource.setText(biddingJobs.getBookingStops().get(0).getAddress1());
                    } else {
                        String source = biddingJobs.getBookingStops().get(0).getStopSummary().split(",")[0];
                        holder.txtUpcomingBookingSource.setText(source);
                    }

                    if (biddingJobs.getBookingStops().get(0).getPostcode() != null) {
                        holder.txtUpcomingBookingSourcePostcode.setVisibility(View.VISIBLE);
                        holder.txtUpcomingBookingSourcePostcode.setText(biddingJobs.getBookingStops().get(0).getPostcode().toString());
                    } else {
                        holder.txtUpcomingBookingSourcePostcode.setVisibility(View.GONE);
                    }

                    holder.txtUpcomingBookingDestination.setText(context.getString(R.string.label_as_directed));
                    holder.txtStopsCount.setVisibility(View.GONE);
                    holder.txtUpcomingBookingDestinationPostcode.setVisibility(View.GONE);
                }
            }

            // The notes icon appears for any non-null notes, including empty ones.
            if (biddingJobs.getDriverNotes() != null) {
                holder.imgNotes.setVisibility(View.VISIBLE);
            } else {
                holder.imgNotes.setVisibility(View.GONE);
            }

            // Visibility depends on the flight info id, while the text shown is the flight
            // number's toString.
            if (biddingJobs.getFlightInfoId() != null) {
                holder.flightInfoLayout.setVisibility(View.VISIBLE);
                holder.txtFlightNo.setText(biddingJobs.getFlightNumber().toString());
            } else {
                holder.flightInfoLayout.setVisibility(View.GONE);
            }

            holder.btnStartRide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public int getItemCount() {
        return upcomingBookingsList.size();
    }

    /**
     * Views of one booking card, bound by ButterKnife from ids in the inflated
     * booking_list_recycler_item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_upcoming_booking_pickup_time)
        TextView txtUpcomingBookingPickupTime;

        @BindView(R.id.txt_upcoming_booking_pickup_date)
        TextView txtUpcomingBookingPickupDate;

        @BindView(R.id.txt_upcoming_booking_commission)
        TextView txtUpcomingBookingCommission;

        @BindView(R.id.lbl_upcoming_booking_commission)
        TextView txtVehicleType;

        @BindView(R.id.txt_upcoming_booking_source)
        TextView txtUpcomingBookingSource;

        @BindView(R.id.txt_upcoming_booking_destination)
        TextView txtUpcomingBookingDestination;

        @BindView(R.id.txt_upcoming_booking_source_postcode)
        TextView txtUpcomingBookingSourcePostcode;

        @BindView(R.id.txt_upcoming_booking_destination_postcode)
        TextView txtUpcomingBookingDestinationPostcode;

        @BindView(R.id.img_arrow)
        ImageView imgArrow;

        @BindView(R.id.img_notes)
        ImageView imgNotes;

        @BindView(R.id.upcoming_booking_card_view)
        CardView cardView;

        @BindView(R.id.txt_stops_count)
        TextView txtStopsCount;

        @BindView(R.id.btn_startRide)
        Button btnStartRide;

        @BindView(R.id.flight_info_layout)
        LinearLayout flightInfoLayout;

        @BindView(R.id.txt_flight_no)
        TextView txtFlightNo;

        @BindView(R.id.img_flight)
        ImageView imgFlight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This method does not change upcomingBookingsList or notify the adapter; it only passes the
     * job at position to the fragment. The type "bidding" calls callToBid, "archived" calls
     * callToArchive, and any other type calls setToBidFromArchived. A null type throws, and
     * position must lie within the list.
     */
    public void remove(int position, String type) {

        if (type.equals("bidding")) {
            JobPoolBidding biddingJobs = upcomingBookingsList.get(position);
            jobPoolFragment.callToBid(biddingJobs);
        } else if (type.equals("archived")) {
            JobPoolBidding biddingJobs = upcomingBookingsList.get(position);
            jobPoolFragment.callToArchive(biddingJobs);
        } else {
            JobPoolBidding biddingJobs = upcomingBookingsList.get(position);
            jobPoolFragment.setToBidFromArchived(biddingJobs);
        }

    }
}
