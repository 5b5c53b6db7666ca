/*
 * Shows or hides the home fragment's LanraTro button to match a Boolean, using GONE so the hidden
 * button takes no layout space.
 */
package app.home.flow

import android.view.View
import com.caltelin.driver.ui.home.HomeFragment

internal class LanraTroVisibilityCollector(
    private val fragment: HomeFragment
) {
    fun collect(visible: Boolean) {
        val button = fragment.binding!!.btnLanraTro
        if (visible) {
            // Checking the current visibility first skips assigning an unchanged value.
            if (button.visibility != View.VISIBLE) {
                button.visibility = View.VISIBLE
            }
        }
        else if (button.visibility != View.GONE) {
            button.visibility = View.GONE
        }
    }
}
