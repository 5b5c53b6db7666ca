/*
 * Connects a BookingOfferBottomDialogFragment to its layout. The constructor finds each view by
 * id, stores it in the fragment's fields, and routes clicks on the accept, reject and start-later
 * views to the fragment's handler methods. unbind nulls those fields and removes the three click
 * listeners. It must run once, after the constructor, since a second call throws.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class BookingOfferBottomDialogFragment_ViewBinding implements Unbinder {
  private BookingOfferBottomDialogFragment target;

  /**
   * The three clickable views are kept here as well as in the fragment, so unbind can still detach
   * their listeners after the fragment's fields are cleared.
   */
  private View acceptOfferView;

  private View rejectOfferView;

  private View startRideLaterView;

  public BookingOfferBottomDialogFragment_ViewBinding(final BookingOfferBottomDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.lblOfferExpiryTimer = Utils.findRequiredViewAsType(source, R.id.lbl_accept_offer_timer, "field 'lblOfferExpiryTimer'", TextView.class);
    target.pBarOfferExpiryTimer = Utils.findRequiredViewAsType(source, R.id.pBar_booking_offer_timer, "field 'pBarOfferExpiryTimer'", ProgressBar.class);
    // One lookup serves both the field and the click handler; castView then checks that the
    // btnAccept view is a LinearLayout and throws if it is not.
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'llAcceptOfferLayout' and method 'onAcceptBookingOffer'");
    target.llAcceptOfferLayout = Utils.castView(view, R.id.btnAccept, "field 'llAcceptOfferLayout'", LinearLayout.class);
    acceptOfferView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap calls onAcceptBookingOffer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptBookingOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReject, "field 'flRejectOfferLayout' and method 'onRejectBookingOffer'");
    target.flRejectOfferLayout = Utils.castView(view, R.id.btnReject, "field 'flRejectOfferLayout'", FrameLayout.class);
    rejectOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectBookingOffer();
      }
    });
    target.lblRejectBookingOffer = Utils.findRequiredViewAsType(source, R.id.lbl_reject_booking_offer, "field 'lblRejectBookingOffer'", TextView.class);
    // Starting the ride later follows the same pattern: the view is stored in a FrameLayout field
    // and its clicks go to startRideLater.
    view = Utils.findRequiredView(source, R.id.btnStartRideLater, "field 'flStartRideLaterLayout' and method 'startRideLater'");
    target.flStartRideLaterLayout = Utils.castView(view, R.id.btnStartRideLater, "field 'flStartRideLaterLayout'", FrameLayout.class);
    startRideLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRideLater();
      }
    });
    target.flCountdownContainer = Utils.findRequiredViewAsType(source, R.id.fl_booking_offer_progress, "field 'flCountdownContainer'", FrameLayout.class);
    target.actionButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'actionButtonLayout'", RelativeLayout.class);
    target.llBookingDialogSpeechAnim = Utils.findRequiredViewAsType(source, R.id.ll_booking_dialog_speech_anim, "field 'llBookingDialogSpeechAnim'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingOfferBottomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblOfferExpiryTimer = null;
    target.pBarOfferExpiryTimer = null;
    target.llAcceptOfferLayout = null;
    target.flRejectOfferLayout = null;
    target.lblRejectBookingOffer = null;
    target.flStartRideLaterLayout = null;
    target.flCountdownContainer = null;
    target.actionButtonLayout = null;
    target.llBookingDialogSpeechAnim = null;

    // The anonymous listeners reach the fragment through the final target parameter, so they are
    // removed from the views here.
    acceptOfferView.setOnClickListener(null);
    acceptOfferView = null;
    rejectOfferView.setOnClickListener(null);
    rejectOfferView = null;
    startRideLaterView.setOnClickListener(null);
    startRideLaterView = null;
  }
}
