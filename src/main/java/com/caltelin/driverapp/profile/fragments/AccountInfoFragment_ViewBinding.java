/*
 * Wires the account-info layout to an AccountInfoFragment. The constructor looks up each required
 * view by id, stores it on the fragment, and attaches debounced click listeners that call the
 * fragment's email, bank-detail and change-password handlers. The clickable views are also kept in
 * this object's own fields so that unbind, called once when the views go away, can detach every
 * listener and null out every fragment field it set.
 */
package com.caltelin.driverapp.profile.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AccountInfoFragment target;

  /**
   * Held only so unbind can remove the listener later; the other view fields below serve the same
   * purpose.
   */
  private View emailLabelView;

  private View bankNameLabelView;

  private View sortCodeLabelView;

  private View accountNumberLabelView;

  private View changePasswordView;

  /**
   * Each findRequiredView lookup throws, naming the field or method from its description string,
   * when the id is missing from source, so the layout must contain all of these ids.
   * DebouncingOnClickListener drops a click that arrives while an earlier one is still being
   * handled, so a fast double tap runs the handler once.
   */
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    target.txtUName = Utils.findRequiredViewAsType(source, R.id.txt_UName, "field 'txtUName'", TextView.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // One view is both the txtEdit field and the updateEmail click target, so it is looked up once
    // and then cast to TextView.
    View view = Utils.findRequiredView(source, R.id.lbl_edit_email, "field 'txtEdit' and method 'updateEmail'");
    target.txtEdit = Utils.castView(view, R.id.lbl_edit_email, "field 'txtEdit'", TextView.class);
    emailLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateEmail();
      }
    });
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtBankName'", EditText.class);
    target.txtBankSortCode = Utils.findRequiredViewAsType(source, R.id.txt_bank_sort_code, "field 'txtBankSortCode'", EditText.class);
    target.txtBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.txt_bank_account_number, "field 'txtBankAccountNumber'", EditText.class);
    target.driverTagList = Utils.findRequiredViewAsType(source, R.id.driver_tag_list, "field 'driverTagList'", RecyclerView.class);
    target.lblEmptyTags = Utils.findRequiredViewAsType(source, R.id.lbl_empty_driver_tags, "field 'lblEmptyTags'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lbl_edit_bank_name, "field 'lblEditBankName' and method 'updateBankName'");
    target.lblEditBankName = Utils.castView(view, R.id.lbl_edit_bank_name, "field 'lblEditBankName'", TextView.class);
    bankNameLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the clicked view to the handler as a TextView, so updateBankName
        // receives the label that was tapped. The sort-code and account-number labels below follow
        // the same pattern.
        target.updateBankName(Utils.castParam(p0, "doClick", 0, "updateBankName", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.lbl_edit_bank_sort_code, "field 'lblEditBankSortCode' and method 'updateBankSortCode'");
    target.lblEditBankSortCode = Utils.castView(view, R.id.lbl_edit_bank_sort_code, "field 'lblEditBankSortCode'", TextView.class);
    sortCodeLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBankSortCode(Utils.castParam(p0, "doClick", 0, "updateBankSortCode", 0, TextView.class));
      }
    });
    // The view for this id is stored in the field lblEditBankAccountName, and its click calls
    // updateBankAccountNumber.
    view = Utils.findRequiredView(source, R.id.lbl_edit_bank_account_number, "field 'lblEditBankAccountName' and method 'updateBankAccountNumber'");
    target.lblEditBankAccountName = Utils.castView(view, R.id.lbl_edit_bank_account_number, "field 'lblEditBankAccountName'", TextView.class);
    accountNumberLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBankAccountNumber(Utils.castParam(p0, "doClick", 0, "updateBankAccountNumber", 0, TextView.class));
      }
    });
    // Only a click handler is bound here; the fragment keeps no field for this view, so unbind has
    // nothing to clear on the target for it.
    view = Utils.findRequiredView(source, R.id.lbl_change_password, "method 'changePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind call throw IllegalStateException instead of
    // touching the fragment again.
    AccountInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUName = null;
    target.editEmail = null;
    target.txtEmail = null;
    target.editPassword = null;
    target.txtEdit = null;
    target.txtBankName = null;
    target.txtBankSortCode = null;
    target.txtBankAccountNumber = null;
    target.driverTagList = null;
    target.lblEmptyTags = null;
    target.lblEditBankName = null;
    target.lblEditBankSortCode = null;
    target.lblEditBankAccountName = null;

    // Removing each listener drops the anonymous classes' reference to the fragment, so the views
    // stop calling into it after unbind.
    emailLabelView.setOnClickListener(null);
    emailLabelView = null;
    bankNameLabelView.setOnClickListener(null);
    bankNameLabelView = null;
    sortCodeLabelView.setOnClickListener(null);
    sortCodeLabelView = null;
    accountNumberLabelView.setOnClickListener(null);
    accountNumberLabelView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
