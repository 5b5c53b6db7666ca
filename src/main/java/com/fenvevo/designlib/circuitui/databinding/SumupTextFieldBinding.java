/*
 * Binds the text field layout's label, description and input views, with the caller's container as
 * the root. inflate adds the layout into parent and binds parent. bind looks up the three ids and
 * throws with the first missing one's name, so a returned binding has all three.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

import java.util.Objects;

public final class SumupTextFieldBinding implements ViewBinding {
  /**
   * A plain View with no cast: it is whatever was passed to bind, which for inflate is the
   * container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView label;

  private SumupTextFieldBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull EditText inputField, @NonNull TextView label) {
    this.rootView = rootView;
    this.description = description;
    this.inputField = inputField;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link View} into {@code parent}. Unlike some inflate methods, this method always
   * attaches the inflated hierarchy to {@code parent} and binds {@code parent}.
   */
  @NonNull
  public static SumupTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent", so nothing is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater adds the layout's views directly to
    // parent.
    inflater.inflate(R.layout.sumup_text_field, parent);
    // Binding parent means getRoot returns the caller's container and the lookups search all of
    // its subtree.
    return bind(parent);
  }

  @NonNull
  public static SumupTextFieldBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Checked as description, inputField, label. A missing inputField stops the search with id set
    // to R.id.inputField, and label is not looked up.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new SumupTextFieldBinding(rootView, description, inputField, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
