/*
 * Connects the card details fragment to its layout. The constructor looks up nine views under
 * source by id and writes them into the fragment's fields, and unbind writes null back into the
 * same fields. The binding holds the fragment only between those two calls, so unbind must run
 * exactly once, after which the fragment's view fields are empty. Adding a view means adding both
 * its lookup and its clearing line.
 */
package com.caltelin.driverapp.profile.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds PaymentCardDetailsFragment's views and clicks by id, as ButterKnife's compiler writes it. */
public class PaymentCardDetailsFragment_ViewBinding implements Unbinder {
  private PaymentCardDetailsFragment target;

  public PaymentCardDetailsFragment_ViewBinding(final PaymentCardDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or its view is not of the
    // given class; the quoted text names the field in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.lblCardDetails = Utils.findRequiredViewAsType(source, R.id.lbl_card_details, "field 'lblCardDetails'", TextView.class);
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'imgCard'", ImageView.class);
    target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", TextView.class);
    target.lblCardNumber = Utils.findRequiredViewAsType(source, R.id.lbl_card_number, "field 'lblCardNumber'", TextView.class);
    target.txtDeleteCard = Utils.findRequiredViewAsType(source, R.id.txt_delete_card, "field 'txtDeleteCard'", TextView.class);
    target.txtExpiryDate = Utils.findRequiredViewAsType(source, R.id.txt_expiry_date, "field 'txtExpiryDate'", TextView.class);
    target.lblExpiryDate = Utils.findRequiredViewAsType(source, R.id.lbl_expiry_date, "field 'lblExpiryDate'", TextView.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", Switch.class);
  }

  @Override
  public void unbind() {
    PaymentCardDetailsFragment target = this.target;
    // target is null after the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.lblCardDetails = null;
    target.imgCard = null;
    target.txtCardNumber = null;
    target.lblCardNumber = null;
    target.txtDeleteCard = null;
    target.txtExpiryDate = null;
    target.lblExpiryDate = null;
    target.switchDefault = null;
  }
}
