/*
 * Sets the signature sheet's seven view fields once, when the binding is built: the labels, the
 * clear text, the layout that holds the signing area, and the two buttons. unbind() nulls every
 * field and the target. After unbind the sheet must not use these fields, and unbind must not be
 * called again.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds SignatureBottomSheetDialog's views and clicks by id, as ButterKnife's compiler writes it. */
public class SignatureBottomSheetDialog_ViewBinding implements Unbinder {
  private SignatureBottomSheetDialog target;

  public SignatureBottomSheetDialog_ViewBinding(final SignatureBottomSheetDialog target, View source) {
    this.target = target;

    target.lblSignature = Utils.findRequiredViewAsType(source, R.id.lbl_signature, "field 'lblSignature'", TextView.class);
    target.txtClear = Utils.findRequiredViewAsType(source, R.id.txt_clear, "field 'txtClear'", TextView.class);
    // Bound as a LinearLayout container; whatever the id signature_view_layout names must be a
    // LinearLayout or a subclass, or the type check throws.
    target.signatureLayout = Utils.findRequiredViewAsType(source, R.id.signature_view_layout, "field 'signatureLayout'", LinearLayout.class);
    target.lblSignHere = Utils.findRequiredViewAsType(source, R.id.lbl_sign_here, "field 'lblSignHere'", TextView.class);
    target.lblTerms = Utils.findRequiredViewAsType(source, R.id.lbl_terms, "field 'lblTerms'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    SignatureBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields makes a second unbind throw at the check above rather
    // than passing silently.
    this.target = null;

    target.lblSignature = null;
    target.txtClear = null;
    target.signatureLayout = null;
    target.lblSignHere = null;
    target.lblTerms = null;
    target.btnCancel = null;
    target.btnSubmit = null;
  }
}
