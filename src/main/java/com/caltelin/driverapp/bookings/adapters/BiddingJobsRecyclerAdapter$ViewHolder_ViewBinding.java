/*
 * Binds the sixteen views of one BiddingJobsRecyclerAdapter row into its ViewHolder, checking each
 * view's class, and nulls them all on unbind. Every id must be present under the row passed as
 * source, or construction throws IllegalStateException naming the field.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds BiddingJobsRecyclerAdapter.ViewHolder's views and clicks by id, as ButterKnife's compiler writes it. */
public class BiddingJobsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already undone.
   */
  private BiddingJobsRecyclerAdapter.ViewHolder target;

  /**
   * There is no decor-view constructor here, so the row view has to be passed as source.
   */
  public BiddingJobsRecyclerAdapter$ViewHolder_ViewBinding(final BiddingJobsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Most field names carry the upcoming-booking prefix of the ids they are bound to.
    target.txtUpcomingBookingPickupTime = Utils.findRequiredViewAsType(source, R.id.txt_upcoming_booking_pickup_time, "field 'txtUpcomingBookingPickupTime'", TextView.class);
    target.txtUpcomingBookingPickupDate = Utils.findRequiredViewAsType(source, R.id.txt_upcoming_booking_pickup_date, "field 'txtUpcomingBookingPickupDate'", TextView.class);
    target.txtUpcomingBookingCommission = Utils.findRequiredViewAsType(source, R.id.txt_upcoming_booking_commission, "field 'txtUpcomingBookingCommission'", TextView.class);
    target.txtVehicleType = Utils.findRequiredViewAsType(source, R.id.lbl_upcoming_booking_commission, "field 'txtVehicleType'", TextView.class);
    target.txtUpcomingBookingSource = Utils.findRequiredViewAsType(source, R.id.txt_upcoming_booking_source, "field 'txtUpcomingBookingSource'", TextView.class);
    target.txtUpcomingBookingDestination = Utils.findRequiredViewAsType(source, R.id.txt_upcoming_booking_destination, "field 'txtUpcomingBookingDestination'", TextView.class);
    // Postcodes are bound as TextViews separate from the source and destination addresses above,
    // so each can be filled on its own.
    target.txtUpcomingBookingSourcePostcode = Utils.findRequiredViewAsType(source, R.id.txt_upcoming_booking_source_postcode, "field 'txtUpcomingBookingSourcePostcode'", TextView.class);
    target.txtUpcomingBookingDestinationPostcode = Utils.findRequiredViewAsType(source, R.id.txt_upcoming_booking_destination_postcode, "field 'txtUpcomingBookingDestinationPostcode'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.imgNotes = Utils.findRequiredViewAsType(source, R.id.img_notes, "field 'imgNotes'", ImageView.class);
    // The whole row is bound as a CardView named cardView, so the layout must keep that class at
    // upcoming_booking_card_view.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.upcoming_booking_card_view, "field 'cardView'", CardView.class);
    target.txtStopsCount = Utils.findRequiredViewAsType(source, R.id.txt_stops_count, "field 'txtStopsCount'", TextView.class);
    // The button is bound only as a view; this binding sets no click listener on it.
    target.btnStartRide = Utils.findRequiredViewAsType(source, R.id.btn_startRide, "field 'btnStartRide'", Button.class);
    target.flightInfoLayout = Utils.findRequiredViewAsType(source, R.id.flight_info_layout, "field 'flightInfoLayout'", LinearLayout.class);
    target.txtFlightNo = Utils.findRequiredViewAsType(source, R.id.txt_flight_no, "field 'txtFlightNo'", TextView.class);
    // This is the last lookup; a new field needs a line both here and in unbind.
    target.imgFlight = Utils.findRequiredViewAsType(source, R.id.img_flight, "field 'imgFlight'", ImageView.class);
  }

  @Override
  public void unbind() {
    BiddingJobsRecyclerAdapter.ViewHolder target = this.target;
    // Throws on a second unbind because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, so the holder no longer references the
    // row's views.
    target.txtUpcomingBookingPickupTime = null;
    target.txtUpcomingBookingPickupDate = null;
    target.txtUpcomingBookingCommission = null;
    target.txtVehicleType = null;
    target.txtUpcomingBookingSource = null;
    target.txtUpcomingBookingDestination = null;
    target.txtUpcomingBookingSourcePostcode = null;
    target.txtUpcomingBookingDestinationPostcode = null;
    target.imgArrow = null;
    target.imgNotes = null;
    target.cardView = null;
    target.txtStopsCount = null;
    target.btnStartRide = null;
    target.flightInfoLayout = null;
    target.txtFlightNo = null;
    target.imgFlight = null;
  }
}
