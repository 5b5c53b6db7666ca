/*
 * Connects an AddCardWebFragment to its layout. The constructor looks up the required web view and
 * progress bar by id and makes taps on the back image call the fragment's close through a
 * debounced listener. unbind may run once: it nulls those two fragment fields and removes the back
 * listener, and a second call throws IllegalStateException.
 */
package com.caltelin.driverapp.profile.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

public class AddCardWebFragment_ViewBinding implements Unbinder {
  private AddCardWebFragment target;

  private View closeButtonView;

  public AddCardWebFragment_ViewBinding(final AddCardWebFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pBar_web_view, "field 'mProgressBar'", ProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.img_back_add_card, "method 'close'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AddCardWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
