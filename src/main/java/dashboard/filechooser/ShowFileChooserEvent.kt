package dashboard.filechooser

import android.net.Uri
import android.webkit.ValueCallback
import com.caltelin.driver.ui.dashboard.DashboardPageEvent

/**
 * One-off request to show the system file chooser.
 */
data class ShowFileChooser(val callback: ValueCallback<Array<Uri>>?) : DashboardPageEvent
