/*
 * Sends every log call to Timber at the matching priority, and each alias leads to one of the five
 * level methods.
 */
package app.logging

import timber.log.Timber

/**
 * The app's one logger, over Timber. Called as `AppLogger.info(...)` or `AppLogger.instance.info(...)`;
 * a Throwable is logged with its stack trace, anything else as text.
 */
object AppLogger {
    @JvmField
    val instance: AppLogger = this

    /**
     * log is an alias for debug.
     */
    fun log(message: Any?) = debug(message)

    fun verbose(message: Any?) = if (message is Throwable) Timber.v(message) else Timber.v(message.toString())

    fun debug(message: Any?) = if (message is Throwable) Timber.d(message) else Timber.d(message.toString())

    fun info(message: Any?) = if (message is Throwable) Timber.i(message) else Timber.i(message.toString())

    fun warn(message: Any?) = if (message is Throwable) Timber.w(message) else Timber.w(message.toString())

    /**
     * Only error passes format arguments on to Timber, and a Throwable message drops them; a null
     * message logs the text null.
     */
    fun error(message: Any?, vararg args: Any?) =
        if (message is Throwable) Timber.e(message) else Timber.e(message.toString(), *args)

    fun e(message: Any?) = error(message)

    fun logWarning(message: Any?) = warn(message)

    fun logError(message: Any?) = error(message)

    fun logException(error: Throwable) = error(error)
}
