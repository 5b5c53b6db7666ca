/*
 * Wraps a header whose root is a ConstraintLayout for kind 0 or a MaterialCardView for kind 1; for
 * any other kind getRoot() returns headerTitle itself as a MaterialTextView, which is how the
 * second constructor's title-as-root case is served.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView headerTitle;
  /**
   * Chosen by the caller in the first constructor; the second constructor fixes it at 2.
   */
  public final int kind;

  public HeaderBinding(@NonNull ViewGroup rootView, @NonNull TextView headerTitle, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  /** Used when the title view itself is the root (kind 2). */
  public HeaderBinding(@NonNull MaterialTextView headerTitle, @NonNull MaterialTextView rootView) {
    this.kind = 2;
    this.headerTitle = headerTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // A kind that disagrees with the view's real type throws ClassCastException here, not at
    // construction.
    switch (kind) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (MaterialCardView) rootView;
      default:
        return (MaterialTextView) headerTitle;
    }
  }
}
