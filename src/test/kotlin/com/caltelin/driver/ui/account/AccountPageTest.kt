/*
 * Walks from home's avatar through the profile to the account page, reading each page from the nav
 * host's child fragment manager. It checks that the bank name loads from the server, and that one
 * label toggles between Edit and Save while enabling and disabling the field. It also checks that
 * the password page refuses a wrong current password before accepting the right one. The
 * server-side password is restored after the test, because the test changes it.
 */
package com.caltelin.driver.ui.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import com.caltelin.driver.ui.account.profile.ChangePasswordFragment
import com.caltelin.driver.ui.account.profile.UserProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.openHome
import testing.textViews
import testing.waitFor

/** The profile's account row opens the account page, which saves bank details and leads to the password page. */
@RunWith(RobolectricTestRunner::class)
class AccountPageTest {
    private val account = Backend.server.account("driver@example.com")

    @After
    fun restorePassword() {
        account.password = "secret"
    }

    @Test
    fun theAccountPageSavesABankDetailAndChangesThePassword() {
        account.bankName = "Old Bank"
        val home = openHome()
        home.findViewById<View>(R.id.img_avatar)!!.performClick()
        waitFor { (home.findViewById<RecyclerView>(R.id.menu_list)?.childCount ?: 0) > 2 }
        home.findViewById<RecyclerView>(R.id.menu_list)!!.getChildAt(0).performClick()
        // Each page replaces the last one in the nav host, so a single fragment of the expected
        // type marks arrival.
        val pages = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        waitFor { pages.fragments.singleOrNull() is UserProfileFragment }
        val profile = pages.fragments.single().requireView()
        (textViews(profile).first { it.text == home.getString(R.string.profile_account_details) }.parent as View).performClick()
        waitFor { pages.fragments.singleOrNull() is AccountInfoFragment }
        val page = pages.fragments.single().requireView()

        // The bank name shows as the server keeps it; Edit opens the field, Save sends it.
        val bankName = page.findViewById<EditText>(R.id.txt_bank_name)!!
        waitFor { bankName.text.toString() == "Old Bank" }
        val edit = page.findViewById<TextView>(R.id.lbl_edit_bank_name)!!
        edit.performClick()
        // The first tap enables the field and turns the label into Save; the second tap sends the
        // new name and disables the field again.
        assertEquals(true, bankName.isEnabled)
        assertEquals(home.getString(R.string.action_save), edit.text.toString())
        bankName.setText("Harbour Bank")
        edit.performClick()
        waitFor { account.bankName == "Harbour Bank" }
        assertEquals(false, bankName.isEnabled)

        // Its change-password button opens the password page; a wrong current password is refused.
        page.findViewById<View>(R.id.lbl_change_password)!!.performClick()
        waitFor { pages.fragments.singleOrNull() is ChangePasswordFragment }
        val password = pages.fragments.single().requireView()
        // Fills all three fields with matching new and confirm values, so only the current
        // password decides the outcome.
        fun change(current: String) {
            password.findViewById<EditText>(R.id.edit_current_pwd)!!.setText(current)
            password.findViewById<EditText>(R.id.edit_new_pwd)!!.setText("harbour42")
            password.findViewById<EditText>(R.id.edit_confirm_pwd)!!.setText("harbour42")
            password.findViewById<View>(R.id.btnSave)!!.performClick()
        }
        change("wrong")
        val error = password.findViewById<TextView>(R.id.txt_error_message)!!
        // A wrong current password shows an error and leaves the server's password as it was.
        waitFor { error.text.isNotEmpty() }
        assertEquals("secret", account.password)
        change("secret")
        // The right one saves the new password and goes back to the account page.
        waitFor { pages.fragments.singleOrNull() is AccountInfoFragment }
        assertEquals("harbour42", account.password)
    }
}
