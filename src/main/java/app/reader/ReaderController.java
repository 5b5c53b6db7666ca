/*
 * Runs a request/response link to a card reader. Inbound frames arrive in onReceive, where their
 * sequence numbers are checked against the send and acknowledge counters. Each frame is then
 * routed to acknowledgement, NACK, notification, retry or response handling, and each of these
 * moves the current ReaderState. Three ReaderTask timers on one Handler cover the initialisation,
 * acknowledgement and response timeouts, and they are cancelled or re-armed as frames arrive. A
 * waiting sender is released through responseLatch after a response, a fatal communication failure
 * or transport readiness. Quality counters are kept in the stats builder and posted to the main
 * looper as indicators.
 */
package app.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.actions.ControllerAction;
import app.callbacks.ResultCallback;
import app.core.ReaderConfig;
import app.core.ReaderError;
import app.device.PinPlusSession;
import app.device.ReaderSession;
import app.listeners.DeviceAttachedListener;
import app.logging.ReaderLog;
import app.maps.MapUtils;
import app.messages.ReaderMessage;
import app.messages.ReaderNotification;
import app.runner.TransportHub;
import app.stats.ReaderStats;
import app.tasks.StatsPostTask;
import app.transport.ReaderEvents;
import app.transport.ReaderProtocol;
import app.util.HexUtils;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.pinplus.CommunicationFailedException;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public final class ReaderController implements ReaderEvents {
    /**
     * Set by the constructor and cleared by stop(), so getInstance() fails between a stop and the
     * next construction.
     */
    public static ReaderController instance;
    public final Context context;
    public final ReaderConfig config;
    public final EventBus eventBus;
    public final Handler handler;
    /**
     * Frame that a kind-0 ReaderTask sends again through the protocol.
     */
    public byte[] lastCommand;
    /**
     * Receives the result or error of the current exchange; every path that delivers to it also
     * sets it to null.
     */
    public ResultCallback pendingCallback;
    public ReaderProtocol protocol;
    public final RemoteConfig remoteConfig;
    /**
     * Counted down by signalResponse(), so it must be assigned before any response, failure or
     * readiness path runs.
     */
    public CountDownLatch responseLatch;
    /**
     * Sequence number taken from the last acknowledgement; a NACK is accepted only when it carries
     * this value.
     */
    public int receiveSequence;
    /**
     * Delay for recvTimeoutTask, re-armed after each acknowledgement and each reset frame.
     */
    public int responseTimeoutMs;
    public final PinPlusSession session;
    /**
     * Sequence used to frame outgoing commands, including the reset frame; acknowledgements and
     * responses must carry the same value.
     */
    public int sendSequence;
    /**
     * Response timer: when it fires, the state's resend transition runs and recvTimeouts is
     * counted.
     */
    public final ReaderTask recvTimeoutTask = new ReaderTask(this, 3);
    /**
     * Initialisation timer armed by installInitTimeout(); when it fires, the state moves to
     * handshake and the session gets TRANSPORT_ERROR.
     */
    public final ReaderTask initTimeoutTask = new ReaderTask(this, 2);
    /**
     * Acknowledgement timer: when it fires, the state's timeout transition runs and ackTimeouts is
     * counted.
     */
    public final ReaderTask ackTimeoutTask = new ReaderTask(this, 1);
    public ReaderState state;
    public final ReaderStats statsHolder;

    /**
     * Starts in NOT_READY and publishes itself as the singleton before the remaining fields are
     * set. The no-argument Handler binds to the calling thread's Looper, so construction must
     * happen on a thread that has one.
     */
    public ReaderController(Context context, ReaderConfig readerConfig, PinPlusSession pinPlusSession, RemoteConfig remoteConfig) {
        ReaderState notReady = ReaderState.NOT_READY;
        notReady.enter();
        this.state = notReady;
        this.context = context.getApplicationContext();
        this.handler = new Handler();
        instance = this;
        this.config = readerConfig;
        this.eventBus = (EventBus) TransportHub.getInstance().eventBus;
        ReaderStats readerStats = new ReaderStats();
        readerStats.eventBus = this.eventBus;
        this.statsHolder = readerStats;
        this.session = pinPlusSession;
        this.remoteConfig = remoteConfig;
    }

    /**
     * Throws IllegalStateException when no controller has been constructed or the last one was
     * stopped.
     */
    public static ReaderController getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must call prepare() before using this method.");
        }
        return instance;
    }

    /**
     * Ends the exchange: moves to IDLE, reports TRANSMISSION_ERROR through onFatalError, then
     * releases the waiting sender.
     */
    public final void handleCommunicationFailure(CommunicationFailedException communicationFailedException) {
        ReaderLog.log("handleCommunicationFailedException() " + communicationFailedException.getMessage());
        ReaderState idleState = ReaderState.IDLE;
        idleState.enter();
        setState(idleState);
        // IDLE is set first so that onFatalError takes its reporting branch instead of the
        // NOT_READY or STOPPED early returns.
        onFatalError(ReaderError.TRANSMISSION_ERROR);
        signalResponse();
    }

    /**
     * Asks the current state for its retry transition. If the state gives up with
     * CommunicationFailedException, the exchange ends through handleCommunicationFailure;
     * errorRecv is counted in both cases.
     */
    public final void retryCommand() {
        try {
            ReaderState retry = this.state.retry();
            this.state = retry;
            setState(retry);
        } catch (CommunicationFailedException e) {
            handleCommunicationFailure(e);
        }
        ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder = (ReaderQualityIndicatorBuilder) this.statsHolder.builder;
        if (readerQualityIndicatorBuilder != null) {
            readerQualityIndicatorBuilder.errorRecv++;
        }
    }

    @Override
    public final void cancelInitTimeout() {
        this.handler.removeCallbacks(this.initTimeoutTask);
    }

    /**
     * Completes an exchange with a full frame. It cancels the response timer, resets the state,
     * posts a quality indicator built from the frame to the main looper, and then hands the
     * stripped payload to pendingCallback.
     */
    public final void handleResponse(byte[] bArr) {
        this.handler.removeCallbacks(this.recvTimeoutTask);
        setState(this.state.reset());
        ReaderStats readerStats = this.statsHolder;
        ReaderQualityIndicator buildIndicator = readerStats.buildIndicator(bArr);
        new Handler(Looper.getMainLooper()).post(new StatsPostTask(readerStats, buildIndicator, bArr, 15));
        try {
            if (this.pendingCallback != null) {
                HexUtils.toHexString(bArr);
                ResultCallback resultCallback = this.pendingCallback;
                // Strip the one leading and three trailing framing bytes
                byte[] bArr2 = new byte[bArr.length - 4];
                // Example: a 10-byte frame yields a 6-byte payload copied from offsets 1 to 6.
                System.arraycopy(bArr, 1, bArr2, 0, bArr2.length);
                resultCallback.onResult(bArr2);
                // Cleared only after onResult returns, so if the callback throws it stays set
                // while the finally block still releases the sender.
                this.pendingCallback = null;
            } else {
                StringBuilder sb2 = new StringBuilder("Unexpected response received: ");
                sb2.append(bArr == null ? "No Data" : HexUtils.toHex(bArr));
                ReaderLog.log(sb2.toString());
            }
        } finally {
            // Placed in finally so the sender is released even when no callback is pending or the
            // callback throws.
            signalResponse();
        }
    }

    /**
     * Reads the status byte at payload offset 2 and posts it to the main looper as a
     * ReaderNotification via ControllerAction kind 22. Payloads shorter than 3 bytes post nothing.
     */
    public final void handleNotification(ReaderMessage readerMessage) {
        int i;
        try {
            byte[] bArr = readerMessage.payload;
            if (bArr == null || bArr.length < 3) {
                throw new IllegalArgumentException("Payload is too short" + HexUtils.toHexString(bArr));
            }
            // Both branches yield the unsigned value 0 to 255. For 0x85, i2 is 133 and b is -123;
            // the high bit is set, so (133 & 127) + 128 gives 133 again. For 0x05 the result is
            // simply 5.
            int i2 = bArr[2] & 255;
            byte b = (byte) i2;
            if ((b & 128) == 128) {
                i = (i2 & 127) + 128;
            } else {
                i = b;
            }
        } catch (IllegalArgumentException e) {
            return;
        }
        ReaderNotification readerNotification = new ReaderNotification();
        readerNotification.status = i;
        new Handler(Looper.getMainLooper()).post(new ControllerAction(this, 22, readerNotification));
    }

    /**
     * Synchronised with onReceive and the block in stop, so state checks and the callback handoff
     * do not interleave. While NOT_READY the init timeout task is run at once instead of
     * reporting, and once STOPPED all errors are ignored.
     */
    public final synchronized void onFatalError(ReaderError readerError) {
        if (this.state == ReaderState.NOT_READY) {
            this.handler.removeCallbacks(this.initTimeoutTask);
            // Removing first leaves a single pending copy of the init task, now due immediately
            // rather than after its delay.
            this.handler.post(this.initTimeoutTask);
            return;
        }
        if (this.state == ReaderState.STOPPED) {
            return;
        }
        ReaderLog.log("onFatalError() " + readerError);
        ReaderStats readerStats = this.statsHolder;
        // Only when a stats builder is active: the error code is recorded and a final indicator
        // with no frame is posted.
        if (((ReaderQualityIndicatorBuilder) readerStats.builder) != null) {
            ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder = (ReaderQualityIndicatorBuilder) readerStats.builder;
            readerQualityIndicatorBuilder.errorCode = readerError.code;
            ReaderQualityIndicator buildIndicator = readerStats.buildIndicator(null);
            ReaderStats readerStats2 = this.statsHolder;
            new Handler(Looper.getMainLooper()).post(new StatsPostTask(readerStats2, buildIndicator, null, 15));
        }
        ResultCallback resultCallback = this.pendingCallback;
        if (resultCallback != null) {
            resultCallback.onError(readerError);
            this.pendingCallback = null;
        } else {
            // With no exchange waiting, the error goes to the session instead.
            this.session.handleTransportError(readerError, null);
        }
        if (readerError == ReaderError.TRANSPORT_DISCONNECTED) {
            // Only a disconnect tears the controller down; other errors leave it in place for
            // further exchanges.
            stop();
        }
    }

    /**
     * Sends a reset frame with the current sendSequence. Both timers are cleared, the response
     * timer is re-armed for responseTimeoutMs, and the frame is posted as ControllerAction kind
     * 23.
     */
    public final void sendReset() {
        byte[] buildFrame = MapUtils.buildFrame(this.sendSequence, HexUtils.fromHex("0004FF8001FFF8"));
        this.handler.removeCallbacks(this.ackTimeoutTask);
        this.handler.removeCallbacks(this.recvTimeoutTask);
        this.handler.postDelayed(this.recvTimeoutTask, this.responseTimeoutMs);
        this.handler.post(new ControllerAction(this, 23, buildFrame));
    }

    public final void setState(ReaderState readerState) {
        this.state = readerState;
    }

    /**
     * Drops the callback and cancels every pending handler task. It then marks STOPPED, so later
     * frames and errors are ignored, clears the singleton and closes the protocol.
     */
    public final void stop() {
        this.pendingCallback = null;
        synchronized (this) {
            this.handler.removeCallbacksAndMessages(null);
            setState(ReaderState.STOPPED);
            instance = null;
            this.protocol.close();
        }
    }

    /**
     * Chooses the init timeout: 20000 ms for extended configs. Otherwise it is 6000 ms for legacy
     * ones, 20000 ms for models flagged by ReaderLog.needsLongInitTimeout, and 5000 ms for the
     * rest.
     */
    @Override
    public final void installInitTimeout() {
        long j;
        ReaderConfig readerConfig = this.config;
        if (!readerConfig.extended) {
            if (readerConfig.legacy) {
                j = 6000;
            } else if (!ReaderLog.needsLongInitTimeout(readerConfig.deviceModel)) {
                j = 5000;
            } else {
                j = 20000;
            }
        } else {
            j = 20000;
        }
        this.handler.postDelayed(this.initTimeoutTask, j);
    }

    /**
     * Stops the init timer and advances the state. It then attaches the session to its hub,
     * notifies the hub's listener, and finally releases the waiting sender.
     */
    @Override
    public final void onTransportReady() {
        this.handler.removeCallbacks(this.initTimeoutTask);
        setState(this.state.ready());
        ReaderSession readerSession = this.session;
        TransportHub transportHub = readerSession.transport;
        if (transportHub != null) {
            transportHub.device = readerSession;
            ((DeviceAttachedListener) transportHub.listener).onDeviceAttached(readerSession);
        }
        signalResponse();
    }

    @Override
    public final void onFatalTransportError() {
        onFatalError(ReaderError.TRANSPORT_ERROR);
    }

    @Override
    public final void onMessageSent() {
    }

    /**
     * Only entering sleep changes the state; waking just records the flag on the session.
     */
    @Override
    public final void onReaderSleeping(boolean z) {
        this.session.sleeping = z;
        if (z) {
            setState(this.state.sleep());
        }
    }

    public final void signalResponse() {
        this.responseLatch.countDown();
    }

    /**
     * Frames are processed only outside IDLE, STOPPED and NOT_READY, and unparsable frames trigger
     * a retry. Frames with a matching sequence are checked in order: notifications (command 129,
     * not extended), acknowledgements (command 128, subcommand 1, flags 0), NACKs, and then
     * responses.
     */
    @Override
    public final synchronized void onReceive(byte[] bArr) {
        ReaderState current = this.state;
        ReaderState idleState = ReaderState.IDLE;
        if (current != idleState && current != ReaderState.STOPPED && current != ReaderState.NOT_READY) {
            HexUtils.toHex(bArr);
            ReaderMessage readerMessage;
            try {
                readerMessage = new ReaderMessage(bArr);
            } catch (CardReaderParseErrorException e) {
                ReaderLog.log("Invalid message received: " + e.getMessage());
                retryCommand();
                return;
            }
            int sequenceNumber = readerMessage.sequenceNumber;
            boolean isNack = readerMessage.isNack();
            // NACKs carry the last acknowledged sequence number, everything else the sent one
            if (isNack ? this.receiveSequence == sequenceNumber : this.sendSequence == sequenceNumber) {
                if (!readerMessage.extended && readerMessage.command == 129) {
                    handleNotification(readerMessage);
                } else if (readerMessage.command == 128 && readerMessage.subCommand == 1 && readerMessage.flags == 0) {
                    ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder = (ReaderQualityIndicatorBuilder) this.statsHolder.builder;
                    if (readerQualityIndicatorBuilder != null) {
                        readerQualityIndicatorBuilder.ackRecv++;
                    }
                    this.handler.removeCallbacks(this.ackTimeoutTask);
                    this.handler.removeCallbacks(this.recvTimeoutTask);
                    // An acknowledgement swaps the pending timers for a fresh response timer and
                    // stores its sequence for later NACK checks.
                    this.handler.postDelayed(this.recvTimeoutTask, this.responseTimeoutMs);
                    setState(this.state.acknowledged());
                    this.receiveSequence = readerMessage.sequenceNumber;
                } else if (readerMessage.isNack()) {
                    ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder2 = (ReaderQualityIndicatorBuilder) this.statsHolder.builder;
                    if (readerQualityIndicatorBuilder2 != null) {
                        readerQualityIndicatorBuilder2.nackRecv++;
                    }
                    try {
                        // The state decides whether to resend; if it gives up, the exchange ends
                        // as a transmission error.
                        setState(this.state.nackReceived());
                    } catch (CommunicationFailedException e2) {
                        handleCommunicationFailure(e2);
                    }
                } else {
                    // For command 2 subcommand 9, result codes 65531 and 65357 cause a retry
                    // instead of completing the exchange.
                    if (readerMessage.command == 2 && readerMessage.subCommand == 9) {
                        int resultCode = readerMessage.resultCode;
                        if (resultCode == 65531 || resultCode == 65357) {
                            retryCommand();
                            return;
                        }
                    }
                    // On other commands, result code 65357 ends the exchange as NOT_ALLOWED. The
                    // callback is cleared before it is called, so it cannot be reached again by a
                    // later frame.
                    if (readerMessage.resultCode == 65357) {
                        this.handler.removeCallbacks(this.recvTimeoutTask);
                        idleState.enter();
                        setState(idleState);
                        signalResponse();
                        ResultCallback notAllowedCallback = this.pendingCallback;
                        this.pendingCallback = null;
                        notAllowedCallback.onError(ReaderError.NOT_ALLOWED);
                    } else {
                        handleResponse(bArr);
                    }
                }
            } else {
                ReaderLog.log("Wrong sequence number: Expected: " + this.sendSequence + ", received: " + (bArr[3] & 0xff));
                // A mismatched frame with command 128 subcommand 0 is still accepted. Result code
                // 65317 ends the exchange with INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE, and any
                // other code is handled as a normal response; every other mismatch is retried.
                if (readerMessage.subCommand == 0 && readerMessage.command == 128) {
                    if (readerMessage.resultCode == 65317) {
                        this.handler.removeCallbacks(this.recvTimeoutTask);
                        idleState.enter();
                        setState(idleState);
                        signalResponse();
                        ResultCallback protectedModeCallback = this.pendingCallback;
                        this.pendingCallback = null;
                        protectedModeCallback.onError(ReaderError.INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE);
                        return;
                    }
                    handleResponse(bArr);
                    return;
                }
                retryCommand();
            }
            return;
        }
        // Reached only in the ignored states, so frames before readiness or after stop are logged
        // and dropped.
        ReaderLog.log("Ignoring response received in " + this.state);
    }

    @Override
    public final void onTransportDisconnected() {
        onFatalError(ReaderError.TRANSPORT_DISCONNECTED);
    }
}
