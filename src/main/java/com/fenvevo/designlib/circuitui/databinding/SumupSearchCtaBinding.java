package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

import java.util.Objects;

/**
 * The layout's views are merged into the parent, so rootView is the parent passed to inflate, not
 * a view of its own.
 */
public final class SumupSearchCtaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvSearch;

  private SumupSearchCtaBinding(@NonNull View rootView, @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link View} into {@code parent}. Unlike some inflate methods, this method always
   * attaches the inflated hierarchy to {@code parent} and binds {@code parent}.
   */
  @NonNull
  public static SumupSearchCtaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must not be null, since the inflated views have nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so parent ends up holding these views.
    inflater.inflate(R.layout.sumup_search_cta, parent);
    // Binding parent finds tv_search among all of parent's children, so an earlier child with the
    // same id would be found first.
    return bind(parent);
  }

  @NonNull
  public static SumupSearchCtaBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_search;
      AppCompatTextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // No cast, since the root may be any view type.
      return new SumupSearchCtaBinding(rootView, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
