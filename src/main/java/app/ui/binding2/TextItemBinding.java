package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

/**
 * The MaterialTextView is both the only view and the root.
 */
public final class TextItemBinding implements X0.a_2 {
  public final int kind;

  @NonNull
  public final MaterialTextView rootView;

  public TextItemBinding(@NonNull MaterialTextView rootView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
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
