/*
 * Routes broadcasts for unrelated screens and components through one BroadcastReceiver, choosing
 * the behaviour by the integer tag fixed at construction and casting the mutable target to
 * whatever that branch needs. The branches cover booking cancellation and unallocation alerts,
 * quick-message chat actions, Bluetooth discovery and bond state, install-status updates for
 * registered listeners, a one-shot connectivity-triggered sync, measurement trigger notifications,
 * shift timeouts and a diagnostic test offer. Each tag must be paired with a target of the
 * matching type and registered for the actions its branch expects. For tag 5, register must be
 * called first so that the branch can later unregister itself.
 */
package app.bidding

import app.chat.MarkConversationRead
import app.events.TitledAlertContent
import app.model.BleDevice
import app.runner.TaskDispatcher
import app.ui.binding2.BookingDetailBinding
import booking.detail.tasks.BookingDetailFragmentArgs
import Y3.k0_2
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.R
import com.caltelin.driver.services.Cab9DriverService
import com.caltelin.driver.ui.account.settings.DiagnosticFragment
import com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment
import com.caltelin.driver.ui.booking.detail.BookingDetailFragment
import com.caltelin.driver.ui.chat.ChatFragment
import com.caltelin.driver.ui.home.BluetoothMeterHandler
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * tag is immutable and decides the branch taken in onReceive; target is var only because case 5
 * clears it after its first successful run.
 */
