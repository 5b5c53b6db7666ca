/*
 * Checks that the no-connection screen's Retry reads the active network's capabilities. Without
 * the internet capability it shows a toast and stays open; once that capability is present it
 * finishes.
 */
package com.caltelin.driverapp.common.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Button
import com.excel.cab9.driversapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The no-connection screen stays until Retry finds the connection back. */
@RunWith(RobolectricTestRunner::class)
class NoNetworkActivityTest {

    @Test
    fun retryClosesOnlyOnceOnline() {
        val activity = Robolectric.buildActivity(NoNetworkActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The same active network is reused in both steps, and only its capabilities are swapped.
        val network = connectivity.activeNetwork
        val retry = activity.findViewById<Button>(R.id.btn_retry)!!

        // A capabilities object with no capabilities at all stands for a network without internet.
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        retry.performClick()
        assertFalse(activity.isFinishing)
        // The toast text is checked word for word, including the straight apostrophe.
        assertEquals("It seems you don't have an internet connection", ShadowToast.getTextOfLatestToast())

        val online = ShadowNetworkCapabilities.newInstance()
        // Adding only NET_CAPABILITY_INTERNET is enough for Retry to treat the network as online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        retry.performClick()
        assertTrue(activity.isFinishing)
    }
}
