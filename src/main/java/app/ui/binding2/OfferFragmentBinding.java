/*
 * Declares the base data binding for a booking offer screen: accept, reject and counter buttons,
 * three constraint Groups, two icons, a set of text views, a speech listener layout and a progress
 * bar. The constructor only stores each view, and viewModel and viewState are public fields with
 * no setter or rebind in this class.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.booking.OfferScreen;
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class OfferFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final ProgressBar pBarBookingOffer;
  public final TextView statusText;
  public final MaterialTextView offerTitle;
  public final MaterialTextView offerSubtitle;
  public final MaterialTextView fareText;
  public final MaterialTextView distanceText;
  public final MaterialTextView timeText;
  public final MaterialTextView pickupText;
  public final MaterialTextView dropText;
  public final MaterialTextView surgeText;
  public final MaterialTextView extraText;
  public final MaterialTextView notesText;
  public final MaterialTextView customerText;
  public final LinearLayout llSpeechListener;
  /**
   * Each Group shows or hides the views it references together within the ConstraintLayout.
   */
  public final Group offerGroup;
  public final Group actionGroup;
  public final Group timerGroup;
  public final AppCompatImageView pickupIcon;
  public final AppCompatImageView dropIcon;
  public final MaterialButton btnAccept;
  public final MaterialButton btnReject;
  public final MaterialButton counterButton;
  /**
   * Read by nothing in this class; assigning it does not by itself update any view.
   */
  public BookingOfferViewModel viewModel;
  public OfferScreen viewState;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Arguments are grouped as buttons, Groups, icons and texts, an order that differs from the
   * field declarations, so callers must follow this parameter list rather than the fields.
   */
  public OfferFragmentBinding(Object _bindingComponent, View _root,
      MaterialButton btnAccept, MaterialButton btnReject, MaterialButton counterButton,
      Group offerGroup, Group actionGroup, Group timerGroup,
      AppCompatImageView pickupIcon, AppCompatImageView dropIcon,
      MaterialTextView offerTitle, MaterialTextView offerSubtitle, MaterialTextView fareText,
      MaterialTextView distanceText, MaterialTextView timeText, MaterialTextView pickupText,
      MaterialTextView dropText, MaterialTextView surgeText, MaterialTextView extraText,
      MaterialTextView notesText, TextView statusText, MaterialTextView customerText,
      LinearLayout llSpeechListener, ProgressBar pBarBookingOffer) {
    // 17 is the local field count given to ViewDataBinding, the number of observable slots
    // reserved for field change tracking.
    super(_bindingComponent, _root, 17);
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.counterButton = counterButton;
    this.offerGroup = offerGroup;
    this.actionGroup = actionGroup;
    this.timerGroup = timerGroup;
    this.pickupIcon = pickupIcon;
    this.dropIcon = dropIcon;
    this.offerTitle = offerTitle;
    this.offerSubtitle = offerSubtitle;
    this.fareText = fareText;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.pickupText = pickupText;
    this.dropText = dropText;
    this.surgeText = surgeText;
    this.extraText = extraText;
    this.notesText = notesText;
    this.statusText = statusText;
    this.customerText = customerText;
    this.llSpeechListener = llSpeechListener;
    this.pBarBookingOffer = pBarBookingOffer;
  }
}
