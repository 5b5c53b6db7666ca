/*
 * Holds a LinearLayout row with one text label; the kind given to the constructor is stored, but
 * both branches of getRoot() return the same LinearLayout, so kind never changes the result.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

public final class RowTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView label;
  public final int kind;

  public RowTextBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView label, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (kind) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
