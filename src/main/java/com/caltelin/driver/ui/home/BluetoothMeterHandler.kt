/*
 * Keeps one Bluetooth socket link to a meter and publishes its state through flows. Callers start
 * a connection with connectDevice or autoConnect, which launch a BluetoothConnectJob on the
 * injected scope. Assigning bluetoothSocket switches connectionStateFlow between CONNECTED and
 * DISCONNECTED. decodeFrames splits raw bytes into frames and launches a BluetoothMeterStateJob
 * with each frame's MeterState. Discovery registers discoveryReceiver, which fills
 * discoveredDevicesFlow and toggles isConnecting until the discovery finishes or stopDiscovery
 * runs.
 */
package com.caltelin.driver.ui.home

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.getSystemService
import androidx.fragment.app.FragmentActivity
import app.home.flow.BluetoothConnectJob
import app.home.flow.BluetoothMeterStateJob
import app.home.flow.BluetoothMeterValueJob
import app.model.AccessorState
import app.model.BleDevice
import app.model.ConnectionState
import app.model.MeterInactive
import app.model.MeterState
import app.model.MeterUnknown
import com.caltelin.driver.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlin.properties.Delegates

@SuppressLint("MissingPermission")
class BluetoothMeterHandler @Inject constructor(
    context: Context,
    @JvmField val externalScope: CoroutineScope,
    @JvmField val appSettings: AppSettings
) {
    companion object {
        @JvmField val sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        private const val START_BYTE = 0x02.toByte()
        private const val END_BYTE = 0x03.toByte()

        /**
         * Appends the new bytes to receiveBuffer and scans it for frames, each running from a
         * start byte to the next end byte with both delimiters excluded. Example with buffer [05,
         * 02, 0A, 01, 0B, 03, 02, 0C]: index 0 is skipped, the frame [0A, 01, 0B] yields status
         * 01, i moves to 6, the start byte there has no end yet, and the buffer keeps [02, 0C].
         */
        fun decodeFrames(handler: BluetoothMeterHandler, rawBytes: ByteArray, bytesRead: Int) {
            Timber.d("BLE SOCKET: Decoding connected device data")
            // Only the first bytesRead bytes are taken; any bytes after them in rawBytes are
            // ignored.
            handler.receiveBuffer.addAll(rawBytes.take(bytesRead))

            var i = 0

            while (i < handler.receiveBuffer.size) {
                // Find the start of a frame
                if (handler.receiveBuffer[i] == START_BYTE) {
                    // If no end byte follows yet, the loop breaks with i still on this start byte,
                    // so the partial frame stays buffered for the next call.
                    val startIndex = i + 1

                    // Find the end of the frame
                    val endIndex =
                        (startIndex until handler.receiveBuffer.size)
                            .firstOrNull { handler.receiveBuffer[it] == END_BYTE }
                            ?.takeIf { it > i }
                            ?: break

                    // We have a complete frame
                    val completeFrame = handler.receiveBuffer.subList(startIndex, endIndex).toByteArray()

                    Timber.d("BLE SOCKET: Interpreting device data")

                    // The payload length
                    if (completeFrame.size >= 3) {
                        // Status is the second payload byte (index 1); the size check guarantees
                        // that index exists.
                        val status = completeFrame[1]
                        // 01 maps to AccessorState, 00 to MeterInactive, and any other byte to
                        // MeterUnknown; Timber returns Unit, so each let only swaps it for the
                        // state.
                        val emittedMeterState = when (status) {
                            0x01.toByte() -> Timber.i("BLE SOCKET: Meter is active")
                                .let { AccessorState }

                            0x00.toByte() -> Timber.i("BLE SOCKET: Meter not active")
                                .let { MeterInactive }

                            else -> Timber.i("BLE SOCKET: Unknown status")
                                .let { MeterUnknown }
                        }
                        // Each frame launches its own job, so one read containing several frames
                        // starts several jobs.
                        handler.externalScope.launch { BluetoothMeterStateJob(handler, emittedMeterState).run() }
                    } else {
                        // A payload shorter than 3 bytes is only logged; i still moves past its
                        // end byte, so the frame is dropped.
                        Timber.e("BLE SOCKET: Invalid payload size")
                    }

                    // Move to the next frame
                    i = endIndex + 1
                } else {
                    // Bytes outside a frame are stepped over and then discarded by the trim below.
                    i++
                }
            }

            // Keep the remaining unread data in the buffer for the next packet
            if (i > 0) {
                // With no start byte found, i equals the size and the buffer becomes empty; with
                // an incomplete frame at index 0, i stays 0 and the buffer is left as is.
                handler.receiveBuffer =
                    handler.receiveBuffer.subList(i, handler.receiveBuffer.size).toMutableList()
            }
        }

        @JvmStatic
        fun requestStatus(handler: BluetoothMeterHandler, delay: Int) {
            handler.externalScope.launch { BluetoothMeterValueJob(handler, delay).run() }
        }
    }

    /**
     * True from DISCOVERY_STARTED until DISCOVERY_FINISHED or stopDiscovery.
     */
    private val _isConnecting = MutableStateFlow(false)
    val isConnecting = _isConnecting.asStateFlow()

    /**
     * Written by the bluetoothSocket setter and by closeSocket; it is public and mutable, so
     * outside code can set it too.
     */
    @JvmField val connectionStateFlow = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStatus: StateFlow<ConnectionState> = connectionStateFlow.asStateFlow()

    private val _scanEvent = MutableSharedFlow<Boolean>()
    val scanEvent = _scanEvent.asSharedFlow()

    /**
     * No replay and no buffer: an event emitted while nobody collects is lost.
     */
    private val _connectionEvent = MutableSharedFlow<ConnectionState>(0)
    val connectionEvent = _connectionEvent.asSharedFlow()

    /** The meter's state as its frames report it. */
    private val eventsFlow = MutableSharedFlow<MeterState>()

    /**
     * Returns the mutable flow itself, so callers can emit into it as well as collect.
     */
    fun getEventsFlow() = eventsFlow

    /** Texts about the connection, as string resource ids. */
    private val scanEventsFlow = MutableSharedFlow<Int>()

    fun getScanEventsFlow() = scanEventsFlow

    private val _isBluetoothEnabled = MutableStateFlow(false)
    val isBluetoothEnabled = _isBluetoothEnabled.asStateFlow()

    /**
     * Being a Set, adding a BleDevice equal to one already held leaves it unchanged.
     */
    @JvmField val pairedDevicesFlow = MutableStateFlow(emptySet<BleDevice>())
    val pairedDevices = pairedDevicesFlow.asStateFlow()

    @JvmField val discoveredDevicesFlow = MutableStateFlow(emptySet<BleDevice>())
    val discoveredDevices = discoveredDevicesFlow.asStateFlow()

    //region Properties
    val bluetoothAdapter = context.getSystemService<BluetoothManager>()?.adapter

    /**
     * Holds the current connect attempt; connectDevice and disconnect cancel it.
     */
    @JvmField var connectJob: Job? = null

    @JvmField var pendingJob: Job? = null

    /**
     * Carries the bytes after the last complete frame from one decodeFrames call to the next; it
     * is replaced by a copy, not trimmed in place.
     */
    private var receiveBuffer: MutableList<Byte> = mutableListOf()

    /**
     * Every assignment, including null, recomputes connectionStateFlow, so setting a socket is
     * what publishes CONNECTED.
     */
    var bluetoothSocket by Delegates.observable<BluetoothSocket?>(null) { _, _, new ->
        connectionStateFlow.value =
            if (new != null) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
    }
    //endregion

    init {
        // Seeds the paired list with the stored device before any scan runs.
        appSettings.getPairedDevice()?.let { device ->
            pairedDevicesFlow.update { it + BleDevice(device.name, device.address) }
        }
    }

    fun connectDevice(
        deviceToConnect: BleDevice,
        notify: Boolean = false
    ) {
        // Both earlier jobs are cancelled before launching, so connectJob only ever refers to the
        // newest attempt.
        connectJob?.cancel()
        pendingJob?.cancel()

        connectJob = externalScope.launch { BluetoothConnectJob(this@BluetoothMeterHandler, deviceToConnect, notify).run() }
    }

    fun autoConnect(notify: Boolean = false) {
        // Nothing but a log happens unless the adapter exists and is enabled, no socket is held,
        // and a paired device is stored.
        val activated = bluetoothAdapter != null && bluetoothAdapter.isEnabled

        val supported = bluetoothAdapter != null

        if (activated) {
            if (supported) {
                if (isConnected().not()) {
                    appSettings.getPairedDevice()?.let { persisted ->
                        Timber.d("BLE SOCKET: Connecting existing device...")
                        connectDevice(persisted, notify)
                    }
                } else Timber.d("Meter is already connected!".uppercase())
            } else Timber.d("Bluetooth adapter is not supported!".uppercase())
        } else Timber.d("Phone bluetooth is not enabled!".uppercase())
    }

    /**
     * A failing close is logged and swallowed; the socket is cleared either way, so the state
     * still becomes DISCONNECTED.
     */
    fun closeSocket(reason: String) {
        bluetoothSocket?.apply {
            try {
                Timber.e("BLE SOCKET: Close meter socket -> $reason")
                close()
            }
            catch (ex: IOException) {
                Timber.e("BLE SOCKET: Cannot close -> $reason", ex)
            }
        }

        bluetoothSocket = null

        connectionStateFlow.value = ConnectionState.DISCONNECTED
    }

    /**
     * Cancels both jobs first, then closes and clears the socket as closeSocket does.
     */
    fun disconnect(reason: String) {
        connectJob?.cancel()
        pendingJob?.cancel()
        closeSocket(reason)
    }

    /**
     * Only checks that a socket object is held, not that the link still works.
     */
    fun isConnected() = (bluetoothSocket != null)

    /** Asked to poll while the meter is away: tries the paired meter again. */
    fun setPolling(enabled: Boolean) {
        // Disabling does nothing; enabling makes one autoConnect attempt with notify false.
        if (enabled && !isConnected()) autoConnect()
    }

    fun startDiscovery(
        context: FragmentActivity,
        isShowDiscoveryDialog: Boolean
    ) {
        Timber.d("BLE SOCKET: Start discovery")
        // The receiver is registered only with the dialog flag; without it discovery still starts,
        // but isConnecting and discoveredDevicesFlow are not updated here.
        if (isShowDiscoveryDialog) {
            val filter = IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                addAction(BluetoothDevice.ACTION_FOUND)
            }
            context.registerReceiver(discoveryReceiver, filter)
        }

        bluetoothAdapter?.startDiscovery()
    }

    /** Ends a discovery and stops taking its results (the receiver may already be gone, after the discovery finished). */
    fun stopDiscovery(context: FragmentActivity) {
        Timber.d("BLE SOCKET: Stop discovery")
        bluetoothAdapter?.cancelDiscovery()
        _isConnecting.value = false
        try {
            // The receiver may never have been registered, or may already be unregistered by
            // DISCOVERY_FINISHED; the resulting IllegalArgumentException is caught.
            context.unregisterReceiver(discoveryReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("BLE SOCKET: Discovery receiver not registered")
        }
    }

    private val discoveryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            when (intent.action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    Timber.i("BLE SOCKET: Discovery started")
                    _isConnecting.value = true
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    Timber.i("BLE SOCKET: Discovery finished")
                    _isConnecting.value = false
                    // emit suspends until current collectors take the event.
                    externalScope.launch { _scanEvent.emit(false) }

                    // Discovery is over, so its results are no longer taken.
                    context.unregisterReceiver(this@BluetoothMeterHandler.discoveryReceiver)
                }
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                    // A missing extra gives null and the broadcast is ignored; a device without a
                    // name is listed under its address.
                    device?.let { detectedDevice ->
                        val newDevice = BleDevice(
                            name = detectedDevice.name ?: detectedDevice.address,
                            address = detectedDevice.address
                        )
                        Timber.d(
                            "BLE SOCKET: New discovered device => ${newDevice.name} (${newDevice.address})"
                        )
                        discoveredDevicesFlow.apply {
                            update {
                                it + newDevice
                            }
                        }
                    }
                }
            }
        }
    }
}
