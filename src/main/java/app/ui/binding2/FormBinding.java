/*
 * Binds a form screen laid out in a LinearLayout: two Material buttons, a text input, a progress
 * bar and the layout itself as the content container. bind() looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first one absent; only after every lookup
 * succeeds does it build the binding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.caltelin.driver.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class FormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Parameter order differs from field order: the primary and secondary buttons come second and
   * third here, and content comes last.
   */
  public FormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnPrimary,
      @NonNull MaterialButton btnSecondary, @NonNull TextInputEditText editText,
      @NonNull ProgressBar loading, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.primaryButton = btnPrimary;
    this.secondaryButton = btnSecondary;
    this.editText = editText;
    this.loading = loading;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding bind(@NonNull View view) {
    // Holds the id being looked up, so the message after the labeled block names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnPrimary;
      MaterialButton btnPrimary = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton btnSecondary = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (editText == null) {
        break missingId;
      }

      // This view must exist for bind() to succeed, though the binding keeps no reference to it.
      id = R.id.imageView;
      MaterialTextView imageView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (loading == null) {
        break missingId;
      }

      // The root layout doubles as the content container.
      LinearLayout content = (LinearLayout) view;

      // The same LinearLayout is passed as both rootView and content, so the two fields point at
      // one view whenever the binding comes from bind().
      return new FormBinding(content, btnPrimary, btnSecondary, editText, loading,
          content);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
