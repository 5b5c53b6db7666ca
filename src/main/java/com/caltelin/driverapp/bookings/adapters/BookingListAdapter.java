/*
 * Shows booking summaries as cards and turns taps into booking callbacks. Each ViewHolder fills
 * its card from a BookingsResponse in bind and sends clicks on the card or on the start button to
 * an OnItemSelectedListener as (adapter position, view id). The adapter's lambda then looks up the
 * booking at that position, wraps it in a new RideFlowDetails and calls the matching
 * OnBookingListItemListener method. The list type string is shared by the adapter and every
 * holder. It picks the time format for "history", shows the start button only for "upcoming", and
 * is passed on with the detail callback.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.models.BookingStop;
import com.caltelin.driverapp.bookings.models.BookingsResponse;
import com.caltelin.driverapp.bookings.models.RideFlowDetails;
import com.caltelin.driverapp.bookings.utils.OnItemSelectedListener;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.excel.cab9.driversapp.R;

import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied. Anyone who changes it must notify the adapter, or positions
     * from clicks may point at other bookings.
     */
    private final List<BookingsResponse> bookings;
    private final OnBookingListItemListener listener;
    /**
     * Given to each holder and returned in onShowBookingDetail so the receiver knows which tab the
     * tap came from.
     */
    private final String listType;

    public BookingListAdapter(String listType, List<BookingsResponse> bookings, OnBookingListItemListener listener) {
        this.listType = listType;
        this.listener = listener;
        this.bookings = bookings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_job_pool_bid, parent, false);
        // The lambda reads the booking at click time, so it always uses the holder's current
        // position, not the one it was first bound to.
        return new ViewHolder(v, listType, (position, itemId) -> {
            BookingsResponse bookingResponse = bookings.get(position);
            // A new RideFlowDetails is built on every click, so edits such as the status below
            // never reach the stored BookingsResponse.
            RideFlowDetails bookingToNavigate = new RideFlowDetails(bookingResponse);
            // Views other than the start button and the card root give ids matching neither
            // branch, and their clicks are ignored.
            if (itemId == R.id.btn_start_booking) {
                listener.onStartButtonClick(bookingResponse.getId(), bookingToNavigate);
            } else if (itemId == R.id.card_job_bid_item) {
                // Only the detail path sets this status. The start path passes the details exactly
                // as built from the booking.
                bookingToNavigate.setBookingStatus("OnRoute");
                listener.onShowBookingDetail(bookingToNavigate, position, listType);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookingsResponse booking = bookings.get(position);
        holder.bind(booking);
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    /**
     * Implemented by the screen hosting the list. Both methods run on the main thread from the
     * view click.
     */
    public interface OnBookingListItemListener {
        void onShowBookingDetail(RideFlowDetails bookingFlowDetails, int position, String listTab);

        void onStartButtonClick(String bookingID, RideFlowDetails bookingFlowDetails);

    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.lbl_bid_time)
        TextView lblBidTime;
        @BindView(R.id.lbl_bid_date)
        TextView lblBidDate;
        @BindView(R.id.lbl_bid_amount)
        TextView lblBidAmount;

        @BindView(R.id.lbl_bid_vehicle_type)
        TextView lblBidVehicleType;
        @BindView(R.id.lbl_bid_vehicle_type_with_bg)
        TextView lblBidVehicleTypeWithBg;
        @BindView(R.id.lbl_job_bid_pickup_address)
        TextView lblBidPickupAddress;
        @BindView(R.id.lbl_job_bid_drop_address)
        TextView lblBidDropAddress;
        @BindView(R.id.lbl_bid_flight_no)
        TextView lblBidFlightNumber;
        @BindView(R.id.lbl_bid_zone)
        TextView lblBidZone;
        @BindView(R.id.lbl_job_bid_stop_count)
        TextView lblBidStopCount;
        @BindView(R.id.img_payment_method)
        ImageView imgPaymentMethod;

        @BindView(R.id.img_job_bid_notes)
        ImageView imgBidNotesIcon;
        @BindView(R.id.img_job_bid_tags)
        ImageView imgBidTagsIcon;
        @BindView(R.id.grp_job_pool_bid_stop_count)
        Group grpBidStopCountViews;
        @BindView(R.id.btn_start_booking)
        Button btnStartRide;
        @BindView(R.id.img_driver_ack)
        ImageView imgDriverAck;
        private final Context context;
        private final String listType;
        private final OnItemSelectedListener listener;
        public ViewHolder(View v, String listType, OnItemSelectedListener onItemSelectedListener) {
            super(v);
            ButterKnife.bind(this, v);
            this.context = v.getContext();
            this.listType = listType;
            this.listener = onItemSelectedListener;
            // The button and the whole card share this onClick and are told apart by view id. A
            // tap on the button does not also fire the card's click.
            btnStartRide.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be NO_POSITION (-1) during a layout change.
            // Clicks at that moment are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemSelected(position, v.getId());
        }

        /**
         * Called on every bind of possibly recycled holders. Each view's text and visibility is
         * set on every path so nothing from a previous booking remains.
         */
        void bind(BookingsResponse bookingItem) {
            // Parses an ISO-8601 date-time with offset. A malformed or missing value throws here,
            // and nothing in bind catches it.
            OffsetDateTime bookedDateTime = OffsetDateTime.parse(bookingItem.getBookedDateTime());
            String bookingDate = Utils.getFormattedDate(context, bookedDateTime);
            // The last argument is true only for the history list, which selects that tab's time
            // format.
            String slashConvertedDate = Utils.getBookingFormattedTimeBasedOnPrefs(context, bookedDateTime.toLocalDateTime(), Objects.equals(listType, "history"));
            lblBidTime.setText(slashConvertedDate);
            lblBidDate.setText(bookingDate);
            // The commission is nullable. A value of 25 shows the pound symbol plus "25.00", and
            // null shows the not-available text.
            if (bookingItem.getDriverCommission() != null) {
                double driverCommission = bookingItem.getDriverCommission();
                lblBidAmount.setText(context.getString(R.string.pound_symbol) + String.format("%.2f", driverCommission));
            } else {
                lblBidAmount.setText(context.getString(R.string.not_available));
            }
            // Shown first so that a recycled holder hidden for an earlier booking becomes visible
            // again when this one has a vehicle type.
            ViewUtils.show(lblBidVehicleTypeWithBg);
            if (!StringUtils.isNullOrEmpty(bookingItem.getVehicleType())) {
                lblBidVehicleTypeWithBg.setText(bookingItem.getVehicleType());
            } else {
                ViewUtils.gone(lblBidVehicleTypeWithBg);
            }
            if (bookingItem.getBookingStops() != null && !bookingItem.getBookingStops().isEmpty()) {
                // The first stop is treated as the pickup. Its summary is trimmed of surrounding
                // whitespace before display.
                String pickupAddress = ((BookingStop) bookingItem.getBookingStops().get(0)).getStopSummary().trim();
                lblBidPickupAddress.setText(pickupAddress);
                // An "as directed" booking shows that label as its drop, even if it has several
                // stops.
                if (!bookingItem.getAsDirected()) {
                    // The last stop is the drop only when there are at least two stops. A single
                    // stop leaves the drop as not available.
                    if (bookingItem.getBookingStops().size() > 1) {
                        String dropAddress = ((BookingStop) bookingItem.getBookingStops().get(bookingItem.getBookingStops().size() - 1)).getStopSummary().trim();
                        lblBidDropAddress.setText(dropAddress);
                    } else {
                        lblBidDropAddress.setText(context.getString(R.string.not_available));
                    }
                } else {
                    lblBidDropAddress.setText(context.getString(R.string.label_as_directed));
                }
                // Stops beyond pickup and drop are shown as a count
                if (bookingItem.getBookingStops().size() > 2) {
                    ViewUtils.show(grpBidStopCountViews);
                    // With 5 stops, the 3 between pickup and drop show as "+3 stops", and with 3
                    // stops as "+1 stop". At most 2 stops hides the group.
                    int stopCount = bookingItem.getBookingStops().size() - 2;
                    lblBidStopCount.setText("+" + (stopCount == 1 ? (stopCount + " stop") : (stopCount + " stops")));
                } else {
                    ViewUtils.gone(grpBidStopCountViews);
                }
            } else {
                lblBidPickupAddress.setText(context.getString(R.string.not_available));
                lblBidDropAddress.setText(context.getString(R.string.not_available));
                // With no stop list, both addresses show not available and the count group is
                // hidden.
                ViewUtils.gone(grpBidStopCountViews);
            }

            // Shown only when flight info exists and has a non-empty flight number.
            if (bookingItem.getFlightInfo() != null && !StringUtils.isNullOrEmpty(bookingItem.getFlightInfo().getFlightNumber())) {
                ViewUtils.show(lblBidFlightNumber);
                lblBidFlightNumber.setText(bookingItem.getFlightInfo().getFlightNumber());
            } else
                ViewUtils.gone(lblBidFlightNumber);
            // Notes and tags are shown only as icons here, visible when the booking has any.
            ViewUtils.visibility(imgBidNotesIcon, !StringUtils.isNullOrEmpty(bookingItem.getDriverNotes()));
            ViewUtils.visibility(imgBidTagsIcon, bookingItem.getBookingTags() != null && !bookingItem.getBookingTags().isEmpty());
            lblBidZone.setText(bookingItem.getOperationalZone());
            // Hidden when the zone is null or empty, even though its text was already set.
            ViewUtils.visibility(lblBidZone, !StringUtils.isNullOrEmpty(bookingItem.getOperationalZone()));
            // The start button appears only in the "upcoming" list, so start clicks can only come
            // from that tab.
            ViewUtils.visibility(btnStartRide, Objects.equals(listType, "upcoming"));

            // Checked in this order. An exact "OnAccount" (any case) comes first, then
            // case-sensitive substrings "Cash" and "Card", so a value containing both shows as
            // cash. Any other value gets a fallback icon on the cash background. A null method
            // throws here.
            if (bookingItem.getPaymentMethod().equalsIgnoreCase("OnAccount")) {
                imgPaymentMethod.setImageResource(R.drawable.ic_account_balance);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_on_account_payment));
            } else if (bookingItem.getPaymentMethod().contains("Cash")) {
                imgPaymentMethod.setImageResource(R.drawable.ic_payments_cash);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_cash_payment));
            } else if (bookingItem.getPaymentMethod().contains("Card")) {
                imgPaymentMethod.setImageResource(R.drawable.ic_payment_card);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_card_payment));
            } else {
                imgPaymentMethod.setImageResource(R.drawable.ic_panaroma_horizontal);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_cash_payment));
            }
            // The acknowledgement icon shows while the driver has not acknowledged the booking.
            ViewUtils.visibility(imgDriverAck, !bookingItem.isDriverAck());
        }
    }
}
