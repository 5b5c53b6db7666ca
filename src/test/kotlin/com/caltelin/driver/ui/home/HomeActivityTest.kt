package com.caltelin.driver.ui.home

import android.Manifest
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.openHome
import testing.waitFor

/** After sign-in, home: its screen under the bottom navigation, and the driver's status. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun homeShowsItsScreenUnderTheBottomNavigation() {
        Backend.server
        val home = openHome()
        assertEquals(R.id.nav_home, home.navController.currentDestination!!.id)
        assertEquals(R.id.nav_home, home.binding.bottomNavigationView.selectedItemId)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btn_go_online)!!.visibility)
    }

    @Test
    fun theDriverGoesOnlineThenOnBreakThenOffline() {
        val account = Backend.server.account("driver@example.com")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val home = openHome()
        home.findViewById<View>(R.id.btn_go_online)!!.performClick()
        waitFor { account.status == "Available" }
        assertEquals("Available", account.status)

        for ((choice, status) in listOf(1 to "OnBreak", 2 to "Offline")) {
            home.findViewById<View>(R.id.card_driver_status)!!.performClick()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, choice, choice.toLong())
            waitFor { account.status == status }
            assertEquals(status, account.status)
        }
        waitFor { home.homeViewModel.currentMobileState()?.isOffline() == true }
        assertEquals(true, home.homeViewModel.currentMobileState()?.isOffline())
    }
}
