/*
 * Supplies small, independent implementations of several interfaces, and no state is shared
 * between them. Component creation goes to the analytics connector registrar's factory lambda. A
 * skipped crash event is only logged, while recorded events and clear are ignored. Cipher lookup
 * depends on whether a provider is given. Settings parsing discards its JSON and returns fixed
 * defaults from the companion. View padding is grown by the system insets, with the horizontal
 * sides chosen by layout direction.
 */
package app.analytics

import viewsupport.ViewCompat
import viewsupport.WindowInsetsCompat
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import tasks.Task
import tasks.TaskCompleter
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import taskhelpers.TaskUtils
import caching.ConfigCache
import registry.ComponentProvider
import parsing.ConfigParser
import insets.WindowInsetsApplier
import permissions.PermissionType
import wiring.ComponentContainer
import markers.AnalyticsMarker
import support.InitialPadding
import crash.CrashEventLogger
import settings.ConfigFlags
import settings.ConfigSource
import settings.SettingsConfig
import java.security.Provider
import java.util.WeakHashMap
import javax.crypto.Cipher
import org.json.JSONObject

class BidFragmentCompanion : CipherProvider, CrashEventLogger, ComponentProvider, ConfigParser, TaskCompleter, AnalyticsMarker, ConfigSource, WindowInsetsApplier {
    override fun createComponent(container: ComponentContainer): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun logSkippedCrashEvent(crashEventBundle: Bundle) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this
        // tag; the bundle is never read.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun recordEvent(timestamp: Long, eventName: String) {
    }

    override fun completeWithTrue(input: Any?): Task<Boolean> {
        // Any input that is neither null nor a Void throws ClassCastException here; otherwise the
        // result is an already completed task holding true.
        input as Void? // unused
        return TaskUtils.forResult(true)
    }

    override fun getCipher(algorithm: String, provider: Provider?): Any?
    {
        // A null provider lets Cipher search the installed providers; a given provider is used
        // alone, and an unsupported transformation makes either call throw.
        return if (provider == null) {
            Cipher.getInstance(algorithm)
        } else {
            Cipher.getInstance(algorithm, provider)
        }
    }

    override fun getProviderName(): String? {
        return null
    }

    override fun clear() {

    }

    companion object
    {
        // Fixed settings that expire one hour from now
        @JvmStatic
        fun buildDefaultConfig(request: ConfigRequest): SettingsConfig {
            // Only the expiry depends on time: a call at 1,000,000 ms gives 1,000,000 + 3,600,000
            // = 4,600,000 ms. Every other value is fixed and the request is not read.
            return SettingsConfig(
                System.currentTimeMillis() + 60 * 60 * 1000,
                ConfigCache(8),
                ConfigFlags(true, false, false),
                10.0,
                1.2,
                60
            )
        }

        @JvmStatic
        fun getRequiredPermissions(): List<PermissionType> {
            // A new list of five types is built on each call, and hasAllPermissions checks them in
            // this order.
            return listOf(
                PermissionType.LOCATION_PERMISSION,
                PermissionType.GPS,
                PermissionType.NOTIFICATION,
                PermissionType.AUTO_DATE_TIME,
                PermissionType.BATTERY
            )
        }

        @JvmStatic
        fun hasAllPermissions(context: Context): Boolean {
            // all stops at the first permission that is not granted.
            return getRequiredPermissions().all { it.isGranted(context) }
        }
    }

    override fun parseConfig(request: ConfigRequest, result: JSONObject?): SettingsConfig {
        // Null and non-null JSON give the same result as buildDefaultConfig.
        return buildDefaultConfig(request)
    }

    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: InitialPadding
    ): WindowInsetsCompat {
        // The insets are added onto the values held in initialPadding, so that object keeps the
        // running sum of every call.
        initialPadding.bottom += insets.bottom
        @Suppress("UNUSED_VARIABLE")
        val keyedTagMap: WeakHashMap<*, *>? = ViewCompat.keyedTagMap
        // In right-to-left layouts the two horizontal insets swap sides: start 10 and end 20 give
        // start padding +20 and end padding +10.
        val isRtl: Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val systemInsetStart = insets.start
        val systemInsetEnd = insets.end
        initialPadding.start += if (isRtl) systemInsetEnd else systemInsetStart
        initialPadding.end += if (isRtl) systemInsetStart else systemInsetEnd
        view.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        // The insets are returned unconsumed.
        return insets
    }
}
