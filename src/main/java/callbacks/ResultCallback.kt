package callbacks

import androidx.activity.result.ActivityResultCallback

/** An activity result handler that takes any kind of result. */
typealias ResultCallback = ActivityResultCallback<Any?>
