/*
 * Wraps a LinearLayout root holding a ViewPager2; the constructor stores both views as given, and
 * getRoot() returns the LinearLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding implements X0.a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  public PagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
