/*
 * Builds a Crashlytics key setter that records priority and message, and adds tag only when it is
 * non-null.
 */
package app.crash

import com.google.firebase.crashlytics.ktx.KeyValueBuilder

internal fun crashlyticsKeys(priority: Int, message: String, tag: String?): KeyValueBuilder.() -> Unit = {
    key("priority", priority)
    key("message", message)
    if (tag != null) {
        key("tag", tag)
    }
}
