/*
 * Drives the profile screens against the server after a sign-in. ProfilePageActivity loads the
 * profile, and a tap on one of its rows starts ProfileDetailsActivity, which the test builds from
 * the started intent. Edits are made by tapping the edit label, typing, and tapping it again.
 * Results are read back from the server's account: mobile, bank name and password. The @After step
 * restores the password so that one test's change does not carry into the next.
 */
package com.caltelin.driverapp.profile

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.caltelin.driver.ui.login.LoginActivity
import com.caltelin.driverapp.profile.activities.ProfileDetailsActivity
import com.caltelin.driverapp.profile.activities.ProfilePageActivity
import com.excel.cab9.driversapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.goOnline
import testing.openButterKnifeTaps
import testing.signIn
import testing.waitFor

/** The older profile pages: the account page saves bank details and changes the password. */
@RunWith(RobolectricTestRunner::class)
class ProfilePagesTest {
    /**
     * The server-side account that the pages edit. Tests set and read its fields directly.
     */
    private val account = Backend.server.account("driver@example.com")

    @Before
    fun signedIn() {
        openButterKnifeTaps()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        signIn(login.get())
        login.pause().stop()
        goOnline()
    }

    @After
    fun oldPasswordAgain() {
        // Restores the password the sign-in uses, since
        // thePasswordIsChangedOnlyWhenTheCurrentOneIsRight leaves it as harbour42.
        account.password = "secret"
    }

