/*
 * Shows a short toast for a string resource, except on the split payments screen; a null
 * destination still shows it.
 */
package app.home.flow

import android.widget.Toast
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity

fun HomeActivity.showToastMessage(messageResId: Int) {
    if (navController.currentDestination?.id != R.id.splitPaymentsFragment) {
        Toast.makeText(this, getString(messageResId), Toast.LENGTH_SHORT).show()
    }
}
