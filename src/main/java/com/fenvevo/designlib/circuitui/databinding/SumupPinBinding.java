/*
 * Binds the PIN layout, a ConstraintLayout root, to two typed fields: the LinearLayout that holds
 * the digit views and the hidden text input. inflate creates the tree and bind resolves both
 * children by id. bind throws a NullPointerException with the resource name of the first one
 * missing.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fenvevo.designlib.circuitui.R;

public final class SumupPinBinding implements ViewBinding {
  /**
   * The view getRoot returns; bind casts the root it receives to ConstraintLayout to fill this
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout pinContainer;

  @NonNull
  public final TextInputEditText pinInvisibleEditText;

  private SumupPinBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout pinContainer,
      @NonNull TextInputEditText pinInvisibleEditText) {
    this.rootView = rootView;
    this.pinContainer = pinContainer;
    this.pinInvisibleEditText = pinInvisibleEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows layout params from parent. Attaching
    // is done by addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sumup_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupPinBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Two lookups in order: if pin_container is absent, pin_invisible_edit_text is never searched
    // and the message names pin_container.
    missingId: {
      id = R.id.pin_container;
      LinearLayout pinContainer = rootView.findViewById(id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.pin_invisible_edit_text;
      TextInputEditText pinInvisibleEditText = rootView.findViewById(id);
      if (pinInvisibleEditText == null) {
        break missingId;
      }

      return new SumupPinBinding((ConstraintLayout) rootView, pinContainer, pinInvisibleEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
