/*
 * Gives typed access to the views of the notification banner layout so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which builds the layout and
 * passes its root to bind, or from bind on a view that is already inflated. bind looks up each
 * child by id in a fixed order and stops at the first one it cannot find, turning that id into a
 * resource name for the thrown exception. The root must itself be a card view, because it is
 * stored both as the private root and as the public card field.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;

/**
 * Every public field is final and set once in the constructor, so a binding keeps the views it was
 * built from even if the hierarchy is later changed.
 */
public final class SumupNotificationBannerBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final Barrier imagesBarrier;

  @NonNull
  public final ConstraintLayout materialCardViewLayout;

  @NonNull
  public final TextView notificationBannerBody;

  @NonNull
  public final SumUpButton notificationBannerCtaButton;

  @NonNull
  public final ImageView notificationBannerDismiss;

  @NonNull
  public final ImageView notificationBannerImage;

  /**
   * Always the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView notificationBannerMaterialCard;

  @NonNull
  public final TextView notificationBannerTitle;

  /**
   * Private, so instances come only from bind, which has already checked each child argument for
   * null.
   */
  private SumupNotificationBannerBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull Barrier imagesBarrier, @NonNull ConstraintLayout materialCardViewLayout,
      @NonNull TextView notificationBannerBody, @NonNull SumUpButton notificationBannerCtaButton,
      @NonNull ImageView notificationBannerDismiss, @NonNull ImageView notificationBannerImage,
      @NonNull com.google.android.material.card.MaterialCardView notificationBannerMaterialCard,
      @NonNull TextView notificationBannerTitle) {
    this.rootView = rootView;
    this.imagesBarrier = imagesBarrier;
    this.materialCardViewLayout = materialCardViewLayout;
    this.notificationBannerBody = notificationBannerBody;
    this.notificationBannerCtaButton = notificationBannerCtaButton;
    this.notificationBannerDismiss = notificationBannerDismiss;
    this.notificationBannerImage = notificationBannerImage;
    this.notificationBannerMaterialCard = notificationBannerMaterialCard;
    this.notificationBannerTitle = notificationBannerTitle;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupNotificationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupNotificationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attaching is always false here and
    // done below, so the result is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.sumup_notification_banner, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupNotificationBannerBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id of the missing view.
    int id;
    // The labeled block works as a forward jump: success returns from inside it, so reaching the
    // code after it means a lookup failed.
    missingId: {
      id = R.id.images_barrier;
      Barrier imagesBarrier = rootView.findViewById(id);
      if (imagesBarrier == null) {
        break missingId;
      }

      id = R.id.materialCardViewLayout;
      ConstraintLayout materialCardViewLayout = rootView.findViewById(id);
      if (materialCardViewLayout == null) {
        break missingId;
      }

      id = R.id.notification_banner_body;
      TextView notificationBannerBody = rootView.findViewById(id);
      if (notificationBannerBody == null) {
        break missingId;
      }

      id = R.id.notification_banner_cta_button;
      SumUpButton notificationBannerCtaButton = rootView.findViewById(id);
      if (notificationBannerCtaButton == null) {
        break missingId;
      }

      id = R.id.notification_banner_dismiss;
      ImageView notificationBannerDismiss = rootView.findViewById(id);
      if (notificationBannerDismiss == null) {
        break missingId;
      }

      id = R.id.notification_banner_image;
      ImageView notificationBannerImage = rootView.findViewById(id);
      if (notificationBannerImage == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, but only after the six lookups
      // above succeed; a view missing earlier produces the NullPointerException instead.
      com.google.android.material.card.MaterialCardView notificationBannerMaterialCard = (com.google.android.material.card.MaterialCardView) rootView;

      id = R.id.notification_banner_title;
      TextView notificationBannerTitle = rootView.findViewById(id);
      if (notificationBannerTitle == null) {
        break missingId;
      }

      return new SumupNotificationBannerBinding((com.google.android.material.card.MaterialCardView) rootView,
          imagesBarrier, materialCardViewLayout, notificationBannerBody, notificationBannerCtaButton,
          notificationBannerDismiss, notificationBannerImage, notificationBannerMaterialCard,
          notificationBannerTitle);
    }
    // If only the title is missing, id still holds R.id.notification_banner_title and the message
    // ends with id/notification_banner_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
