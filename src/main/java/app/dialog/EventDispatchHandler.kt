/*
 * Implements a Handler that serves one of three message protocols, fixed by the constructor used
 * and stored in kind. Kind 0 runs dialog button clicks and dismissals on the creating thread's
 * looper. Kind 1 runs on the main looper and passes session update JSON to a coroutine started on
 * the stored context. Kind 2 drains a local broadcaster's pending queue and calls each live
 * receiver. target holds the per-kind object and is cast in handleMessage, so a mismatched target
 * throws ClassCastException.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import records.BroadcastRecord
import broadcast.LocalBroadcaster
import broadcast.ReceiverRecord

class EventDispatchHandler : Handler {
    // Selects which message protocol this handler serves: 0 dialog buttons, 1 session updates, 2 local broadcasts
    @JvmField
    val kind: Int

    // Dialog reference, background dispatcher or local broadcaster, depending on kind
    @JvmField
    var target: Any? = null

    /**
     * Handler() binds to the calling thread's looper. target starts null and must hold a
     * WeakReference before button messages arrive.
     */
    constructor() : super() {
        kind = 0
    }

    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper())
    {
        kind = 1
        this.target = backgroundDispatcher
    }

    /**
     * The looper chosen here decides which thread runs every receiver's onReceive.
     */
    constructor(
        localBroadcaster: LocalBroadcaster?,
        looper: Looper
    ) : super(looper){
        kind = 2
        this.target = localBroadcaster
    }

    final override fun handleMessage(msg: Message)
    {
        when (kind) {
            0 -> {
                @Suppress("DEPRECATION")
                when(msg.what) {
                    // The button constants are negative (-1, -2, -3), so they never clash with the
                    // dismiss code 1. msg.obj must be a click listener, and a collected dialog is
                    // passed as null.
                    DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL ->
                        (msg.obj as DialogInterface.OnClickListener).onClick((target as WeakReference<*>).get() as DialogInterface?, msg.what)

                    // Dismiss request
                    1 ->
                        (msg.obj as DialogInterface).dismiss()
                }
            }
            1 -> {
                if(msg.what == 3) {
                    // A missing bundle or key becomes an empty string, which is still logged and
                    // passed on.
                    msg.data?.getString("SessionUpdateExtra").orEmpty().let { sessionJson ->
                        android.util.Log.d("SessionLifecycleClient", "Session update received: $sessionJson")
                        // Each message gets a new scope over the stored context, and no job is
                        // kept by this handler.
                        CoroutineScope(target as CoroutineContext).launch {
                            createLocalSessionImpl(sessionJson)
                        }
                    }
                } else {
                    android.util.Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: $msg")
                    // The base Handler implementation is empty, so unexpected messages are dropped
                    // after logging.
                    super.handleMessage(msg)
                }
            }
            else -> {
                // 1 = deliver all pending broadcasts
                if(msg.what != 1)
                    super.handleMessage(msg)
                else{
                    // The loop repeats until the queue is found empty, so broadcasts queued during
                    // delivery are also delivered before returning.
                    while(true)
                    {
                        with(target as LocalBroadcaster) {
                            var len = 0
                            var brs: Array<BroadcastRecord?> = arrayOfNulls<BroadcastRecord?>(0)
                            // The queue is copied and cleared under the lock, so onReceive later
                            // runs without holding it.
                            synchronized(lock) {
                                len = pendingBroadcasts.size
                                if (len <= 0) {
                                    return
                                }
                                brs = arrayOfNulls<BroadcastRecord?>(len)
                                pendingBroadcasts.toArray(brs)
                                pendingBroadcasts.clear()
                            }
                            for (i in 0 until len) {
                                // The array was sized to the list and filled by toArray, so every
                                // slot up to len is non-null.
                                val br = brs[i]!!
                                val nr = (br.receivers as ArrayList<*>).size
                                for (j in 0 until nr) {
                                    val rec = (br.receivers as ArrayList<*>)[j] as ReceiverRecord
                                    // The flag is read at delivery time, so a receiver
                                    // unregistered after the snapshot is skipped.
                                    if (!rec.unregistered) {
                                        rec.receiver.onReceive(context, br.intent as Intent)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
