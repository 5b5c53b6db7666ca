package dashboard.filechooser

import android.net.Uri
import android.webkit.ValueCallback

/**
 * One-off request to show the system file chooser.
 */
data class ShowFileChooser(val callback: ValueCallback<Array<Uri>>?)
