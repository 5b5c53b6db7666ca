/*
 * Binds the add-card layout's views to the matching fields of an AddPaymentCardsFragment, and
 * later clears them. The constructor looks up each required view by id in the source hierarchy and
 * casts it to the widget type the field expects. unbind nulls every field and drops the target.
 * The constructor must run first, and unbind may run only once per instance.
 */
package com.caltelin.driverapp.profile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelin.driverapp.profile.utils.CreditCardEditText;
import com.fenvevo.R;

public class AddPaymentCardsFragment_ViewBinding implements Unbinder {
  private AddPaymentCardsFragment target;

  /**
   * Each quoted field description goes into the error ButterKnife raises when source lacks the id
   * or the view there has another type. Binding therefore stops at the first field that fails.
   */
  public AddPaymentCardsFragment_ViewBinding(AddPaymentCardsFragment target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // The card-number field is looked up as CreditCardEditText, so the layout must declare that
    // custom view at this id, not a plain EditText.
    target.editCardNum = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.edit_card_number, "field 'editCardNum'", CreditCardEditText.class);
    target.lblCardDetails = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.lbl_card_details, "field 'lblCardDetails'", TextView.class);
    target.lblCardNumber = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.lbl_card_number, "field 'lblCardNumber'", TextView.class);
    target.lblCardName = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.lbl_card_name, "field 'lblCardName'", TextView.class);
    target.editCardName = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.edit_card_name, "field 'editCardName'", EditText.class);
    target.editExpiryDate = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.edit_expiry_date, "field 'editExpiryDate'", EditText.class);
    target.txtExpiryDateErrMsg = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.txt_expiry_date_error_msg, "field 'txtExpiryDateErrMsg'", TextView.class);
    target.editCvv = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.edit_cvv, "field 'editCvv'", EditText.class);
    target.lblBillingDetails = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.lbl_billing_details, "field 'lblBillingDetails'", TextView.class);
    target.editAdress = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.edit_adress, "field 'editAdress'", EditText.class);
    target.editPostCode = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.edit_post_code, "field 'editPostCode'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.switch_default, "field 'switchDefault'", Switch.class);
    target.btnSave = Utils.findRequiredViewAsType(source, com.excel.cab9.driversapp.R.id.btnSave, "field 'btnSave'", Button.class);
  }

  /**
   * Unbinds in a fixed order: read the target into a local, reject a repeat call, then clear the
   * stored reference so a second unbind fails fast.
   */
  @Override
  public void unbind() {
    AddPaymentCardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment no longer holds references to the views after
    // unbinding.
    target.label = null;
    target.editCardNum = null;
    target.lblCardDetails = null;
    target.lblCardNumber = null;
    target.lblCardName = null;
    target.editCardName = null;
    target.editExpiryDate = null;
    target.txtExpiryDateErrMsg = null;
    target.editCvv = null;
    target.lblBillingDetails = null;
    target.editAdress = null;
    target.editPostCode = null;
    target.switchDefault = null;
    target.btnSave = null;
  }
}
