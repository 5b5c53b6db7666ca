/*
 * Gives typed access to the horizontal destructive modal layout: title, description, image, the
 * holder for the buttons, and a negative and a positive button. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind; bind can also take a root that was
 * inflated elsewhere. bind searches the root's subtree for each id in turn and throws a
 * NullPointerException naming the first id it cannot find, so a binding never holds a null child.
 * The root's type is checked only by the cast to LinearLayout when the binding is built.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;

/**
 * The fields are final and assigned once, so they keep pointing at the same view objects for the
 * life of the binding.
 */
public final class SumupNotificationModalHorizontalDestructiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationModalButtonsHolder;

  @NonNull
  public final TextView notificationModalDescription;

  @NonNull
  public final ImageView notificationModalImage;

  @NonNull
  public final TextView notificationModalTitle;

  @NonNull
  public final SumUpButton sumupNotificationModalNegativeButton;

  @NonNull
  public final SumUpButton sumupNotificationModalPositiveButton;

  /**
   * Private, so only bind can build an instance, and it does so only after every lookup has
   * succeeded.
   */
  private SumupNotificationModalHorizontalDestructiveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationModalButtonsHolder,
      @NonNull TextView notificationModalDescription, @NonNull ImageView notificationModalImage,
      @NonNull TextView notificationModalTitle,
      @NonNull SumUpButton sumupNotificationModalNegativeButton,
      @NonNull SumUpButton sumupNotificationModalPositiveButton) {
    this.rootView = rootView;
    this.notificationModalButtonsHolder = notificationModalButtonsHolder;
    this.notificationModalDescription = notificationModalDescription;
    this.notificationModalImage = notificationModalImage;
    this.notificationModalTitle = notificationModalTitle;
    this.sumupNotificationModalNegativeButton = sumupNotificationModalNegativeButton;
    this.sumupNotificationModalPositiveButton = sumupNotificationModalPositiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupNotificationModalHorizontalDestructiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout_ attributes have no parent to produce
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupNotificationModalHorizontalDestructiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the layout root; a true value would return
    // the parent instead, which bind could not use as this root.
    View root = inflater.inflate(R.layout.sumup_notification_modal_horizontal_destructive, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupNotificationModalHorizontalDestructiveBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id of the missing view.
    int id;
    // Only the return inside the block leaves without error; any break lands on the throw below
    // with id set to the view that was not found.
    missingId: {
      id = R.id.notification_modal_buttons_holder;
      // A view with this id but of another type throws ClassCastException at this assignment
      // instead of returning null.
      LinearLayout notificationModalButtonsHolder = rootView.findViewById(id);
      if (notificationModalButtonsHolder == null) {
        break missingId;
      }

      id = R.id.notification_modal_description;
      TextView notificationModalDescription = rootView.findViewById(id);
      if (notificationModalDescription == null) {
        break missingId;
      }

      id = R.id.notification_modal_image;
      ImageView notificationModalImage = rootView.findViewById(id);
      if (notificationModalImage == null) {
        break missingId;
      }

      id = R.id.notification_modal_title;
      TextView notificationModalTitle = rootView.findViewById(id);
      if (notificationModalTitle == null) {
        break missingId;
      }

      // The negative button is looked up before the positive one, so if both are missing the
      // negative button's id is reported.
      id = R.id.sumup_notification_modal_negative_button;
      SumUpButton sumupNotificationModalNegativeButton = rootView.findViewById(id);
      if (sumupNotificationModalNegativeButton == null) {
        break missingId;
      }

      id = R.id.sumup_notification_modal_positive_button;
      SumUpButton sumupNotificationModalPositiveButton = rootView.findViewById(id);
      if (sumupNotificationModalPositiveButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all six lookups, so a root of another type fails here
      // even when every child was found.
      return new SumupNotificationModalHorizontalDestructiveBinding((LinearLayout) rootView,
          notificationModalButtonsHolder, notificationModalDescription, notificationModalImage,
          notificationModalTitle, sumupNotificationModalNegativeButton,
          sumupNotificationModalPositiveButton);
    }
    // getResourceName turns the integer id into its package:type/entry name so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
