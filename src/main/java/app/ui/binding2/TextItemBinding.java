/*
 * Binds a layout whose root is itself a MaterialTextView, so rootView and label refer to the same
 * view. inflate() inflates the text item layout, casts the root and always passes kind 0, and
 * getRoot() returns that one view for every kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;

import com.google.android.material.textview.MaterialTextView;

public final class TextItemBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final MaterialTextView rootView;

  /** The row's one view, its label. */
  @NonNull
  public final MaterialTextView label;

  public TextItemBinding(@NonNull MaterialTextView rootView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.label = rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_item, parent, attachToParent);
    // Throws ClassCastException if the layout's root is not a MaterialTextView.
    return new TextItemBinding((MaterialTextView) root, 0);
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
