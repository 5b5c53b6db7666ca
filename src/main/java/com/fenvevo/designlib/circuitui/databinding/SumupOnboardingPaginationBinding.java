/*
 * Wraps the onboarding pagination layout, whose root is a LinearLayout, so its next and previous
 * buttons, page indicator, pager and toolbar can be read as typed fields. Both inflate overloads
 * end in bind, which looks up every child once. It either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.designlib.circuitui.components.SumUpCarouselPagination;
import com.fenvevo.designlib.circuitui.components.SumUpImageButton;

public final class SumupOnboardingPaginationBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, so bind only succeeds when the layout root is of that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SumUpButton btnNext;

  @NonNull
  public final SumUpImageButton btnPrevious;

  @NonNull
  public final SumUpCarouselPagination indicator;

  @NonNull
  public final ViewPager onboardingPager;

  @NonNull
  public final Toolbar toolbar;

  private SumupOnboardingPaginationBinding(@NonNull LinearLayout rootView,
      @NonNull SumUpButton btnNext, @NonNull SumUpImageButton btnPrevious,
      @NonNull SumUpCarouselPagination indicator, @NonNull ViewPager onboardingPager,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.indicator = indicator;
    this.onboardingPager = onboardingPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupOnboardingPaginationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until the caller adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupOnboardingPaginationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while the next line decides on attaching. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sumup_onboarding_pagination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupOnboardingPaginationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Views are checked in declaration order. If btn_next exists but btn_previous does not, id
    // holds R.id.btn_previous at the break, and the later ids are never checked.
    missingId: {
      id = R.id.btn_next;
      SumUpButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      SumUpImageButton btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.indicator;
      SumUpCarouselPagination indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.onboarding_pager;
      ViewPager onboardingPager = rootView.findViewById(id);
      if (onboardingPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new SumupOnboardingPaginationBinding((LinearLayout) rootView, btnNext, btnPrevious,
          indicator, onboardingPager, toolbar);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
