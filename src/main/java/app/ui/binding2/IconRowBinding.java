/*
 * Holds a LinearLayout row with an icon and a text label; both branches of getRoot() return the
 * same LinearLayout, so the kind passed in has no effect on the result.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

public final class IconRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView label;
  /**
   * Stored but read only by getRoot(), where every value gives the same view.
   */
  public final int kind;

  public IconRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialTextView label, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.icon = icon;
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
