/*
 * Runs one Bluetooth connection attempt as a coroutine body: it opens an RFCOMM socket to the
 * given device, publishes progress through the handler's state flows and, on success, starts a
 * BluetoothReadLoop for that socket. create copies the four captured values into a fresh instance,
 * and invoke runs that instance's invokeSuspend once, which never suspends. The handler is shared
 * state: its connection state, paired and discovered device sets, saved device and both job slots
 * are all written here. Any exception during setup is logged, the handler's socket is closed, and
 * a status is requested when showStatus is false.
 */
package app.home.flow;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.caltelin.driver.ui.home.BluetoothMeterHandler;

import java.util.Set;

import app.model.BleDevice;
import app.model.ConnectionState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.logging.AppLogger;

public final class BluetoothConnectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The arity of 2 passed to super matches the (scope, continuation) pair that invoke receives.
     */
    public BluetoothConnectTask(boolean z, BluetoothMeterHandler bluetoothMeterHandler, BluetoothAdapter bluetoothAdapter, BleDevice bleDevice, Continuation continuation) {
        super(2, continuation);
        this.showStatus = z;
        this.handler = bluetoothMeterHandler;
        this.adapter = bluetoothAdapter;
        this.device = bleDevice;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean z = this.showStatus;
        BluetoothAdapter bluetoothAdapter = this.adapter;
        BleDevice bleDevice = this.device;
        return new BluetoothConnectTask(z, this.handler, bluetoothAdapter, bleDevice, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is dropped and Unit returned; this only holds because
        // invokeSuspend never returns a suspension marker.
        BluetoothConnectTask bluetoothConnectTask = (BluetoothConnectTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        bluetoothConnectTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Set<BleDevice> k;
        Set<BleDevice> value;
        // Rethrows if the coroutine was resumed with a failed result; on a normal start obj is
        // Unit.
        ResultKt.throwOnFailure(obj);
        try {
            AppLogger.instance.debug("BLE SOCKET: Trying to connect");
            // Status requests happen at three points, each only when showStatus is false.
            if (!this.showStatus) {
                BluetoothMeterHandler.requestStatus(this.handler, 2132083181);
            }
            MutableStateFlow<ConnectionState> emitter = this.handler.connectionStateFlow;
            ConnectionState state = ConnectionState.CONNECTING;
            // CONNECTING is published before the socket is created and the blocking connect
            // begins.
            emitter.setValue(state);
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which lands
            // in the outer catch like a connect failure.
            BluetoothSocket socket = this.adapter.getRemoteDevice(this.device.getAddress()).createRfcommSocketToServiceRecord(BluetoothMeterHandler.sppUuid);
            try {
                // connect blocks this thread until the link is up or the attempt fails.
                socket.connect();
            } catch (Exception e) {
                // The socket is not yet stored on the handler, so it is closed here before the
                // outer catch calls the handler's closeSocket.
                socket.close();
                throw e;
            }
            // The socket is handed to the handler only after connect succeeds.
            this.handler.setBluetoothSocket(socket);
            MutableStateFlow<ConnectionState> emitter2 = this.handler.connectionStateFlow;
            ConnectionState state2 = ConnectionState.CONNECTED;
            emitter2.setValue(state2);
            this.handler.appSettings.setPairedDevice(this.device);
            // Add the device to the paired set and drop it from the discovered set
            MutableStateFlow<Set<BleDevice>> emitter3 = this.handler.pairedDevicesFlow;
            // The compare-and-set loop retries when another writer changed the set between read
            // and write, so no concurrent update is lost; with paired {A} and device B the result
            // is {A, B}, and adding A again leaves {A}.
            do {
                k = emitter3.getValue();
            } while (!emitter3.compareAndSet(k, SetsKt.plus(k, this.device)));
            MutableStateFlow<Set<BleDevice>> emitter4 = this.handler.discoveredDevicesFlow;
            // Removing a device that is not in the discovered set leaves the set unchanged.
            do {
                value = emitter4.getValue();
            } while (!emitter4.compareAndSet(value, SetsKt.minus(value, this.device)));
            if (!this.showStatus) {
                BluetoothMeterHandler.requestStatus(this.handler, 2132083202);
            }
            AppLogger.instance.debug("BLE SOCKET: Device connected");
            // Both earlier jobs are cancelled before the new reader is stored, so a previous read
            // loop held in pendingJob is asked to stop first.
            Job deferred = this.handler.connectJob;
            if (deferred != null) {
                deferred.cancel(null);
            }
            Job deferred2 = this.handler.pendingJob;
            if (deferred2 != null) {
                deferred2.cancel(null);
            }
            BluetoothReadLoop socketJob = new BluetoothReadLoop(null, socket, this.handler);
            // The reader runs in the handler's externalScope, so it outlives this task; its job
            // goes into pendingJob so the next connection can cancel it.
            this.handler.pendingJob = BuildersKt.launch(this.handler.externalScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, socketJob);
        } catch (Exception e) {
            Object[] objArr = {e};
            AppLogger.instance.error("BLE SOCKET: create() failed", objArr);
            this.handler.closeSocket("create() failed");
            if (!this.showStatus) {
                BluetoothMeterHandler.requestStatus(this.handler, 2132083234);
            }
        }
        return Unit.INSTANCE;
    }

    public final BluetoothAdapter adapter;
    public final BleDevice device;
    public final BluetoothMeterHandler handler;
    public final boolean showStatus;

}
