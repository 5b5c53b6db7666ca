package com.caltelin.driver.ui.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.driver.auth.Unauthenticated
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.waitFor

/** Home's avatar opens the account menu; its rows lead to the driver's screens and out of the session. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {
    private val account = Backend.server.account("driver@example.com")

    private fun openMenu(): Pair<HomeActivity, RecyclerView> {
        val home = openHome()
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        waitFor { home.findViewById<View>(R.id.menu_list) != null }
        assertEquals(R.id.accountMenuFragment, home.navController.currentDestination!!.id)
        val list = home.findViewById<RecyclerView>(R.id.menu_list)!!
        waitFor { list.childCount == 4 }
        return home to list
    }

    @Test
    fun logoutRemovesThePushDeviceEndsTheSessionAndOpensSignIn() {
        val (home, list) = openMenu()
        waitFor { account.devices.isNotEmpty() }
        list.getChildAt(3).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(account.devices.isEmpty())
        assertTrue(home.homeViewModel.userManager.authUserState.value is Unauthenticated)
    }
}
