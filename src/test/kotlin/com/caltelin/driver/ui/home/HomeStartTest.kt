package com.caltelin.driver.ui.home

import android.Manifest
import android.view.View
import com.caltelin.driver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.simulateFix
import testing.waitFor

/** What the newer home starts by itself once signed in: its view models' loads and the pieces that follow them. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    private val account = Backend.server.account("driver@example.com")

    @Before
    fun onlineWithLocation() {
        account.status = "Available"
        account.shiftStart = java.time.Instant.now()
        account.shiftEnd = "2030-01-01T00:00:00Z"
        account.bookings.clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    @After
    fun noStreetHails() {
        Backend.server.lanraTroZone = null
    }

    @Test
    fun theStreetHailButtonShowsOnlyInsideAZoneOfTheServers() {
        Backend.server.lanraTroZone = listOf(
            doubleArrayOf(51.49, -0.14), doubleArrayOf(51.49, -0.10), doubleArrayOf(51.52, -0.10), doubleArrayOf(51.52, -0.14)
        )
        val home = openHome()
        val button = home.findViewById<View>(R.id.btn_lanra_tro)!!
        waitFor { home.appConfigViewModel.hasZones() && home.homeViewModel.currentMobileState() != null }
        simulateFix(51.50, -0.12)
        waitFor { button.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, button.visibility)
        simulateFix(48.85, 2.35)
        waitFor { button.visibility == View.GONE }
        assertEquals(View.GONE, button.visibility)
    }
}
