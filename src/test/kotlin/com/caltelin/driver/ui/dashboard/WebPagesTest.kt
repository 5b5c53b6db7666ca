/*
 * Checks the home's web-backed screens. The dashboard tab's WebView must load a page from
 * Backend.server, and its file chooser must hand a picked image back through the ValueCallback.
 * The generic web destination must load a plain address directly and send a PDF through a viewer
 * address. Each test reaches the WebView through the dashboard screen's binding or the nav host's
 * primary fragment, then reads the shadow's last loaded URL.
 */
package com.caltelin.driver.ui.dashboard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.caltelin.driver.R
import com.caltelin.driver.base.ServerHost
import com.caltelin.driver.ui.home.HomeActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.openHome
import testing.waitFor

/** The driver portal's dashboard tab, its file upload, and plain web pages. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    /**
     * The WebView is returned only once a subscription to pageEvents exists, so a file-chooser
     * call made right afterwards has a listener.
     */
    private fun HomeActivity.openDashboard(): WebView {
        binding.bottomNavigationView.selectedItemId = R.id.nav_dashboard
        // The page's file requests are taken while the dashboard screen shows.
        waitFor { dashboardWebView.pageEvents.subscriptionCount.value > 0 }
        return dashboardWebView.binding!!.webView as WebView
    }

    private fun HomeActivity.shownWebView(): WebView {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Idling runs the navigation's fragment transaction first, so the primary fragment is the
        // newly shown page and its web_view exists.
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<WebView>(R.id.web_view)!!
    }

    @Test
    fun theDashboardTabLoadsTheDriversPortalWithTheirToken() {
        val driver = Backend.server.account("driver@example.com")
        val webView = openHome().openDashboard()

        val loaded = shadowOf(webView).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(Backend.server.url()))
        // The loaded address is fetched over plain HTTP, so the check covers what the server
        // answers for it: a page that names the driver's first name.
        val page = (URL(loaded).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
        assertTrue(page, page.contains("Dashboard of ${driver.firstName}"))
    }

    @Test
    fun aFileChosenInThePortalsChooserIsHandedBackToThePage() {
        Backend.server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val home = openHome()
        val webView = home.openDashboard()
        var chosen: Array<Uri>? = null
        // The chooser is invoked directly on the shadow's WebChromeClient with null file-chooser
        // params, and the callback stores whatever the page would receive.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { chosen = it }, null)

        // Peeking waits for the chooser activity without consuming it, and the read on the next
        // line then takes it.
        waitFor { shadowOf(home).peekNextStartedActivityForResult() != null }
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // Feeding RESULT_OK back with the picked content URI as its data must reach the callback
        // as a one-element array.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitFor { chosen != null }
        assertEquals(listOf(picked), chosen!!.toList())
    }

    @Test
    fun aWebPageOpensItsAddressAndAPdfGoesThroughTheViewer() {
        Backend.server
        val home = openHome()
        val page = "https://driver-portal.example/help.html"
        home.navController.navigate(R.id.weeklyePayemntWebView, bundleOf("url" to page, "title" to "Help"))
        assertEquals(page, shadowOf(home.shownWebView()).lastLoadedUrl)

        val pdf = "https://driver-portal.example/statements/week-12.pdf"
        // For a PDF address the loaded URL is the gview address with the PDF URL encoded, for
        // example https%3A%2F%2Fdriver-portal.example%2Fstatements%2Fweek-12.pdf, passed through
        // ServerHost.url.
        home.navController.navigate(R.id.weeklyePayemntWebView, bundleOf("url" to pdf, "title" to "Statement"))
        assertEquals(
            ServerHost.url("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdf)),
            shadowOf(home.shownWebView()).lastLoadedUrl
        )
    }
}
