package app.util

import android.content.Context
import android.content.res.Configuration

/** Whether the app is showing its night (dark) theme. */
fun Context.isNightMode() =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
