/*
 * Connects an AddExpenseFragment to its inflated layout. The constructor looks up ten views in the
 * source view by id, checks each against the expected widget type and stores it in the fragment's
 * fields, and unbind later nulls the same fields. A lookup fails with an exception when an id is
 * absent or the view has another type, so the layout and the fields must stay in step.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class AddExpenseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private AddExpenseFragment target;

  public AddExpenseFragment_ViewBinding(AddExpenseFragment target, View source) {
    this.target = target;

    // The third argument only names the field in the error raised when the view is missing or is
    // not an ImageView.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // This id comes from the com.fenvevo R class, not the app's own, so the layout must contain a
    // view with that library id.
    target.label = Utils.findRequiredViewAsType(source, com.fenvevo.R.id.label, "field 'label'", TextView.class);
    target.txtLabel1 = Utils.findRequiredViewAsType(source, R.id.label_1, "field 'txtLabel1'", TextView.class);
    target.txtLabel2 = Utils.findRequiredViewAsType(source, R.id.label_2, "field 'txtLabel2'", TextView.class);
    target.txtLabel3 = Utils.findRequiredViewAsType(source, R.id.label_3, "field 'txtLabel3'", TextView.class);
    target.spinnerTypes = Utils.findRequiredViewAsType(source, R.id.spinner_expense_type, "field 'spinnerTypes'", Spinner.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    target.editExpenseAmt = Utils.findRequiredViewAsType(source, R.id.edit_expense_amount, "field 'editExpenseAmt'", EditText.class);
    target.editNotes = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'editNotes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExpenseFragment target = this.target;
    // A second unbind finds target already null and throws, rather than passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.label = null;
    target.txtLabel1 = null;
    target.txtLabel2 = null;
    target.txtLabel3 = null;
    target.spinnerTypes = null;
    target.btnCancel = null;
    target.btnApply = null;
    target.editExpenseAmt = null;
    target.editNotes = null;
  }
}
