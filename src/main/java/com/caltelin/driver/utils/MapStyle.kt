/*
 * Applies the raw night map style when the configuration's night bits say night mode is on.
 */
package com.caltelin.driver.utils

import android.content.Context
import android.content.res.Configuration
import com.caltelin.driver.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions

/** Gives [map] the app's night style while the phone is in night mode, as the older home map does. */
fun applyMapStyle(context: Context, map: GoogleMap) {
    // For example, UI_MODE_NIGHT_NO gives false and leaves the map's current style as it is.
    val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    if (night) map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_night))
}
