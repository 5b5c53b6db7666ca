/*
 * Binds the status line layout, an icon and a text view, using the caller's container as the root.
 * inflate adds the layout's children into the given parent and then binds that parent. So getRoot
 * returns the container, not a view created by the layout. bind throws with the first missing id's
 * name.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

import java.util.Objects;

public final class SumupStatusLineBinding implements ViewBinding {
  /**
   * Typed only as View and never cast, so bind accepts any view whose subtree holds both ids.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView statusLineIcon;

  @NonNull
  public final TextView statusLineText;

  private SumupStatusLineBinding(@NonNull View rootView, @NonNull ImageView statusLineIcon,
      @NonNull TextView statusLineText) {
    this.rootView = rootView;
    this.statusLineIcon = statusLineIcon;
    this.statusLineText = statusLineText;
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
  public static SumupStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException whose message is "parent" before any inflating happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the layout's views become part of parent's
    // tree.
    inflater.inflate(R.layout.sumup_status_line, parent);
    // parent is bound rather than the inflated result, so the lookups below search the whole
    // container.
    return bind(parent);
  }

  @NonNull
  public static SumupStatusLineBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // If status_line_icon is present and status_line_text is not, id holds R.id.status_line_text
    // at the break and that name is reported.
    missingId: {
      id = R.id.status_line_icon;
      ImageView statusLineIcon = rootView.findViewById(id);
      if (statusLineIcon == null) {
        break missingId;
      }

      id = R.id.status_line_text;
      TextView statusLineText = rootView.findViewById(id);
      if (statusLineText == null) {
        break missingId;
      }

      return new SumupStatusLineBinding(rootView, statusLineIcon, statusLineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
