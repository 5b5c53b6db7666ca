/*
 * Shows job pool bids as RecyclerView rows, one per JobPoolBidding, and reports taps on them to
 * the caller. ListAdapter diffs each submitted list with JobPoolDiffCallback, which matches rows
 * by id and redraws a row when equals differs. Each ViewHolder forwards a click as an adapter
 * position plus a view id to a lambda built in onCreateViewHolder. That lambda looks up the item
 * and calls OnJobPoolBidSelectedListener with this adapter's category. A click on
 * card_job_bid_item selects the bid, and a click on the refresh icon requests a price and spins
 * the icon. The caller can then hand the price back through updateBiddingPriceValue, which stores
 * it in the item and rebinds that row.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.bookings.utils.JobPoolCategory;
import com.caltelin.driverapp.bookings.utils.OnItemSelectedListener;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.Utils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.excel.cab9.driversapp.R;

import org.threeten.bp.OffsetDateTime;

import timber.log.Timber;

public class JobPoolBidListAdapter extends ListAdapter<JobPoolBidding, JobPoolBidListAdapter.ViewHolder> {

    /**
     * Receives bid selections and price requests. It is called only from the click lambda created
     * in onCreateViewHolder.
     */
    private final OnJobPoolBidSelectedListener listener;
    /**
     * Set once and passed unchanged with every listener call. It is public so holders of the
     * adapter can read it.
     */
    public final JobPoolCategory jobPoolCategory;

    public JobPoolBidListAdapter(JobPoolCategory jobPoolCategory, OnJobPoolBidSelectedListener listener) {
        super(new JobPoolDiffCallback());
        this.jobPoolCategory = jobPoolCategory;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_job_pool_bid, parent, false);
        // The lambda captures this row's inflated view, so the findViewById below finds the
        // refresh icon of the same row that was clicked. The position comes from
        // getAdapterPosition and can be NO_POSITION (-1) while a row is being removed. getItem
        // then throws, and the catch blocks log the error and do nothing else.
        return new ViewHolder(view, (position , viewId) -> {
            if (viewId == R.id.card_job_bid_item) {
                try {
                    JobPoolBidding item = getItem(position);
                    listener.onJobPoolBidSelected(item , jobPoolCategory);
                } catch (Exception e) {
                    Timber.e(e, "Bid selected item at position " + position + " not found!");
                }
            } else if (viewId == R.id.img_job_bid_amount_refresh){
                try {
                    JobPoolBidding item = getItem(position);
                    // The listener is called first, and only then does the icon start spinning.
                    // When the row is rebound through the calculated-price branch of bind, that
                    // branch clears the animation.
                    listener.calculateBiddingPrice(item ,  position , jobPoolCategory);
                    ImageView imgRefreshAmount = view.findViewById(R.id.img_job_bid_amount_refresh);
                    animateRefreshIcon(imgRefreshAmount);
                } catch (Exception e) {
                    Timber.e(e, "Refresh amount item at position " + position + " not found!");
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips the bind when the position is NO_POSITION, so getItem is never asked for index -1
        // from here.
        if (position != RecyclerView.NO_POSITION) {
            holder.bind(getItem(position));
        }
    }

    /**
     * Row holder. The views are filled by ButterKnife.bind in the constructor, and bind redraws
     * every one of them for each item, because a recycled holder keeps the state its last item
     * left behind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final Context context;
        @BindView(R.id.lbl_bid_time) TextView lblBidTime;
        @BindView(R.id.lbl_bid_date) TextView lblBidDate;
        @BindView(R.id.lbl_bid_amount) TextView lblBidAmount;
        @BindView(R.id.img_payment_method) ImageView imgPaymentMethod;
        @BindView(R.id.lbl_bid_vehicle_type) TextView lblBidVehicleType;
        @BindView(R.id.lbl_bid_vehicle_type_with_bg) TextView lblBidVehicleTypeWithBg;
        @BindView(R.id.lbl_job_bid_pickup_address) TextView lblBidPickupAddress;
        @BindView(R.id.lbl_job_bid_drop_address) TextView lblBidDropAddress;
        @BindView(R.id.lbl_bid_flight_no) TextView lblBidFlightNumber;
        @BindView(R.id.img_job_bid_notes) ImageView imgBidNotesIcon;
        @BindView(R.id.img_job_bid_tags) ImageView imgBidTagsIcon;
        @BindView(R.id.lbl_bid_zone) TextView lblBidZone;
        @BindView(R.id.lbl_job_bid_stop_count) TextView lblBidStopCount;
        @BindView(R.id.img_job_bid_amount_refresh) ImageView imgRefreshAmount;
        @BindView(R.id.grp_job_pool_bid_stop_count) Group grpBidStopCountViews;
        /**
         * Adapter-supplied callback that turns a click into a position and a view id.
         */
        private final OnItemSelectedListener listener;

        public ViewHolder(View itemView, OnItemSelectedListener listener){
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
            this.listener = listener;
            // The refresh icon and the whole row share one handler. onClick separates them by the
            // clicked view's id.
            imgRefreshAmount.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not at bind time, so it reflects any moves made
            // since the row was drawn.
            listener.onItemSelected(getAdapterPosition(), view.getId());
        }

        public void bind(JobPoolBidding jobPoolBidding){

            // The booked time must be text that OffsetDateTime.parse accepts. Otherwise it throws
            // a DateTimeParseException, which bind does not catch. The time label uses the local
            // date-time without the offset, while the date label is formatted from the full value.
            OffsetDateTime time = OffsetDateTime.parse(jobPoolBidding.getBookedDateTime());
            String textTime = Utils.getBookingFormattedTimeBasedOnPrefs(context, time.toLocalDateTime(),false);
            String textDate = Utils.getFormattedDate(context, time);
            lblBidTime.setText(textTime);
            lblBidDate.setText(textDate);

            // A stored amount takes priority over a calculated price. The refresh icon appears
            // only when both are null, so that the driver can request a price.
            if (jobPoolBidding.getAmount() != null){
                ViewUtils.show(lblBidAmount);
                ViewUtils.gone(imgRefreshAmount);
                lblBidAmount.setText(Utils.prefixCurrencySymbol(context ,jobPoolBidding.getAmount() ));
            } else if (jobPoolBidding.getCalculatedPrice() != null){
                ViewUtils.show(lblBidAmount);
                ViewUtils.gone(imgRefreshAmount);
                imgRefreshAmount.clearAnimation();
                lblBidAmount.setText(Utils.prefixCurrencySymbol(context, jobPoolBidding.getCalculatedPrice()));
            } else {
                ViewUtils.gone(lblBidAmount);
                ViewUtils.show(imgRefreshAmount);
            }

            // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException otherwise. A null or empty colour falls back to
            // colorPrimary.
            if (!StringUtils.isNullOrEmpty(jobPoolBidding.getVehicleTypeColour())){
                ViewCompat.setBackgroundTintList(lblBidVehicleTypeWithBg, ColorStateList.valueOf(Color.parseColor(jobPoolBidding.getVehicleTypeColour())));
            } else {
                ViewCompat.setBackgroundTintList(lblBidVehicleTypeWithBg, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            }
            ViewUtils.show(lblBidVehicleTypeWithBg);
            lblBidVehicleTypeWithBg.setText(jobPoolBidding.getVehicleType());
            // The first stop supplies the pickup text and the last stop supplies the drop text.
            // With exactly one stop, the drop shows not available.
            if (jobPoolBidding.getBookingStops() != null && !jobPoolBidding.getBookingStops().isEmpty()){

                lblBidPickupAddress.setText(jobPoolBidding.getBookingStops().get(0).getStopSummary().trim());


                // An as-directed booking shows the as-directed label as its drop, whatever its
                // stops say.
                if (!jobPoolBidding.getAsDirected()){
                    if (jobPoolBidding.getBookingStops().size() > 1){
                        String dropAddress = jobPoolBidding.getBookingStops().get(jobPoolBidding.getBookingStops().size() - 1).getStopSummary();
                        if (!StringUtils.isNullOrEmpty(dropAddress)){
                            lblBidDropAddress.setText(dropAddress);
                        } else {
                            lblBidDropAddress.setText(context.getString(R.string.not_available));
                        }
                    } else {
                        lblBidDropAddress.setText(context.getString(R.string.not_available));
                    }
                } else {
                        lblBidDropAddress.setText(context.getString(R.string.label_as_directed));
                    }

                // Stops other than pickup and drop are shown as a count. For example, 4 stops give
                // "+2 stops" and 3 stops give "+1 stop", while 2 or fewer hide the group.
                int stopCount = jobPoolBidding.getBookingStops().size();
                if (stopCount > 2){
                    ViewUtils.show(grpBidStopCountViews);
                    int potentialCount = stopCount - 2;
                    lblBidStopCount.setText("+" + potentialCount + (potentialCount == 1 ? " stop" : " stops"));
                } else  {
                    ViewUtils.gone(grpBidStopCountViews);
                }

            } else {
                // With no stops at all, both addresses show not available and the count is hidden.
                lblBidPickupAddress.setText(context.getString(R.string.not_available));
                lblBidDropAddress.setText(context.getString(R.string.not_available));
                ViewUtils.gone(grpBidStopCountViews);
            }

            if (!StringUtils.isNullOrEmpty(jobPoolBidding.getFlightNumber())){
                ViewUtils.show(lblBidFlightNumber);
                lblBidFlightNumber.setText(jobPoolBidding.getFlightNumber());
            } else {
                ViewUtils.gone(lblBidFlightNumber);
            }

            // Each icon only signals that notes or tags exist. Their content is not shown here.
            ViewUtils.visibility(imgBidNotesIcon, !StringUtils.isNullOrEmpty(jobPoolBidding.getDriverNotes()));
            ViewUtils.visibility(imgBidTagsIcon, (jobPoolBidding.getBookingTags() != null && !jobPoolBidding.getBookingTags().isEmpty()));

            //Operational Zone set to TextView
            lblBidZone.setText(jobPoolBidding.getOperationalZone());
            ViewUtils.visibility(lblBidZone , !StringUtils.isNullOrEmpty(jobPoolBidding.getOperationalZone()));
            // The checks run in order: an exact, case-insensitive "OnAccount" match first, then
            // case-sensitive substring checks for "Cash" and then "Card". So "CashOrCard" gets the
            // cash icon. Any other method gets a fallback icon on the cash background.
            if (jobPoolBidding.getPaymentMethod().equalsIgnoreCase("OnAccount")) {
                imgPaymentMethod.setImageResource(R.drawable.ic_account_balance);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_on_account_payment));
            } else if (jobPoolBidding.getPaymentMethod().contains("Cash")) {
                imgPaymentMethod.setImageResource(R.drawable.ic_payments_cash);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_cash_payment));
            } else if (jobPoolBidding.getPaymentMethod().contains("Card")) {
                imgPaymentMethod.setImageResource(R.drawable.ic_payment_card);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_card_payment));
            } else {
                imgPaymentMethod.setImageResource(R.drawable.ic_panaroma_horizontal);
                imgPaymentMethod.setBackground(context.getDrawable(R.drawable.bg_cash_payment));
            }
        }
    }

    /**
     * Implemented by the screen that owns the list. The position passed to calculateBiddingPrice
     * is the one to give back to updateBiddingPriceValue.
     */
    public interface OnJobPoolBidSelectedListener{
        void onJobPoolBidSelected(JobPoolBidding jobPoolBidding , JobPoolCategory jobPoolCategory);
        void calculateBiddingPrice(JobPoolBidding jobPoolBidding , int position , JobPoolCategory jobPoolCategory);
    }

    /**
     * Turns the icon through 0 to 359 degrees about its centre over 1000 ms. With no repeat count
     * set, it plays once, and setFillAfter keeps the final angle. Clearing first restarts a spin
     * that is already running.
     */
    private void animateRefreshIcon(ImageView imgView) {
        imgView.clearAnimation();
        RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(1000);
        rotate.setRepeatMode(Animation.RESTART);
        imgView.startAnimation(rotate);
    }

    /**
     * Tells ListAdapter which rows are the same booking and whether each needs redrawing.
     */
    private static class JobPoolDiffCallback extends DiffUtil.ItemCallback<JobPoolBidding>{

        @Override
        public boolean areItemsTheSame(@NonNull JobPoolBidding oldItem, @NonNull JobPoolBidding newItem) {
            // Rows are identified by id, so a bid whose other fields change is redrawn in place
            // rather than removed and added again.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull JobPoolBidding oldItem, @NonNull JobPoolBidding newItem) {
            // Relies on JobPoolBidding.equals to decide whether a matched row must be rebound.
            return oldItem.equals(newItem);
        }
    }

    /**
     * Changes the item inside the current list in place instead of submitting a new list, then
     * rebinds that position. Because the amount is now non-null, bind shows it and hides the
     * refresh icon. The position must still be valid, or getItem throws.
     */
    public void updateBiddingPriceValue(Double amount , int position){
        JobPoolBidding oldItem = getItem(position);
        oldItem.setAmount(amount);
        notifyItemChanged(position);
    }

    public void reset(){
        // Passing null makes ListAdapter drop every row.
        submitList(null); // remove all list item from adapter
    }
}
