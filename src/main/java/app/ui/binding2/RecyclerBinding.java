/*
 * Binds a ConstraintLayout screen whose only kept child is a RecyclerView; bind() first requires
 * an app bar layout and a title, checked with m1.e_2.k and not stored, and throws a
 * NullPointerException naming the first id whose check returns null.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.R;

public final class RecyclerBinding implements X0.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  public RecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemRecyclerView) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      if (m1.e_2.k(view, id) == null) {
        break missingId;
      }

      id = R.id.title;
      if (m1.e_2.k(view, id) == null) {
        break missingId;
      }

      // The view found under the listRecyclerView id is stored in the itemRecyclerView field.
      id = R.id.listRecyclerView;
      RecyclerView itemRecyclerView = m1.e_2.k(view, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      return new RecyclerBinding((ConstraintLayout) view, itemRecyclerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