class BookingActionReceiver(
    val tag: Int,
    var target: Any?
) : BroadcastReceiver() {

    /**
     * Selects case 5 with no target; target must be assigned before register is called, because
     * register casts it to a non-null type.
     */
    constructor() : this(5, null)
    /**
     * Selects case 6, which expects target to stay the k0_2 passed here.
     */
    constructor(time: k0_2) : this(6, time)

    /**
     * Registers for connectivity changes through the FirebaseMessaging instance found in target's
     * x field; case 5 unregisters through the same object, so the two calls stay paired.
     */
    fun register() {
        // 3 is Log.DEBUG, so this line is written only when debug logging is enabled for the tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val firebaseMessaging = (target as F7.e_2).x as FirebaseMessaging
        firebaseMessaging.b.registerReceiver(this, filter)
    }

    /**
     * Each branch casts target to the type its tag requires, so a tag paired with a target of the
     * wrong type throws ClassCastException on the first matching broadcast.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (tag) {
            0 -> {
                val action = intent?.action
                // Only CANCEL_BIDDING is handled; every other action is ignored.
                if (action == "CANCEL_BIDDING") {
                    val targetFragment = target as JobBidBookingDetailFragment
                    val payload = intent!!.getStringExtra("payload")
                    // A missing payload skips the branch. JSON parse errors are caught below and
                    // handed to the logger instead of escaping onReceive.
                    payload?.let { p ->
                        try {
                            val jsonObject = JSONObject(p)
                            if (jsonObject.has("BookingId")) {
                                val bookingId = jsonObject.getString("BookingId")
                                val matchingBookingId =
                                    targetFragment.args.jobBid.summary.bookingId
                                // The comparison ignores case, so "ab12" and "AB12" count as the
                                // same booking; a cancellation for any other booking is ignored.
                                if (matchingBookingId.equals(bookingId, true)) {
                                    // BidDialogLambda case 1 sets up the non-cancelable
                                    // booking-taken alert, whose OK disables accept and leaves the
                                    // screen.
                                    targetFragment.showMaterialAlert(BidDialogLambda(targetFragment, 1))
                                }
                            }
                        } catch (e: Exception) {
                            f9.c_2.a.i(e)
                        }
                    }
                }
            }
            1 -> {
                val action = intent?.action
                // Cancelled and unallocated bookings share this branch; the action only decides
                // the fallback title.
                if (action == "BOOKING_UNALLOCATED" || action == "BOOKING_CANCELLED") {
                    val targetFragment = target as BookingDetailFragment
                    val payload = intent!!.getStringExtra("payload")
                    payload?.let {
                        try {
                            val jsonObject = JSONObject(it)
                            if (jsonObject.has("BookingId")) {
                                val bookingId = jsonObject.getString("BookingId")
                                val detailBookingId =
                                    (targetFragment.sharedViewModel.value as BookingDetailFragmentArgs).bookingId
                                if (detailBookingId.equals(bookingId, true)) {
                                    // A null or empty title falls back to a resource: the
                                    // no-longer-available text for BOOKING_CANCELLED and the
                                    // unallocated text otherwise.
                                    var title = intent.getStringExtra("title") ?: ""
                                    if (title.isEmpty()) {
                                        title =
                                            if (action == "BOOKING_CANCELLED")
                                                targetFragment.getString(R.string.lb_booking_no_longer_available)
                                            else
                                                targetFragment.getString(R.string.lbl_booking_unallocated)
                                    }
                                    // The body follows the same rule: null becomes empty, and
                                    // empty is replaced with the booking_taken text.
                                    var msg = intent.getStringExtra("body")
                                    if (msg == null) msg = ""
                                    if (msg.isEmpty()) {
                                        msg = targetFragment.getString(R.string.booking_taken)
                                    }
                                    (targetFragment.binding!! as BookingDetailBinding).primaryButton.isEnabled = false
                                    (targetFragment.binding!! as BookingDetailBinding).secondaryButton.isEnabled = false
                                    targetFragment.showMaterialAlert(TitledAlertContent(title, msg, targetFragment, 1))
                                }
                            }
                        } catch (e: Exception) {
                            f9.c_2.a.i(e)
                        }
                    }
                }
            }
            2 -> {
                val action = intent?.action
                // A null action ends the branch before target is cast.
                if (action != null) {
                    val chatFragment = target as ChatFragment
                    when (action) {
                        "com.caltelin.driver.QUICK_MESSAGE_DELETED" -> {
                            val deletedIds =
                                intent!!.getStringExtra(chatFragment.getString(R.string.quick_message_deleted_key))
                            val viewModel = chatFragment.chatViewModel
                            // A null id list becomes an empty string, and MarkConversationRead
                            // runs as the launched block in the chat view model's scope.
                            viewModel.viewModelScope.launch(
                                block = MarkConversationRead(
                                    viewModel,
                                    deletedIds ?: ""
                                )
                            )
                        }
                        "com.caltelin.driver.QUICK_MESSAGE_SELECTED" -> {
                            val text =
                                intent!!.getStringExtra(chatFragment.getString(R.string.quick_message_input_key))
                            // Null or empty text leaves the input untouched.
                            if (!text.isNullOrEmpty()) {
                                chatFragment.chatBinding.messageInput.apply {
                                    setText(text)
                                    // Puts the cursor after the inserted text; for a 12-character
                                    // message the selection is set to 12.
                                    setSelection(length())
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val action = intent?.action
                if (action != null) {
                    // Updates the meter handler's discovery flows from the system's Bluetooth
                    // discovery broadcasts.
                    val handler = target as BluetoothMeterHandler
                    when (action) {
                        "android.bluetooth.device.action.FOUND" -> {
                            val appLogger = f9.c_2.a
                            appLogger.b("BLE STATUS: ACTION_FOUND")

                            val device: BluetoothDevice? =
                                if (Build.VERSION.SDK_INT >= 33) {
                                    intent!!.getParcelableExtra(
                                        "android.bluetooth.device.extra.DEVICE",
                                        BluetoothDevice::class.java
                                    )
                                } else {
                                    intent!!.getParcelableExtra("android.bluetooth.device.extra.DEVICE")
                                }
                            device?.let {
                                // A device without a name is labelled Unnamed Device, and that
                                // label never passes the name filter below.
                                val name = it.getName() ?: "Unnamed Device"
                                val address = it.getAddress()
                                val bleDevice = BleDevice(name, address)
                                appLogger.e("New Device found: $bleDevice")
                                val current = handler.pairedDevices.value
                                // A device is added only if it is not already in pairedDevices,
                                // compared by BleDevice equality on name and address, and its name
                                // contains the fixed text, ignoring case.
                                if (!current.contains(bleDevice) && name.contains(
                                        "CORSA",
                                        true
                                    )
                                ) {
                                    appLogger.b("BLE SOCKET: New meter device detected")
                                    // update retries until its change is applied, so concurrent
                                    // writers to discoveredDevicesFlow do not lose each other's
                                    // additions.
                                    handler.discoveredDevicesFlow.update { oldSet ->
                                        oldSet + bleDevice
                                    }
                                }
                            }
                        }
                        "android.bluetooth.adapter.action.DISCOVERY_STARTED" -> {
                            // enabledFlow follows the discovery cycle: true when discovery starts,
                            // false when it finishes.
                            handler.enabledFlow.value = true
                            f9.c_2.a.b("BLE STATUS: ACTION_DISCOVERY_STARTED")
                        }
                        "android.bluetooth.adapter.action.DISCOVERY_FINISHED" -> {
                            f9.c_2.a.b("BLE STATUS: ACTION_DISCOVERY_FINISHED")
                            handler.enabledFlow.value = false
                        }
                    }
                }
            }
            4 -> {
                // Ignores broadcasts whose package.name extra differs from this app's package and
                // logs the other package's name. This includes a missing extra, because
                // equals(null) is false.
                val handler = target as P4.c_2
                if (!context!!.packageName.equals(intent!!.getStringExtra("package.name"))) {
                    handler.a.a(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                    return
                }

                handler.a.a("List of extras in received intent:")
                // extras!! cannot fail here, because the package check above only passes when the
                // package.name extra exists.
                for (key in intent.extras!!.keySet()) {
                    handler.a.a("Key: %s; value: %s", key, intent.extras!!.get(key))
                }

                handler.a.a("List of extras in received intent needed by fromUpdateIntent:")
                handler.a.a(
                    "Key: %s; value: %s",
                    "install.status",
                    intent.getIntExtra("install.status", 0)
                )
                handler.a.a(
                    "Key: %s; value: %s",
                    "error.code",
                    intent.getIntExtra("error.code", 0)
                )

                // Each missing numeric extra defaults to 0, so a broadcast without progress fields
                // reports 0 downloaded out of 0 bytes.
                val bundle = zza(
                    intent.getIntExtra("install.status", 0),
                    intent.getLongExtra("bytes.downloaded", 0L),
                    intent.getLongExtra("total.bytes.to.download", 0L),
                    intent.getIntExtra("error.code", 0),
                    intent.getStringExtra("package.name")
                )
                handler.a.a("ListenerRegistryBroadcastReceiver.onReceive: %s", bundle)

                synchronized(handler) {
                    // Iterates over a HashSet copy made inside the lock, so a listener that adds
                    // or removes entries in d during its callback cannot break the loop.
                    for (listener in HashSet(handler.d)) {
                        (listener as M2.y_2).a(bundle)
                    }
                }
            }
            5 -> {
                // target is nullable here because it is cleared after the first successful run, so
                // later broadcasts find null and do nothing.
                val firebase = target as F7.e_2?
                if (firebase != null && firebase.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    // After this call the receiver unregisters itself and drops target, so the
                    // sync starts at most once per registration.
                    FirebaseMessaging.b(target as F7.e_2, 0L)
                    val firebaseMessaging = (target as F7.e_2).x as FirebaseMessaging
                    firebaseMessaging.b.unregisterReceiver(this)
                    target = null
                }
            }
            6 -> {
                val time = target as k0_2
                // Rejects a null intent, then a null action, then any action other than the
                // trigger action, logging each case and returning.
                if (intent == null) {
                    val logger = time.C
                    k0_2.i(logger)
                    logger.D.d("App receiver called with null intent")
                    return
                }
                val action = intent.action
                if (action == null) {
                    val logger = time.C
                    k0_2.i(logger)
                    logger.D.d("App receiver called with null action")
                    return
                }
                if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE" != action) {
                    val logger = time.C
                    k0_2.i(logger)
                    logger.D.d("App receiver called with unknown action")
                    return
                }
                W3_2.a()
                // Only when this check passes is a TaskDispatcher with tag 19 and target time
                // handed to the scheduler; otherwise the broadcast has no effect.
                if (time.A.Q(null, Y3.v_2.z0)) {
                    val logger = time.C
                    k0_2.i(logger)
                    logger.I.d("App receiver notified triggers are available")
                    val scheduler = time.D
                    k0_2.i(scheduler)
                    val dispatcher = TaskDispatcher(19)
                    dispatcher.target = time
                    scheduler.O(dispatcher)
                }
            }
            7 -> {
                (target as A4.q_2).j()
            }
            // Delegates the whole intent to the target; intent!! throws if it is null.
            8 -> {
                (target as k1.a_2).f(intent!!)
            }
            9 -> {
                // Only SHIFT_TIMEOUT_ALERT restarts the service's location updates; other actions
                // are ignored.
                if (intent?.action == "SHIFT_TIMEOUT_ALERT") {
                    f9.c_2.a
                        .h("Shift timed out, restart location updates".uppercase())
                    (target as Cab9DriverService).locationHelper.locationUpdater.restart()
                }
            }
            10 -> {
                // Both intent and action are asserted non-null; any action other than
                // BOND_STATE_CHANGED is only logged.
                val action = intent!!.action!!
                val extras = intent.extras
                if (action != "android.bluetooth.device.action.BOND_STATE_CHANGED") {
                    J8.l_2.V("Unhandled action $action")
                } else {
                    val device: BluetoothDevice =
                        extras!!.getParcelable<BluetoothDevice>("android.bluetooth.device.extra.DEVICE")!!
                    val handler = target as p7.o
                    // Bond changes are acted on only when the device address equals handler.z.a;
                    // broadcasts for any other device fall through without effect.
                    if (!handler.z.a.equals(device.address)) {
                        device.name
                    } else {
                        val previous =
                            extras.getInt("android.bluetooth.device.extra.PREVIOUS_BOND_STATE")
                        val bond = extras.getInt("android.bluetooth.device.extra.BOND_STATE")
                        device.name
                        S8.b_2.q(previous)
                        S8.b_2.q(bond)
                        val callbacks = handler.u
                        when (bond) {
                            BluetoothDevice.BOND_NONE -> {
                                // The transition is read from the previous state. BOND_BONDING
                                // (11) to BOND_NONE (10) is a failed bonding and calls
                                // handler.k(). BOND_BONDED (12) to BOND_NONE requests bonding
                                // again. Any other previous state does nothing.
                                if (previous == BluetoothDevice.BOND_BONDING) {
                                    J8.l_2.V("Bonding failed with " + device.name)
                                    J8.l_2.V("onBondingFailed()")
                                    handler.k()
                                } else if (previous == BluetoothDevice.BOND_BONDED) {
                                    device.toString()
                                    device.createBond()
                                }
                            }
                            BluetoothDevice.BOND_BONDING -> {
                                device.name
                                // The init timeout is cancelled while bonding runs and reinstalled
                                // once bonding succeeds.
                                callbacks.cancelInitTimeout()
                            }
                            BluetoothDevice.BOND_BONDED -> {
                                callbacks.installInitTimeout()
                                // H is null if bonding finished before service discovery stored a
                                // characteristic; in that case discovery is started again through
                                // handler.l() instead of continuing with p.
                                val characteristic: BluetoothGattCharacteristic? = handler.H
                                if (characteristic != null) {
                                    handler.p(characteristic)
                                } else {
                                    J8.l_2.V("Bonding triggered before service discovery, triggering services discovery again")
                                    handler.l()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Any tag outside 0 to 10 lands here and handles only the test booking offer
                // action, running the diagnostic fragment's handler and then the V4 call.
                if (intent?.action == "com.caltelin.driver.ACTION_TEST_BOOKING_OFFER_RECEIVED") {
                    (target as DiagnosticFragment).apply {
                        handleTestBookingOffer()
                        V4.b_2.k(this).q()
                    }
                }
            }
        }
    }
}
