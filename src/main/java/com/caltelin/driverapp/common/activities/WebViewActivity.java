/*
 * Full-screen web view that loads a page only when the "intent" extra matches
 * ClassConstants.ABOUT_INFO; any other extra, or none, leaves the view blank.
 */
package com.caltelin.driverapp.common.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltelin.driver.base.ServerHost;
import com.caltelin.driverapp.common.constants.ClassConstants;

/** Shows a page of the driver portal; the "intent" extra names it ("about"). */
public class WebViewActivity extends BaseActivity {
    static final String ABOUT_URL = "https://driver-portal.example/about";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links tapped in the page load inside this view rather
        // than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (ClassConstants.ABOUT_INFO.equals(getIntent().getStringExtra("intent"))) {
            webView.loadUrl(ServerHost.url(ABOUT_URL));
        }
    }
}
