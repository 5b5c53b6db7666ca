/*
 * Binds the tooltip layout, a ConstraintLayout root, to typed fields for its title, title icon,
 * description, step text, next action and dismiss icon. inflate creates the tree and hands its
 * root to bind. bind looks up all six ids in turn. It returns the binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

public final class SumupTooltipBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind fills it by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tooltipDescription;

  @NonNull
  public final AppCompatImageView tooltipDismiss;

  @NonNull
  public final TextView tooltipNext;

  @NonNull
  public final TextView tooltipSteps;

  @NonNull
  public final TextView tooltipTitle;

  @NonNull
  public final AppCompatImageView tooltipTitleIcon;

  private SumupTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tooltipDescription, @NonNull AppCompatImageView tooltipDismiss,
      @NonNull TextView tooltipNext, @NonNull TextView tooltipSteps, @NonNull TextView tooltipTitle,
      @NonNull AppCompatImageView tooltipTitleIcon) {
    this.rootView = rootView;
    this.tooltipDescription = tooltipDescription;
    this.tooltipDismiss = tooltipDismiss;
    this.tooltipNext = tooltipNext;
    this.tooltipSteps = tooltipSteps;
    this.tooltipTitle = tooltipTitle;
    this.tooltipTitleIcon = tooltipTitleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params because attachToRoot is false. A true
    // attachToParent then calls addView on parent, which has to be non-null.
    View root = inflater.inflate(R.layout.sumup_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupTooltipBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Ids are checked in declaration order, and the first null stops the search. With description,
    // dismiss and next present but tooltip_steps missing, id is R.id.tooltip_steps at the break,
    // so tooltip_title and tooltip_title_icon are never searched.
    missingId: {
      id = R.id.tooltip_description;
      TextView tooltipDescription = rootView.findViewById(id);
      if (tooltipDescription == null) {
        break missingId;
      }

      id = R.id.tooltip_dismiss;
      AppCompatImageView tooltipDismiss = rootView.findViewById(id);
      if (tooltipDismiss == null) {
        break missingId;
      }

      id = R.id.tooltip_next;
      TextView tooltipNext = rootView.findViewById(id);
      if (tooltipNext == null) {
        break missingId;
      }

      id = R.id.tooltip_steps;
      TextView tooltipSteps = rootView.findViewById(id);
      if (tooltipSteps == null) {
        break missingId;
      }

      id = R.id.tooltip_title;
      TextView tooltipTitle = rootView.findViewById(id);
      if (tooltipTitle == null) {
        break missingId;
      }

      id = R.id.tooltip_title_icon;
      AppCompatImageView tooltipTitleIcon = rootView.findViewById(id);
      if (tooltipTitleIcon == null) {
        break missingId;
      }

      // Cast after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SumupTooltipBinding((ConstraintLayout) rootView, tooltipDescription,
          tooltipDismiss, tooltipNext, tooltipSteps, tooltipTitle, tooltipTitleIcon);
    }
    // Turns the int id into its package:type/entry resource name so the exception text identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
