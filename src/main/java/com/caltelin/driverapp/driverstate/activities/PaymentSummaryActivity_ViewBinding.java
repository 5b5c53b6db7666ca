/*
 * ButterKnife binding for the payment-summary screen. The constructor finds every required view by
 * id under the root and assigns it to the matching activity field. Value text views, comparison
 * text views and label text views are bound separately by their ids. unbind nulls each field so
 * the activity no longer holds its views, and the target is dropped first, so a second call is
 * rejected.
 */
package com.caltelin.driverapp.driverstate.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/** Binds PaymentSummaryActivity's views and clicks by id, as ButterKnife's compiler writes it. */
public class PaymentSummaryActivity_ViewBinding implements Unbinder {
  private PaymentSummaryActivity target;

  public PaymentSummaryActivity_ViewBinding(PaymentSummaryActivity target) {
    // Binding from the decor view requires setContentView to have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains all the ids below, not only the window root.
   */
  public PaymentSummaryActivity_ViewBinding(final PaymentSummaryActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an IllegalStateException that names the
    // field, so every view listed here must exist in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_payment_summary, "field 'toolbar'", Toolbar.class);
    target.txtViewPdf = Utils.findRequiredViewAsType(source, R.id.txt_view_pdf, "field 'txtViewPdf'", TextView.class);
    // Bound as a RelativeLayout, so the view with this id must be one or a subclass of one.
    target.pdfButtonView = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'pdfButtonView'", RelativeLayout.class);
    target.txtPdfInfo = Utils.findRequiredViewAsType(source, R.id.txt_pdf_info, "field 'txtPdfInfo'", TextView.class);
    target.txtWeekNum = Utils.findRequiredViewAsType(source, R.id.txt_week_num, "field 'txtWeekNum'", TextView.class);
    target.txtWeekDates = Utils.findRequiredViewAsType(source, R.id.txt_week_dates, "field 'txtWeekDates'", TextView.class);
    // These fields are filled from the text views whose ids end in _value.
    target.txtReceivedValue = Utils.findRequiredViewAsType(source, R.id.txt_received_value, "field 'txtReceivedValue'", TextView.class);
    target.txtBookingCommissionValue = Utils.findRequiredViewAsType(source, R.id.txt_booking_commission_value, "field 'txtBookingCommissionValue'", TextView.class);
    target.txtBonusValue = Utils.findRequiredViewAsType(source, R.id.txt_bonus_value, "field 'txtBonusValue'", TextView.class);
    target.txtAdjustmentsValue = Utils.findRequiredViewAsType(source, R.id.txt_adjustments_value, "field 'txtAdjustmentsValue'", TextView.class);
    target.txtPayToCompValue = Utils.findRequiredViewAsType(source, R.id.txt_pay_to_comp_value, "field 'txtPayToCompValue'", TextView.class);
    // These fields are filled from the text views whose ids end in _comp.
    target.txtBookingCommissionComp = Utils.findRequiredViewAsType(source, R.id.txt_booking_commission_comp, "field 'txtBookingCommissionComp'", TextView.class);
    target.txtAdjustmentsComp = Utils.findRequiredViewAsType(source, R.id.txt_adjustments_comp, "field 'txtAdjustmentsComp'", TextView.class);
    target.txtTotalReceivable = Utils.findRequiredViewAsType(source, R.id.txt_total_receivable, "field 'txtTotalReceivable'", TextView.class);
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtToolbarTitle'", TextView.class);
    // The lbl_ ids bind label text views separately from the value views, so both can be changed
    // independently.
    target.lblBookingCommissionComp = Utils.findRequiredViewAsType(source, R.id.lbl_booking_commission_comp, "field 'lblBookingCommissionComp'", TextView.class);
    target.lblAdjustmentsComp = Utils.findRequiredViewAsType(source, R.id.lbl_adjustments_comp, "field 'lblAdjustmentsComp'", TextView.class);
    target.lblTotalReceivable = Utils.findRequiredViewAsType(source, R.id.lbl_total_receivable, "field 'lblTotalReceivable'", TextView.class);
    target.lblReceived = Utils.findRequiredViewAsType(source, R.id.lbl_received, "field 'lblReceived'", TextView.class);
    target.lblBookingCommission = Utils.findRequiredViewAsType(source, R.id.lbl_booking_commission, "field 'lblBookingCommission'", TextView.class);
    target.lblBonus = Utils.findRequiredViewAsType(source, R.id.lbl_bonus, "field 'lblBonus'", TextView.class);
    target.lblAdjustments = Utils.findRequiredViewAsType(source, R.id.lbl_adjustments, "field 'lblAdjustments'", TextView.class);
    target.lblPayTo = Utils.findRequiredViewAsType(source, R.id.lbl_pay_to, "field 'lblPayTo'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentSummaryActivity target = this.target;
    // Throws on the second call because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor must be nulled here as well; one added to the
    // constructor but not here would keep its view alive.
    target.toolbar = null;
    target.txtViewPdf = null;
    target.pdfButtonView = null;
    target.txtPdfInfo = null;
    target.txtWeekNum = null;
    target.txtWeekDates = null;
    target.txtReceivedValue = null;
    target.txtBookingCommissionValue = null;
    target.txtBonusValue = null;
    target.txtAdjustmentsValue = null;
    target.txtPayToCompValue = null;
    target.txtBookingCommissionComp = null;
    target.txtAdjustmentsComp = null;
    target.txtTotalReceivable = null;
    target.txtToolbarTitle = null;
    target.lblBookingCommissionComp = null;
    target.lblAdjustmentsComp = null;
    target.lblTotalReceivable = null;
    target.lblReceived = null;
    target.lblBookingCommission = null;
    target.lblBonus = null;
    target.lblAdjustments = null;
    target.lblPayTo = null;
  }
}
