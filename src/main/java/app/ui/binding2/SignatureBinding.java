/*
 * Binds a signature capture screen rooted in a FrameLayout: cancel, submit and clear buttons, a
 * progress bar and a SignatureView. bind() checks seven ids in order through m1.e_2.k, two of
 * which, guidelines and instruction, are required but not stored, and throws a
 * NullPointerException naming the first one that returns null.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.caltelin.driver.R;
import com.caltelin.driver.widgets.signature.SignatureView;
import com.google.android.material.button.MaterialButton;

public final class SignatureBinding implements X0.a_2 {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SignatureView signatureView;

  public SignatureBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSubmit, @NonNull MaterialButton clearButton,
      @NonNull ProgressBar loading, @NonNull SignatureView signatureView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.clearButton = clearButton;
    this.loading = loading;
    this.signatureView = signatureView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureBinding bind(@NonNull View view) {
    // Holds the id of the latest lookup, which is the one reported if the labeled block is left
    // early.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = m1.e_2.k(view, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = m1.e_2.k(view, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.clearButton;
      MaterialButton clearButton = m1.e_2.k(view, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.guidelines;
      if (m1.e_2.k(view, id) == null) {
        break missingId;
      }

      id = R.id.instruction;
      if (m1.e_2.k(view, id) == null) {
        break missingId;
      }

      // The progress bar is looked up under signatureLoading and stored in the loading field.
      id = R.id.signatureLoading;
      ProgressBar loading = m1.e_2.k(view, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SignatureView signatureView = m1.e_2.k(view, id);
      if (signatureView == null) {
        break missingId;
      }

      // The unchecked FrameLayout cast throws ClassCastException for any other root type, but only
      // after all seven checks pass.
      return new SignatureBinding((FrameLayout) view, btnCancel, btnSubmit, clearButton, loading,
          signatureView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
