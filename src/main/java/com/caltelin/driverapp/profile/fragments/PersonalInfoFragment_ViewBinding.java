/*
 * Finds each of the six views of PersonalInfoFragment by id in the inflated layout and stores it
 * in the matching field, and unbind later sets all six back to null. findRequiredViewAsType throws
 * if a view is missing or is of another type, so the layout must hold every one of these ids.
 */
package com.caltelin.driverapp.profile.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    target.txtFName = Utils.findRequiredViewAsType(source, R.id.txt_fName, "field 'txtFName'", TextView.class);
    target.txtLName = Utils.findRequiredViewAsType(source, R.id.txt_LName, "field 'txtLName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    target.mobileNumLayout = Utils.findRequiredViewAsType(source, R.id.mobile_num_layout, "field 'mobileNumLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFName = null;
    target.txtLName = null;
    target.txtAddress = null;
    target.editMobile = null;
    target.txtEdit = null;
    target.mobileNumLayout = null;
  }
}
