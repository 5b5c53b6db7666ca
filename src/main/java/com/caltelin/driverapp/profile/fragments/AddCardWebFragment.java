/*
 * Shows a card-registration web form for the current driver and turns the form's final redirect
 * into a result. onViewCreated enables JavaScript, installs the two clients and loads the form
 * URL, built from the tenant id and the driver id with entity type DRIVER. The chrome client and
 * the page client drive the progress bar. shouldOverrideUrlLoading checks each navigation for a
 * success or failure URL and passes it to sendResult, which shows a banner and pops this fragment.
 * The WebView's pause and resume follow the fragment's own lifecycle.
 */
package com.caltelin.driverapp.profile.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.excel.cab9.driversapp.R;

import timber.log.Timber;

public class AddCardWebFragment extends BaseFragment {

    private Unbinder mUnBinder;

    /**
     * Set by the first sendResult call, so later matching redirects neither show a second banner
     * nor pop the back stack again.
     */
    private boolean isClosing = false;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.pBar_web_view)
    ProgressBar mProgressBar;

    public static AddCardWebFragment newInstance() {
        return new AddCardWebFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card_web, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        final TextView addCardHeaderLabel = view.findViewById(R.id.lbl_add_card_header);
        final Typeface semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(requireContext());
        addCardHeaderLabel.setTypeface(semiBoldTypeFace);
        mWebView = view.findViewById(R.id.web_view);
        //Progress bar
        mProgressBar = view.findViewById(R.id.pBar_web_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // JavaScript must be on for the hosted form to run. The clients are set before loadUrl so
        // that the first page's events reach them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //Set Web Clients
        mWebView.setWebViewClient(mWebClient);
        mWebView.setWebChromeClient(mWebChromeClient);

        final String formUri = "https://payments.host.example/register/?" + "tenantId="
                + getApplicationInstance().getMobileState().getTenantId() + "&entityType="
                + "DRIVER" + "&entityId=" + getApplicationInstance().getDriverId();

        mWebView.loadUrl(formUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the WebView resumes when the fragment is visible again; onPause pauses it
        // before the fragment's own pause runs.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mWebView and mProgressBar, which is why the progress helpers check for
        // null before using the bar.
        mUnBinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.img_back_add_card)
    void close() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void showProgress() {
        if (mProgressBar != null)
            ViewUtils.show(mProgressBar);
    }

    private void hideProgress() {
        if (mProgressBar != null)
            ViewUtils.gone(mProgressBar);
    }

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Values below 100 keep the bar visible. Hiding is left to onPageFinished, so reaching
            // 100 only sets the value.
            if (newProgress < 100)
                showProgress();

            if (mProgressBar != null)
                mProgressBar.setProgress(newProgress);
        }
    };
    private final WebViewClient mWebClient = new WebViewClient() {

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }

        // Both checks are plain substring tests on the whole URL, and success is tested first, so
        // a URL containing both words counts as a success. Returning true keeps the WebView from
        // loading the result URL; any other URL falls through to the default handling.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("success"))
                return sendResult(true);
            if (url.contains("failure"))
                return sendResult(false);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private boolean sendResult(final boolean isAdded) {
        if (!isClosing) {
            isClosing = true;

            Timber.d("Adding new card status -> " + isAdded);

            if (isAdded)
                showMessage("Your card has been successfully added!");
            else
                showMessage("Unable to add card! Please try again.");

            // The immediate pop removes this fragment synchronously, unlike close, which only
            // schedules the pop.
            requireActivity().getSupportFragmentManager().popBackStackImmediate();
        }

        // Returns true even when a result was already handled, so shouldOverrideUrlLoading still
        // cancels the navigation.
        return true;
    }

    private void showMessage(String message) {
        UIStyleUtils.showBannerToast(requireContext(), message);
    }
}
