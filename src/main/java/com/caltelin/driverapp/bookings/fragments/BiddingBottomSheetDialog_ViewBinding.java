/*
 * Fills the bid sheet's eight view fields from its view when the binding is built, and nulls them
 * all in unbind(). Between the two calls every field holds a view of the expected type. After
 * unbind each one is null, and a second unbind throws because the target has already been cleared.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds BiddingBottomSheetDialog's views and clicks by id, as ButterKnife's compiler writes it. */
public class BiddingBottomSheetDialog_ViewBinding implements Unbinder {
  private BiddingBottomSheetDialog target;

  public BiddingBottomSheetDialog_ViewBinding(final BiddingBottomSheetDialog target, View source) {
    this.target = target;

    // Each lookup fails fast, naming the quoted field, if its id is absent or the view there has
    // another type. The ids btnCancel and btnSubmit are also looked up by the signature sheet's
    // binding, so both layouts must keep them.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.editBidAmount = Utils.findRequiredViewAsType(source, R.id.edit_bid_amount, "field 'editBidAmount'", EditText.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.imgSubtract = Utils.findRequiredViewAsType(source, R.id.img_subtract, "field 'imgSubtract'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
    target.lblSubmit = Utils.findRequiredViewAsType(source, R.id.lbl_submit, "field 'lblSubmit'", TextView.class);
    target.txtAmountInfo = Utils.findRequiredViewAsType(source, R.id.txt_amount_info, "field 'txtAmountInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    BiddingBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a repeated call meets the null check above rather than
    // nulling fields again.
    this.target = null;

    target.btnCancel = null;
    target.btnSubmit = null;
    target.editBidAmount = null;
    target.imgAdd = null;
    target.imgSubtract = null;
    target.txtInfo = null;
    target.lblSubmit = null;
    target.txtAmountInfo = null;
  }
}
