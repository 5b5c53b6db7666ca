/*
 * View helpers that change visibility only when it differs from the current state, show the soft
 * keyboard on a focused view, and switch WebView forced dark mode. Each method acts directly on
 * the view passed in, and nothing is stored between calls.
 */
package com.caltelin.driverapp.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.util.List;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isVisibile(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void gone(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides each view in the list; a null list or null element throws.
     */
    public static void gone(List<View> viewList) {
        for (View view : viewList) {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void hide(View view) {
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * False maps to GONE, not INVISIBLE, so the view also stops taking layout space.
     */
    public static void visibility(View view, boolean show) {
        if (show) {
            show(view);
        } else {
            gone(view);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        // The keyboard is requested only if the view actually took focus; SHOW_IMPLICIT lets the
        // system decline.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setDarkTheme(WebView webView, boolean isDarkTheme) {
        // Nothing is changed when the WebView lacks FORCE_DARK, and unlike Utils.setDarkTheme no
        // exception is caught here.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isDarkTheme) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }
    }
}
