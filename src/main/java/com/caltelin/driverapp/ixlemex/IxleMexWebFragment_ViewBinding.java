/*
 * Assigns the fragment's view fields from the inflated layout and routes taps on the error button
 * to the fragment's onCloseWebView. unbind reverses both steps by nulling the fields and detaching
 * the listener. The constructor must run first, and unbind works only once, because it clears the
 * target it checks.
 */
package com.caltelin.driverapp.ixlemex;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.excel.cab9.driversapp.R;

/**
 * Holds the view lookups and the click listener for a IxleMexWebFragment so that unbind can release
 * them when the fragment's views go away.
 */
public class IxleMexWebFragment_ViewBinding implements Unbinder {
  private IxleMexWebFragment target;

  /**
   * Kept only so unbind can detach the click listener from the error button.
   */
  private View view7f0900e7;

  public IxleMexWebFragment_ViewBinding(final IxleMexWebFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, using the quoted
    // field name in its message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.cab9_go_web, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cab9_go_progressBar, "field 'progressBar'", ProgressBar.class);
    target.flErrorContainer = Utils.findRequiredViewAsType(source, R.id.ixleMex_web_error_container, "field 'flErrorContainer'", FrameLayout.class);
    target.imgIxleMexError = Utils.findRequiredViewAsType(source, R.id.img_ixlemex_error, "field 'imgIxleMexError'", ImageView.class);
    target.lblIxleMexError = Utils.findRequiredViewAsType(source, R.id.lbl_ixlemex_error, "field 'lblIxleMexError'", TextView.class);
    target.lblIxleMexErrorDesc = Utils.findRequiredViewAsType(source, R.id.lbl_ixlemex_error_desc, "field 'lblIxleMexErrorDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ixlemex_error, "method 'onCloseWebView'");
    view7f0900e7 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so onCloseWebView is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseWebView();
      }
    });
  }

  @Override
  public void unbind() {
    IxleMexWebFragment target = this.target;
    // A second unbind fails here, since the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.flErrorContainer = null;
    target.imgIxleMexError = null;
    target.lblIxleMexError = null;
    target.lblIxleMexErrorDesc = null;

    // Detaching the listener stops the button from keeping the fragment reachable after unbind.
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
