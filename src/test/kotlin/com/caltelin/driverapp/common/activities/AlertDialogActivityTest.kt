/*
 * Starts the alert activity straight from an intent with title, message and button extras, then
 * checks that the dialog it shows carries the message and that its single button finishes the
 * activity.
 */
package com.caltelin.driverapp.common.activities

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A dispatcher alert from a push message: title, text and one button that closes it. */
@RunWith(RobolectricTestRunner::class)
class AlertDialogActivityTest {

    @Test
    fun showsThePushedAlertAndClosesOnItsButton() {
        // The extras have to be on the intent before setup, because setup runs the activity's
        // whole start-up in one call.
        val intent = Intent(RuntimeEnvironment.getApplication(), AlertDialogActivity::class.java)
            .putExtra("title", "Shift ending")
            .putExtra("message", "Your shift ends in 10 minutes")
            .putExtra("button", "OK")
        val activity = Robolectric.buildActivity(AlertDialogActivity::class.java, intent).setup().get()

        // The most recent dialog Robolectric recorded is taken to be the alert; the cast fails if
        // another kind of dialog was shown last.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Your shift ends in 10 minutes", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main-looper work posted by the click, so the finish has happened before it is
        // checked.
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
    }
}
