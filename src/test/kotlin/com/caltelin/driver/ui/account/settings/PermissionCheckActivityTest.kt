/*
 * Checks the permission walkthrough that starts when a driver who lacks permissions taps
 * go-online. The test grants every permission type except location and camera and opens the home.
 * It builds the activity from the intent that the tap started and expects one pager page per
 * missing type. On each page it taps request, answers with a denial and waits for the next page,
 * or for the activity to finish after the last one. At the end a tutorial flag must be stored in
 * the app's preferences.
 */
package com.caltelin.driver.ui.account.settings

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.caltelin.driver.R
import model.PermissionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.waitFor

/** The walkthrough that home opens for a driver who lacks permissions: a page each, then done. */
@RunWith(RobolectricTestRunner::class)
class PermissionCheckActivityTest {

    @Test
    fun eachMissingPermissionGetsAPageAndAnsweringTheLastEndsTheWalkthrough() {
        // Read only so the fake server exists before the home opens.
        Backend.server
        val missing = listOf(PermissionType.LOCATION, PermissionType.CAMERA)
        // Every permission of every type not in missing is granted, so exactly LOCATION and CAMERA
        // lack theirs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            *PermissionType.values().filter { it !in missing }.flatMap { it.permissions.toList() }.toTypedArray()
        )
        val home = openHome()
        home.findViewById<View>(R.id.btn_go_online)!!.performClick()
        // The go-online tap only records the started intent under Robolectric, so the walkthrough
        // is built from that intent by hand.
        val walkthrough = Robolectric.buildActivity(PermissionCheckActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val pager = walkthrough.findViewById<ViewPager2>(R.id.pager)!!
        // Two missing types give two pages.
        assertEquals(missing.size, pager.adapter!!.itemCount)
        missing.forEachIndexed { index, type ->
            assertFalse(walkthrough.isFinishing)
            assertEquals(index, pager.currentItem)
            // ViewPager2 holds its pages in an inner RecyclerView, its first child; a page's views
            // exist only once its holder is bound.
            waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index) != null }
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView
            assertEquals(walkthrough.getString(type.title), page.findViewById<TextView>(R.id.txtPermissionTitle)!!.text.toString())
            page.findViewById<View>(R.id.btnRequestPermission)!!.performClick()
            val request = shadowOf(walkthrough).lastRequestedPermission
            assertEquals(type.permissions.toList(), request.requestedPermissions.toList())
            // Every permission is answered as denied, so the test shows that a refusal still moves
            // the walkthrough on.
            walkthrough.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
            )
            // After the last page the activity finishes instead of paging on, so either outcome
            // ends the wait.
            waitFor { walkthrough.isFinishing || pager.currentItem > index }
        }
        assertTrue(walkthrough.isFinishing)
        // Once the walkthrough ends, the KEY_PERMISSION_TUTORIAL preference must read true.
        assertTrue(walkthrough.appSettings.preferences.getBoolean(PermissionCheckActivity.KEY_PERMISSION_TUTORIAL, false))
    }
}