    /** The profile page's account row opens the account page, once the profile is loaded. */
    private fun openAccountPage(): ProfileDetailsActivity {
        val profile = Robolectric.buildActivity(ProfilePageActivity::class.java).setup().get()
        // The user name filling in shows the profile has loaded, and the row is not tapped before
        // then.
        waitFor { profile.findViewById<TextView>(R.id.txt_userName)!!.text.isNotEmpty() }
        profile.findViewById<View>(R.id.account_info_layout)!!.performClick()
        // The row tap starts the details page through an intent, and the page is built from that
        // intent. The e-mail field filling in marks the account details as loaded.
        val page = Robolectric.buildActivity(ProfileDetailsActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        waitFor { page.findViewById<TextView>(R.id.txt_email)?.text?.isNotEmpty() == true }
        return page
    }

    @Test
    fun theMobileNumberIsSavedOnlyWhenItIsValid() {
        // A known starting number, so the page's loaded value can be awaited.
        account.mobile = "07700900000"
        val profile = Robolectric.buildActivity(ProfilePageActivity::class.java).setup().get()
        waitFor { profile.findViewById<TextView>(R.id.txt_userName)!!.text.isNotEmpty() }
        profile.findViewById<View>(R.id.personal_info_layout)!!.performClick()
        val page = Robolectric.buildActivity(ProfileDetailsActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val mobile = page.findViewById<EditText>(R.id.edit_mobile)!!
        waitFor { mobile.text.toString() == "07700900000" }
        val edit = page.findViewById<TextView>(R.id.txt_edit)!!
        // One save attempt: the first tap on the edit label starts editing, the text is set, and
        // the second tap saves. The idle then runs the click's main-thread work.
        fun save(number: String) {
            edit.performClick()
            mobile.setText(number)
            edit.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Five digits are refused, so both the field and the server must keep the old number.
        save("12345")
        assertEquals("07700900000", mobile.text.toString())
        assertEquals("07700900000", account.mobile)
        // An eleven-digit number is accepted and must reach the server.
        save("07700900123")
        waitFor { account.mobile == "07700900123" }
        assertEquals("07700900123", account.mobile)
    }

    @Test
    fun leavingThePersonalPageWhileTheNumberIsSavedKeepsTheAppRunning() {
        account.mobile = "07700900000"
        val profile = Robolectric.buildActivity(ProfilePageActivity::class.java).setup().get()
        waitFor { profile.findViewById<TextView>(R.id.txt_userName)!!.text.isNotEmpty() }
        profile.findViewById<View>(R.id.personal_info_layout)!!.performClick()
        // The controller is kept, not just the activity, so the page can be destroyed while the
        // save is still in flight.
        val page = Robolectric.buildActivity(ProfileDetailsActivity::class.java, shadowOf(profile).nextStartedActivity).setup()
        val mobile = page.get().findViewById<EditText>(R.id.edit_mobile)!!
        waitFor { mobile.text.toString() == "07700900000" }
        val edit = page.get().findViewById<TextView>(R.id.txt_edit)!!
        edit.performClick()
        mobile.setText("07700900123")
        shadowOf(Looper.getMainLooper()).idle()
        edit.performClick()
        // The driver goes back before the server's answer comes in.
        page.pause().stop().destroy()
        // The answer's callback runs on the main thread meanwhile.
        waitFor { false }
        // The save must still reach the server even though its callback ran after the page was
        // destroyed.
        assertEquals("07700900123", account.mobile)
    }

    @Test
    fun theAccountPageSavesANewBankName() {
        val page = openAccountPage()
        val edit = page.findViewById<TextView>(R.id.lbl_edit_bank_name)!!
        edit.performClick()
        // The first tap switches the label to Save. The second tap, below, sends the bank name.
        assertEquals(page.getString(R.string.action_save), edit.text.toString())
        page.findViewById<EditText>(R.id.txt_bank_name)!!.setText("Harbour Bank")
        // ButterKnife takes the next tap once the main thread has run.
        shadowOf(Looper.getMainLooper()).idle()
        edit.performClick()
        waitFor { account.bankName == "Harbour Bank" }
        assertEquals("Harbour Bank", account.bankName)
        // After a successful save the label must read Edit again.
        assertEquals(page.getString(R.string.action_edit), edit.text.toString())
    }

    @Test
    fun thePasswordPageKeepsWhatWasTypedWhenTheScreenIsRecreated() {
        val profile = Robolectric.buildActivity(ProfilePageActivity::class.java).setup().get()
        waitFor { profile.findViewById<TextView>(R.id.txt_userName)!!.text.isNotEmpty() }
        profile.findViewById<View>(R.id.account_info_layout)!!.performClick()
        val page = Robolectric.buildActivity(ProfileDetailsActivity::class.java, shadowOf(profile).nextStartedActivity).setup()
        waitFor { page.get().findViewById<TextView>(R.id.txt_email)?.text?.isNotEmpty() == true }
        // The change password label opens the password form, and the Save button appearing shows
        // the form is in place.
        page.get().findViewById<View>(R.id.lbl_change_password)!!.performClick()
        waitFor { page.get().findViewById<View>(R.id.btnSave) != null }
        page.get().findViewById<EditText>(R.id.edit_current_pwd)!!.setText("secret")
        // recreate() rebuilds the activity as a configuration change would. The typed current
        // password must be restored into the new view.
        page.recreate()
        assertEquals("secret", page.get().findViewById<EditText>(R.id.edit_current_pwd)?.text?.toString())
    }

    @Test
    fun thePasswordIsChangedOnlyWhenTheCurrentOneIsRight() {
        val page = openAccountPage()
        page.findViewById<View>(R.id.lbl_change_password)!!.performClick()
        waitFor { page.findViewById<View>(R.id.btnSave) != null }
        // Fills the current, new and confirmation fields. New and confirmation always match, so
        // only the current password decides the outcome.
        fun change(current: String) {
            page.findViewById<EditText>(R.id.edit_current_pwd)!!.setText(current)
            page.findViewById<EditText>(R.id.edit_new_pwd)!!.setText("harbour42")
            page.findViewById<EditText>(R.id.edit_confirm_pwd)!!.setText("harbour42")
            page.findViewById<View>(R.id.btnSave)!!.performClick()
        }
        change("wrong")
        // This condition is never true, so waitFor spends its whole wait. That gives a wrongful
        // change time to reach the server before the old password is required.
        waitFor { false }
        assertEquals("secret", account.password)
        change("secret")
        waitFor { account.password == "harbour42" }
        assertEquals("harbour42", account.password)
    }
}
