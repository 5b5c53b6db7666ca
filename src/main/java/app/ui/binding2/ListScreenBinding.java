/*
 * Binds a list screen rooted in a ConstraintLayout: primary and secondary buttons, an error
 * message and a RecyclerView. bind() checks five ids in a fixed order through m1.e_2.k and, at the
 * first null result, throws a NullPointerException naming that id; the binding is built only when
 * all five checks pass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.R;
import com.google.android.material.button.MaterialButton;

public final class ListScreenBinding implements X0.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters named btnPrimary and btnSecondary are stored in the primaryButton and
   * secondaryButton fields.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPrimary,
      @NonNull MaterialButton btnSecondary, @NonNull TextView errorMessage,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.primaryButton = btnPrimary;
    this.secondaryButton = btnSecondary;
    this.errorMessage = errorMessage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.listPrimaryButton;
      MaterialButton btnPrimary = m1.e_2.k(view, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.listSecondaryButton;
      MaterialButton btnSecondary = m1.e_2.k(view, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = m1.e_2.k(view, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = m1.e_2.k(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The button container is required for bind() to succeed but is not stored in the binding.
      id = R.id.btnLayout;
      if (m1.e_2.k(view, id) == null) {
        break missingId;
      }

      // The root is cast without a check, so a view that is not a ConstraintLayout throws
      // ClassCastException after all lookups succeed.
      return new ListScreenBinding((ConstraintLayout) view, btnPrimary, btnSecondary, errorMessage,
          recyclerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
