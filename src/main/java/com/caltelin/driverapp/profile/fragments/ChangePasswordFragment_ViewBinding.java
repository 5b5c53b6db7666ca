/*
 * Binds the change-password layout's views to the matching fields of a ChangePasswordFragment, and
 * releases them. The constructor resolves each required id in the source view and casts it to the
 * field's widget type, failing on the first missing or mistyped view. unbind nulls those fields
 * and forgets the target, so a second unbind throws.
 */
package com.caltelin.driverapp.profile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, com.fenvevo.R.id.label, "field 'label'", TextView.class);
    target.lblHeader = Utils.findRequiredViewAsType(source, R.id.lbl_header, "field 'lblHeader'", TextView.class);
    target.editCurrentPwd = Utils.findRequiredViewAsType(source, R.id.edit_current_pwd, "field 'editCurrentPwd'", EditText.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
    target.editConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'editConfirmPwd'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.txtForgotPwd = Utils.findRequiredViewAsType(source, R.id.txt_forgot_pwd, "field 'txtForgotPwd'", TextView.class);
    target.txtErrorMsg = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txtErrorMsg'", TextView.class);
  }

  /**
   * The target is cleared before the fields are, so a repeated call reaches the null check and
   * throws instead of silently running again.
   */
  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment keeps no references to the views it was bound to.
    target.imgBack = null;
    target.label = null;
    target.lblHeader = null;
    target.editCurrentPwd = null;
    target.editNewPwd = null;
    target.editConfirmPwd = null;
    target.btnSave = null;
    target.txtForgotPwd = null;
    target.txtErrorMsg = null;
  }
}
