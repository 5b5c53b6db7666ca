/*
 * Binds a profile screen rooted in a ConstraintLayout, keeping an avatar image, an item
 * RecyclerView and a progress bar. bind() requires five children in order, among them an app bar
 * layout and a text view that it checks but does not store, and throws a NullPointerException
 * naming the first id not found.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.R;

public final class ProfileListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final ProgressBar loading;

  public ProfileListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatar,
      @NonNull RecyclerView itemRecyclerView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.itemRecyclerView = itemRecyclerView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListBinding bind(@NonNull View view) {
    // Updated before each lookup so the error after the labeled block can report exactly which id
    // failed.
    int id;
    missingId: {
      // Presence checks like this one keep nothing; the found view is discarded.
      id = R.id.appBarLayout;
      if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      id = R.id.avatar;
      AppCompatImageView avatar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.text;
      if (androidx.viewbinding.ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }

      id = R.id.itemRecyclerView;
      RecyclerView itemRecyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (loading == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      return new ProfileListBinding((ConstraintLayout) view, avatar, itemRecyclerView, loading);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
