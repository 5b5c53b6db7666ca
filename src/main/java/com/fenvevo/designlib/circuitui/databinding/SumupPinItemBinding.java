/*
 * Binds a single PIN item layout whose root is a ViewSwitcher holding an image view and a text
 * view. bind finds the two children by id, and the root itself fills the switcher field. It
 * throws, naming the id, when either child is missing.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.fenvevo.designlib.circuitui.R;

public final class SumupPinItemBinding implements ViewBinding {
  /**
   * Also stored as pinItemSwitcher, so getRoot and that field refer to the same object.
   */
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final ImageView pinImageView;

  @NonNull
  public final ViewSwitcher pinItemSwitcher;

  @NonNull
  public final MaterialTextView pinTextView;

  private SumupPinItemBinding(@NonNull ViewSwitcher rootView, @NonNull ImageView pinImageView,
      @NonNull ViewSwitcher pinItemSwitcher, @NonNull MaterialTextView pinTextView) {
    this.rootView = rootView;
    this.pinImageView = pinImageView;
    this.pinItemSwitcher = pinItemSwitcher;
    this.pinTextView = pinTextView;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupPinItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupPinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_pin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupPinItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Only two ids are searched. The switcher is not searched by id, so id at a failure is always
    // pin_image_view or pin_text_view.
    missingId: {
      id = R.id.pin_image_view;
      ImageView pinImageView = rootView.findViewById(id);
      if (pinImageView == null) {
        break missingId;
      }

      // The root itself is the switcher, taken by cast instead of findViewById. id is left
      // unchanged, and a root that is not a ViewSwitcher throws ClassCastException here.
      ViewSwitcher pinItemSwitcher = (ViewSwitcher) rootView;

      id = R.id.pin_text_view;
      MaterialTextView pinTextView = rootView.findViewById(id);
      if (pinTextView == null) {
        break missingId;
      }

      // rootView and pinItemSwitcher are the same reference cast twice.
      return new SumupPinItemBinding((ViewSwitcher) rootView, pinImageView, pinItemSwitcher,
          pinTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
