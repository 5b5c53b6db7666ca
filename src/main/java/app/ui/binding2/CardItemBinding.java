/*
 * Inflates the card item layout and binds its icon and title, failing fast with a
 * NullPointerException that names the first child id not found. The kind field picks how getRoot()
 * presents the root; inflate() always passes kind 0, so the inflated root must be a
 * MaterialCardView.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import com.caltelin.driver.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding implements ViewBinding {
  /**
   * Selects the root's type in getRoot(): 0 means a MaterialCardView, and any other value returns
   * the root as a plain View.
   */
  public final int kind;

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final MaterialTextView cardTitle;

  public CardItemBinding(@NonNull View rootView, @NonNull ImageView cardIcon,
      @NonNull MaterialTextView cardTitle, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (kind) {
      case 0:
        // The cast throws ClassCastException if a kind-0 binding was built around a root that is
        // not a MaterialCardView.
        return (MaterialCardView) rootView;
      default:
        return rootView;
    }
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only supplies layout params and the caller must add
    // the view itself.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the missing view for
    // the message below.
    missingId: {
      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(root, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      MaterialTextView cardTitle = ViewBindings.findChildViewById(root, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new CardItemBinding((MaterialCardView) root, cardIcon, cardTitle, 0);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
