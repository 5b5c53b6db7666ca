package dashboard.filechooser

import android.net.Uri
import android.webkit.ValueCallback
import com.caltelin.driver.ui.dashboard.DashboardWebView

/**
 * Sends a pending file-chooser request through the dashboard WebView event pipeline.
 */
suspend fun showFileChooser(
    view: DashboardWebView,
    callback: ValueCallback<Array<Uri>>?
){
    // Emission suspends until the event is accepted, so the caller waits for the collector.
    view.pageEvents.emit(ShowFileChooser(callback))
}
