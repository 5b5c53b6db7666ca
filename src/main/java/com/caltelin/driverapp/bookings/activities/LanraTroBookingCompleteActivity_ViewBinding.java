/*
 * Wires the activity's annotated fields and click handlers to the views of its layout, and later
 * undoes that. The constructor looks up each required view by id in the source view, which throws
 * if a view is missing or has the wrong type. It stores each view in the activity's
 * package-private field and attaches debounced listeners that call the submit, request-payment and
 * ride-summary handlers. unbind() reverses every step and may run only once.
 */
package com.caltelin.driverapp.bookings.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class LanraTroBookingCompleteActivity_ViewBinding implements Unbinder {
  private LanraTroBookingCompleteActivity target;

  /**
   * Clickable views are kept so unbind() can detach their listeners; the ride-summary container
   * has no field in the activity.
   */
  private View btnSubmitView;
  private View lblRequestPaymentView;
  private View rideSummaryView;

  public LanraTroBookingCompleteActivity_ViewBinding(LanraTroBookingCompleteActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LanraTroBookingCompleteActivity_ViewBinding(final LanraTroBookingCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.labelHeader = Utils.findRequiredViewAsType(source, R.id.label_header, "field 'labelHeader'", TextView.class);
    target.lblCollectCash = Utils.findRequiredViewAsType(source, R.id.lbl_collect_cash, "field 'lblCollectCash'", TextView.class);
    target.editRideAmount = Utils.findRequiredViewAsType(source, R.id.edit_ride_amount, "field 'editRideAmount'", EditText.class);
    target.txtImgCurrency = Utils.findRequiredViewAsType(source, R.id.img_currency, "field 'txtImgCurrency'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txtNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'updateBookingActualCost'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, which damps rapid
    // double taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBookingActualCost();
      }
    });
    target.btnRideSummary = Utils.findRequiredViewAsType(source, R.id.lbl_ride_summary, "field 'btnRideSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lbl_request_payment, "field 'lblRequestPayment' and method 'verifyAndTakePaymentViaSumUp'");
    target.lblRequestPayment = Utils.castView(view, R.id.lbl_request_payment, "field 'lblRequestPayment'", TextView.class);
    lblRequestPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyAndTakePaymentViaSumUp();
      }
    });
    target.lblPaymentCollected = Utils.findRequiredViewAsType(source, R.id.lbl_payment_collected, "field 'lblPaymentCollected'", TextView.class);
    // The divider is bound as a plain View, so no type cast is checked for it.
    target.dividerRequestPayment = Utils.findRequiredView(source, R.id.request_payment_divider, "field 'dividerRequestPayment'");
    target.imgRideSummary = Utils.findRequiredViewAsType(source, R.id.img_ride_summary_icon, "field 'imgRideSummary'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_ride_summary, "method 'viewRideSummary'");
    rideSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRideSummary();
      }
    });
  }

  @Override
  public void unbind() {
    LanraTroBookingCompleteActivity target = this.target;
    // A second call finds target null and throws, so the activity must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelHeader = null;
    target.lblCollectCash = null;
    target.editRideAmount = null;
    target.txtImgCurrency = null;
    target.txtNote = null;
    target.btnSubmit = null;
    target.btnRideSummary = null;
    target.lblRequestPayment = null;
    target.lblPaymentCollected = null;
    target.dividerRequestPayment = null;
    target.imgRideSummary = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    lblRequestPaymentView.setOnClickListener(null);
    lblRequestPaymentView = null;
    rideSummaryView.setOnClickListener(null);
    rideSummaryView = null;
  }
}
