/*
 * Connects each view field of the bid row holder to its view inside the inflated row, and lets go
 * of them again. The constructor looks up every resource id under the source view and casts the
 * result to the field's declared type, so all of the holder's fields are filled before bind first
 * reads them. unbind forgets the holder and sets each of those fields back to null. A second call
 * throws because the holder reference is already gone.
 */
package com.caltelin.driverapp.bookings.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class JobPoolBidListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private JobPoolBidListAdapter.ViewHolder target;

  public JobPoolBidListAdapter$ViewHolder_ViewBinding(JobPoolBidListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or if the view is not of the
    // given class. The quoted field name is used only in that error message.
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
    target.imgRefreshAmount = Utils.findRequiredViewAsType(source, R.id.img_job_bid_amount_refresh, "field 'imgRefreshAmount'", ImageView.class);
    // Group that bind shows or hides as one unit when it shows or hides the extra-stop count.
    target.grpBidStopCountViews = Utils.findRequiredViewAsType(source, R.id.grp_job_pool_bid_stop_count, "field 'grpBidStopCountViews'", Group.class);
  }

  @Override
  public void unbind() {
    JobPoolBidListAdapter.ViewHolder target = this.target;
    // The stored reference is cleared before the fields, so a second unbind reaches this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.imgRefreshAmount = null;
    target.grpBidStopCountViews = null;
  }
}
