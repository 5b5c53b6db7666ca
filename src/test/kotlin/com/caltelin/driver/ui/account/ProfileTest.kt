/*
 * Checks that the profile page reached from the home's account menu shows what the fake server
 * holds. The test changes the server account's address, opens the home, taps the avatar, then taps
 * the menu's first row. It waits for the profile fragment to show the account's e-mail and checks
 * that the address appears too. It then opens the personal-details page and checks that its first
 * text is the e-mail.
 */
package com.caltelin.driver.ui.account

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import com.caltelin.driver.ui.account.profile.UpdateProfileFragment
import com.caltelin.driver.ui.account.profile.UserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.openHome
import testing.textViews
import testing.texts
import testing.waitFor

/** The account menu's profile page shows the driver's profile as the server holds it. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * The same server-side account the app signs in as; setting fields on it before opening the
     * home decides what the pages load.
     */
    private val account = Backend.server.account("driver@example.com")

    @Test
    fun theProfilePageShowsTheServersProfile() {
        account.address = "1 High Street"
        val home = openHome()
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        // The menu fills in after the avatar tap, so the test waits for it before tapping a row by
        // index.
        waitFor { (home.findViewById<RecyclerView>(R.id.menu_list)?.childCount ?: 0) > 2 }
        home.findViewById<RecyclerView>(R.id.menu_list)!!.getChildAt(0).performClick()
        // The visible page is the only fragment in the nav host's child manager.
        val pages = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        waitFor { pages.fragments.singleOrNull() is UserProfileFragment }
        val page = pages.fragments.single().requireView() as ViewGroup
        // The e-mail appearing marks the server's profile as loaded; only then is the address
        // looked for.
        waitFor { texts(page).contains(account.email) }
        assertEquals(true, texts(page).contains(account.email))
        assertEquals(true, texts(page).contains("1 High Street"))

        // Its personal-details row opens the details page, which heads with the driver's e-mail.
        (textViews(page).first { it.text == home.getString(R.string.profile_personal_details) }.parent as View).performClick()
        waitFor { pages.fragments.singleOrNull() is UpdateProfileFragment }
        val details = pages.fragments.single().requireView() as ViewGroup
        waitFor { texts(details).contains(account.email) }
        // The page's first text view must be the e-mail, which is the heading.
        assertEquals(account.email, texts(details).first())
    }
}
