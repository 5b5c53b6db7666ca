/*
 * Abstract data-binding class for the booking offer notification layout: it holds a direct
 * reference to each view with an id in that layout and a bindable BookingOfferViewModel. Generated
 * subclasses receive the views from the mapping step, pass them to this constructor and implement
 * setViewModel to push model values into the views. Callers get an instance through the static
 * inflate or bind factories, which route through ViewDataBinding and the project's data binder
 * mapper, and then supply the model with setViewModel.
 */
package com.excel.cab9.driversapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltelin.driverapp.bookings.offer.BookingOfferViewModel;
import com.excel.cab9.driversapp.R;

public abstract class ActivityBookingOfferNotificationBinding extends ViewDataBinding {
  /**
   * Each public field refers to a view in the inflated layout, fixed at construction and never
   * reassigned.
   */
  public final ConstraintLayout bookingContentView;

  public final ConstraintLayout clMainOffer;

  public final FrameLayout dropLocationViewBg;

  public final FrameLayout flRejectOffer;

  public final FrameLayout flStartLater;

  /**
   * Setting visibility on this ConstraintLayout Group changes every view it references together.
   */
  public final Group grpDropLocationView;

  public final ImageView imgDropLocation;

  public final AppCompatImageView imgPickupLocation;

  public final AppCompatImageView imgVia;

  public final LinearLayout innerLayout;

  public final TextView lblBookingOfferAlert;

  public final TextView lblOfferType;

  public final TextView lblRejectOffer;

  public final LinearLayout llAcceptOffer;

  public final LinearLayout llBookingSpeechAnim;

  public final LinearLayout llOfferContent;

  public final FrameLayout pickupLocationViewBg;

  public final ProgressBar progressBarFullScreeOffer;

  public final RelativeLayout rlOfferActionBtns;

  public final TextView txtDropDistance;

  public final TextView txtDropEta;

  public final TextView txtDropLocation;

  public final TextView txtNumberOfViaStops;

  public final AppCompatTextView txtPickupDistance;

  public final AppCompatTextView txtPickupEta;

  public final TextView txtPickupLocation;

  public final View vPickupDropLine;

  /**
   * Holds the model a subclass stores from setViewModel and is read back through getViewModel; it
   * is null until one is stored.
   */
  @Bindable
  protected BookingOfferViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks for change
   * notifications; the view arguments arrive in the same order as the fields they fill.
   */
  protected ActivityBookingOfferNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bookingContentView, ConstraintLayout clMainOffer,
      FrameLayout dropLocationViewBg, FrameLayout flRejectOffer, FrameLayout flStartLater,
      Group grpDropLocationView, ImageView imgDropLocation, AppCompatImageView imgPickupLocation,
      AppCompatImageView imgVia, LinearLayout innerLayout, TextView lblBookingOfferAlert,
      TextView lblOfferType, TextView lblRejectOffer, LinearLayout llAcceptOffer,
      LinearLayout llBookingSpeechAnim, LinearLayout llOfferContent, FrameLayout pickupLocationViewBg,
      ProgressBar progressBarFullScreeOffer, RelativeLayout rlOfferActionBtns,
      TextView txtDropDistance, TextView txtDropEta, TextView txtDropLocation,
      TextView txtNumberOfViaStops, AppCompatTextView txtPickupDistance,
      AppCompatTextView txtPickupEta, TextView txtPickupLocation, View vPickupDropLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingContentView = bookingContentView;
    this.clMainOffer = clMainOffer;
    this.dropLocationViewBg = dropLocationViewBg;
    this.flRejectOffer = flRejectOffer;
    this.flStartLater = flStartLater;
    this.grpDropLocationView = grpDropLocationView;
    this.imgDropLocation = imgDropLocation;
    this.imgPickupLocation = imgPickupLocation;
    this.imgVia = imgVia;
    this.innerLayout = innerLayout;
    this.lblBookingOfferAlert = lblBookingOfferAlert;
    this.lblOfferType = lblOfferType;
    this.lblRejectOffer = lblRejectOffer;
    this.llAcceptOffer = llAcceptOffer;
    this.llBookingSpeechAnim = llBookingSpeechAnim;
    this.llOfferContent = llOfferContent;
    this.pickupLocationViewBg = pickupLocationViewBg;
    this.progressBarFullScreeOffer = progressBarFullScreeOffer;
    this.rlOfferActionBtns = rlOfferActionBtns;
    this.txtDropDistance = txtDropDistance;
    this.txtDropEta = txtDropEta;
    this.txtDropLocation = txtDropLocation;
    this.txtNumberOfViaStops = txtNumberOfViaStops;
    this.txtPickupDistance = txtPickupDistance;
    this.txtPickupEta = txtPickupEta;
    this.txtPickupLocation = txtPickupLocation;
    this.vPickupDropLine = vPickupDropLine;
  }

  public abstract void setViewModel(BookingOfferViewModel viewModel);

  public BookingOfferViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component; attachToRoot keeps its LayoutInflater meaning, so
   * with false the root only supplies layout parameters.
   */
  public static ActivityBookingOfferNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit component, passed straight to inflateInternal together with this
   * layout's resource id.
   */
  @Deprecated
  public static ActivityBookingOfferNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityBookingOfferNotificationBinding>inflateInternal(inflater, R.layout.activity_booking_offer_notification, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container or window itself.
   */
  public static ActivityBookingOfferNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookingOfferNotificationBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityBookingOfferNotificationBinding>inflateInternal(inflater, R.layout.activity_booking_offer_notification, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout; the mapper throws if the root is untagged or
   * tagged for a different variant.
   */
  public static ActivityBookingOfferNotificationBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookingOfferNotificationBinding bind(View view, Object component) {
    // The cast holds because, for this resource id, the mapper returns this layout's
    // implementation class or null.
    return (ActivityBookingOfferNotificationBinding)bind(component, view, R.layout.activity_booking_offer_notification);
  }
}
