/*
 * Connects each view field of BookingListAdapter.ViewHolder to its view in the inflated booking
 * row, and disconnects them again. The constructor looks up every id in the source view and casts
 * the result to the field's type. Butter Knife reports a missing view or a wrong type at that
 * point, so layout and field types must match. unbind clears the target and then all sixteen
 * fields, and a second call is rejected.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class BookingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards marks the bindings as cleared.
   */
  private BookingListAdapter.ViewHolder target;

  /**
   * Called with the holder and its root row view. Each lookup searches inside source, so all ids
   * must belong to that row layout.
   */
  public BookingListAdapter$ViewHolder_ViewBinding(BookingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the view is missing, which
    // makes a layout mismatch easy to trace.
    target.lblBidTime = Utils.findRequiredViewAsType(source, R.id.lbl_bid_time, "field 'lblBidTime'", TextView.class);
    target.lblBidDate = Utils.findRequiredViewAsType(source, R.id.lbl_bid_date, "field 'lblBidDate'", TextView.class);
    target.lblBidAmount = Utils.findRequiredViewAsType(source, R.id.lbl_bid_amount, "field 'lblBidAmount'", TextView.class);
    target.lblBidVehicleType = Utils.findRequiredViewAsType(source, R.id.lbl_bid_vehicle_type, "field 'lblBidVehicleType'", TextView.class);
    target.lblBidVehicleTypeWithBg = Utils.findRequiredViewAsType(source, R.id.lbl_bid_vehicle_type_with_bg, "field 'lblBidVehicleTypeWithBg'", TextView.class);
    target.lblBidPickupAddress = Utils.findRequiredViewAsType(source, R.id.lbl_job_bid_pickup_address, "field 'lblBidPickupAddress'", TextView.class);
    target.lblBidDropAddress = Utils.findRequiredViewAsType(source, R.id.lbl_job_bid_drop_address, "field 'lblBidDropAddress'", TextView.class);
    target.lblBidFlightNumber = Utils.findRequiredViewAsType(source, R.id.lbl_bid_flight_no, "field 'lblBidFlightNumber'", TextView.class);
    target.lblBidZone = Utils.findRequiredViewAsType(source, R.id.lbl_bid_zone, "field 'lblBidZone'", TextView.class);
    target.lblBidStopCount = Utils.findRequiredViewAsType(source, R.id.lbl_job_bid_stop_count, "field 'lblBidStopCount'", TextView.class);
    target.imgPaymentMethod = Utils.findRequiredViewAsType(source, R.id.img_payment_method, "field 'imgPaymentMethod'", ImageView.class);
    target.imgBidNotesIcon = Utils.findRequiredViewAsType(source, R.id.img_job_bid_notes, "field 'imgBidNotesIcon'", ImageView.class);
    target.imgBidTagsIcon = Utils.findRequiredViewAsType(source, R.id.img_job_bid_tags, "field 'imgBidTagsIcon'", ImageView.class);
    // A ConstraintLayout Group, so its visibility toggles all the stop-count views it references
    // together.
    target.grpBidStopCountViews = Utils.findRequiredViewAsType(source, R.id.grp_job_pool_bid_stop_count, "field 'grpBidStopCountViews'", Group.class);
    // Bound as a Button. The holder attaches its click listener to this view right after binding.
    target.btnStartRide = Utils.findRequiredViewAsType(source, R.id.btn_start_booking, "field 'btnStartRide'", Button.class);
    target.imgDriverAck = Utils.findRequiredViewAsType(source, R.id.img_driver_ack, "field 'imgDriverAck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingListAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise run on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails fast at the check above.
    this.target = null;

    // Dropping every view reference lets the holder outlive its views without keeping them in
    // memory.
    target.lblBidTime = null;
    target.lblBidDate = null;
    target.lblBidAmount = null;
    target.lblBidVehicleType = null;
    target.lblBidVehicleTypeWithBg = null;
    target.lblBidPickupAddress = null;
    target.lblBidDropAddress = null;
    target.lblBidFlightNumber = null;
    target.lblBidZone = null;
    target.lblBidStopCount = null;
    target.imgPaymentMethod = null;
    target.imgBidNotesIcon = null;
    target.imgBidTagsIcon = null;
    target.grpBidStopCountViews = null;
    target.btnStartRide = null;
    target.imgDriverAck = null;
  }
}
