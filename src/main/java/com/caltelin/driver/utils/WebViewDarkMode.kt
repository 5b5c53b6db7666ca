package com.caltelin.driver.utils

import android.webkit.WebView
import app.webview.DarkModeHelper

/** Renders the page dark when [enabled]. */
fun WebView.setDarkMode(enabled: Boolean) = DarkModeHelper.setForced(this, enabled)
