/*
 * Reads a connected Bluetooth socket in 1024-byte chunks and passes each chunk to the handler's
 * frame decoder until the coroutine stops being active or the stream fails. create records the
 * launching scope in scope, and invokeSuspend reads it back for the isActive check. An
 * IOException, including end of stream, is logged, closes the handler's socket, requests a status
 * and ends the loop. Any other throwable is rethrown unchanged through sneakyThrow.
 */
package app.home.flow;

import android.bluetooth.BluetoothSocket;

import com.caltelin.driver.ui.home.BluetoothMeterHandler;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.Unit;
import kotlin.ResultKt;
import app.logging.AppLogger;

public final class BluetoothReadLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, so invokeSuspend must run on an instance built by create, not by the
     * constructor directly.
     */
    public Object scope;

    public BluetoothReadLoop(Continuation continuation, BluetoothSocket bluetoothSocket, BluetoothMeterHandler bluetoothMeterHandler) {
        super(2, continuation);
        this.socket = bluetoothSocket;
        this.handler = bluetoothMeterHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BluetoothReadLoop bluetoothReadLoop = new BluetoothReadLoop(continuation, this.socket, this.handler);
        bluetoothReadLoop.scope = obj;
        return bluetoothReadLoop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BluetoothReadLoop bluetoothReadLoop = (BluetoothReadLoop) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        bluetoothReadLoop.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            AppLogger.instance.debug("BLE SOCKET: Reading from connected device");
            InputStream inputStream = this.socket.getInputStream();
            // The buffer is reused across reads, and the decoder gets the byte count: after a
            // 17-byte read only the first 17 bytes are new, and the other 1007 still hold older
            // data.
            byte[] bArr = new byte[1024];
            // Read until the coroutine is cancelled or the stream breaks
            while (CoroutineScopeKt.isActive(coroutineScope)) {
                try {
                    int read = inputStream.read(bArr);
                    BluetoothMeterHandler bluetoothMeterHandler = this.handler;
                    // read returns -1 at end of stream: the meter closed the link, which is
                    // handled as a broken stream below.
                    if (read < 0) {
                        throw new EOFException("Stream ended");
                    }
                    // Each chunk is decoded on this thread before the next read starts.
                    BluetoothMeterHandler.Companion.decodeFrames(bluetoothMeterHandler, bArr, read);
                } catch (IOException e) {
                    Object[] objArr = {e};
                    AppLogger.instance.error("Input stream was disconnected", objArr);
                    this.handler.closeSocket("Stream disconnected");
                    BluetoothMeterHandler.requestStatus(this.handler, 2132083203);
                    // break ends the loop, so the coroutine completes normally after a disconnect.
                    break;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception passes out without a
        // throws clause.
        throw (T) thrown;
    }

    public final BluetoothSocket socket;
    public final BluetoothMeterHandler handler;

}
