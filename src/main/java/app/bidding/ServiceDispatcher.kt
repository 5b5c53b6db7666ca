/*
 * Bundles many unrelated callback interfaces into one class, and each instance picks its branch
 * from the integer given at construction. One path turns an event record or an event message into
 * bytes. Others build Firebase components from a dependency container, report app or device facts
 * as strings, forward transition events, pad a view for window insets, and log lines or activity
 * results. Methods without a kind switch act the same for every kind. The only state that outlives
 * a call is the lazily created shared VersionRegistry.
 */
package app.bidding

import android.content.Context
import android.view.View
import app.common.Payload
import app.component.DependencyContainer
import app.component.Encoders
import app.continuation.PendingTask
import app.continuation.TaskContinuation
import app.continuation.ValueContinuation
import app.encoding.PayloadTransformer
import app.failure.FailureListener
import app.listener.ValueListener
import app.logging.AppLogger
import app.network.LineLogger
import app.platform.ContextValue
import app.platform.ValueMapper
import app.proto.EventMessage
import app.registry.ComponentProvider
import app.registry.Qualifier
import app.report.EventRecord
import app.result.ResultCallback
import app.result.ResultData
import app.tasks.TaskFactory
import app.transition.ListenerNotifier
import app.transition.TransitionCallbacks
import app.transition.TransitionItem
import app.version.UserAgentBuilder
import app.version.VersionEntry
import app.version.VersionRegistry
import app.view.InsetsListener
import app.view.InsetsSnapshot
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.fenvevo.base.network.LoggingInterceptor
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Implements several single-method callbacks; [kind] selects the behaviour.
 */
class ServiceDispatcher(val kind: Int) : ValueListener, ComponentProvider, FailureListener,
    InsetsListener, ResultCallback, LineLogger, TaskContinuation, PayloadTransformer, ValueMapper,
    ListenerNotifier, ContextValue, ValueContinuation {

    /**
     * Every payload is ignored, whatever the kind.
     */
    override fun onValue(value: Payload) {}

    /**
     * Kind 13 expects an EventRecord and every other kind an EventMessage; a value of another type
     * throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            13 -> {
                val record = value as EventRecord
                val encoder = Encoders.encoder
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(record, stream)
                } catch (e: IOException) {
                    // Writing to memory; whatever was written is returned
                }
                return stream.toByteArray()
            }
            else -> {
                // The buffer length is taken from message.i(null), and the write into it is
                // accepted only when output.f then equals that length, e.g. 40 and 40; any other
                // result throws IllegalStateException.
                val message: com.google.protobuf.p_2 = value as EventMessage
                try {
                    val size = message.i(null)
                    val bytes = ByteArray(size)
                    val output = com.google.protobuf.f_2(size, bytes)
                    message.j(output)
                    if (size - output.f != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    return bytes
                } catch (e: IOException) {
                    throw RuntimeException(
                        "Serializing " + EventMessage::class.java.name
                            + " to a byte array threw an IOException (should never happen).", e
                    )
                }
            }
        }
    }

    /**
     * Failures are ignored for every kind.
     */
    override fun onFailure(e: Exception) {}

    /**
     * Kinds 14 to 17 choose started, ended, cancelled and paused; any other kind, including 0,
     * resumes. Pause and resume receive no transition.
     */
    override fun dispatch(listener: TransitionCallbacks, transition: TransitionItem) {
        when (kind) {
            14 -> listener.onStarted(transition)
            15 -> listener.onEnded(transition)
            16 -> listener.onCancelled(transition)
            17 -> listener.onPaused()
            else -> listener.onResumed()
        }
    }

    /**
     * Kinds 1, 2, 3, 7, 19 and 25 hand the container to a registrar call. Any other kind builds a
     * UserAgentBuilder from the VersionEntry values and the shared registry.
     */
    override fun create(container: DependencyContainer): Any? {
        return when (kind) {
            1 -> TransportRegistrar.c(container)
            2 -> TransportRegistrar.b(container)
            3 -> TransportRegistrar.a(container)
            7 -> FirebaseInstallationsRegistrar.a(container)
            19 -> FirebasePerfRegistrar.a(container)
            25 -> AbtRegistrar.a(container)
            else -> {
                val versions = container.allOf(Qualifier.of(VersionEntry::class.java))
                // Lazily create the shared registry with double-checked locking
                val registry = VersionRegistry.instance ?: synchronized(VersionRegistry::class.java) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating a registry; later calls reuse the stored instance.
                    VersionRegistry.instance ?: VersionRegistry(0).also { VersionRegistry.instance = it }
                }
                UserAgentBuilder(versions, registry)
            }
        }
    }

    override fun log(message: String) {
        // Forward the line to the network logging interceptor
        LoggingInterceptor.Companion.a(message)
    }

    /**
     * Kind 21 gives the target SDK, 22 the minimum SDK, 23 a form factor name, and any other kind
     * the installer name passed through FirebaseCommonRegistrar. Missing data gives an empty
     * string.
     */
    override fun extract(context: Context): String {
        return when (kind) {
            21 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
            }
            22 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
            }
            // Features are tested in this order and the first match wins, so a device reporting
            // both television and watch yields "tv"; a device with none yields an empty string.
            23 -> when {
                context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                else -> ""
            }
            else -> {
                // A null installer, as for a package installed without one, gives an empty string
                // without calling the registrar.
                val installerPackageName =
                    context.packageManager.getInstallerPackageName(context.packageName)
                if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
    }

    /**
     * Only the top and bottom padding are replaced; the view's current left and right padding are
     * kept, and CONSUMED is returned on every call.
     */
    override fun onInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val source = insets.source
        // Pad for the system bars, and at the bottom for the keyboard when it is shown
        val systemBars = source.getInsets(7)
        // When isVisible(8) is false, the bottom padding falls back to getInsets(2); in both cases
        // only that inset's bottom edge is used.
        val bottom = if (source.isVisible(8)) source.getInsets(8).bottom else source.getInsets(2).bottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        view.setPadding(paddingLeft, systemBars.top, paddingRight, bottom)
        return InsetsSnapshot.CONSUMED
    }

    /**
     * The task is ignored: kind 10 yields 403 and every other kind yields -1.
     */
    override fun then(task: PendingTask): Any {
        return when (kind) {
            10 -> 403
            else -> -1
        }
    }

    /**
     * The value and the kind are ignored; each call returns TaskFactory.completed(null).
     */
    override fun proceed(value: Any?): PendingTask {
        return TaskFactory.completed(null)
    }

    /**
     * Only the request code is read from the result.
     */
    override fun onActivityResult(result: ResultData) {
        AppLogger.instance.debug("App update flow request code: ${result.code}")
    }

}
