/*
 * Writes the zone title into the overview; binding must not be null.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeFragment

fun HomeFragment.updateZoneText(text: String) {
    binding!!.layoutZoneOverview.zoneTitleView.text = text
}
