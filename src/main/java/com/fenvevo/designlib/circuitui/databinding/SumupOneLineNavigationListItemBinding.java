/*
 * Binds the one-line navigation list item, a ConstraintLayout root, to typed fields for its
 * barrier, chevron and item icons, label, title and status pill. inflate creates the tree and
 * passes the root to bind. bind searches the root and its descendants for each of the six ids in
 * turn. It returns a binding only when all six are found; otherwise it throws with the name of the
 * first missing id.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpStatusPill;

public final class SumupOneLineNavigationListItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type, so callers can change constraints
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is bound like any other child, so removing it from the layout makes bind fail even
   * though it draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView chevronIcon;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final SumUpStatusPill statusPill;

  private SumupOneLineNavigationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageView chevronIcon,
      @NonNull AppCompatImageView itemIcon, @NonNull TextView itemLabel,
      @NonNull TextView itemTitle, @NonNull SumUpStatusPill statusPill) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.chevronIcon = chevronIcon;
    this.itemIcon = itemIcon;
    this.itemLabel = itemLabel;
    this.itemTitle = itemTitle;
    this.statusPill = statusPill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupOneLineNavigationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupOneLineNavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. attachToParent true then calls addView on it,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.sumup_one_line_navigation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupOneLineNavigationListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Order matters only for the error message. With barrier and chevron_icon present and
    // item_icon missing, id is R.id.item_icon when the block is left, so that name is reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.chevron_icon;
      AppCompatImageView chevronIcon = rootView.findViewById(id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.item_icon;
      AppCompatImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView itemLabel = rootView.findViewById(id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.status_pill;
      SumUpStatusPill statusPill = rootView.findViewById(id);
      if (statusPill == null) {
        break missingId;
      }

      // rootView is cast here, after all lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once every child has been found.
      return new SumupOneLineNavigationListItemBinding((ConstraintLayout) rootView, barrier,
          chevronIcon, itemIcon, itemLabel, itemTitle, statusPill);
    }
    // Converts the int id to its full resource name for the message; this lookup needs the id to
    // exist in the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
