package app.media

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import timber.log.Timber
import java.util.concurrent.CancellationException

/** Timber tree that reports errors to Crashlytics */
class CrashlyticsTree : Timber.Tree() {
    val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Only ERROR priority is reported; with no throwable, the message is wrapped in a new
     * Exception so the entry still shows up as a non-fatal.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // only report errors, skipping coroutine cancellations
        if (priority != Log.ERROR || t is CancellationException) return

        // attach priority and tag as custom keys
        crashlytics.setCustomKeys {
            key("priority", priority)
            // A null tag is left out rather than written as a key.
            if (tag != null) key("tag", tag)
        }

        // report non-fatal exceptions to Firebase
        crashlytics.recordException(t ?: Exception(message))
    }
}
