/*
 * Runs one of the controller's timed or posted steps, chosen by kind. Kind 0 resends lastCommand
 * through the protocol and counts a resend. Kind 1 is the acknowledgement timeout, which runs the
 * state's timeout transition and counts ackTimeouts. Kind 2 is the init timeout, which moves to
 * handshake and reports TRANSPORT_ERROR to the session; any other kind is the response timeout,
 * which runs the resend transition and counts recvTimeouts.
 */
package app.reader;

import app.core.ReaderError;
import app.util.HexUtils;

import com.fenvevo.reader.core.pinplus.CommunicationFailedException;

public final class ReaderTask implements Runnable {
    /**
     * Selects the branch in run(); ReaderController creates tasks of kinds 1, 2 and 3.
     */
    public final int kind;
    public final ReaderController controller;

    public ReaderTask(ReaderController readerController, int i) {
        this.kind = i;
        this.controller = readerController;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ReaderController readerController = this.controller;
        switch (i) {
            case 0:
                byte[] bArr = readerController.lastCommand;
                HexUtils.toHex(bArr);
                readerController.protocol.send(bArr);
                ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder = (ReaderQualityIndicatorBuilder) readerController.statsHolder.builder;
                if (readerQualityIndicatorBuilder != null) {
                    readerQualityIndicatorBuilder.resend++;
                    return;
                }
                return;
            case 1:
                try {
                    readerController.setState(readerController.state.timeout());
                } catch (CommunicationFailedException e) {
                    // A transition that gives up ends the exchange as a transmission error instead
                    // of changing state.
                    readerController.handleCommunicationFailure(e);
                }
                // Counted even when the transition failed, because the catch does not return
                // early.
                ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder2 = (ReaderQualityIndicatorBuilder) readerController.statsHolder.builder;
                if (readerQualityIndicatorBuilder2 != null) {
                    readerQualityIndicatorBuilder2.ackTimeouts++;
                    return;
                }
                return;
            case 2:
                readerController.setState(readerController.state.handshake());
                readerController.session.handleTransportError(ReaderError.TRANSPORT_ERROR, null);
                return;
            default:
                try {
                    readerController.setState(readerController.state.resend());
                } catch (CommunicationFailedException e2) {
                    readerController.handleCommunicationFailure(e2);
                }
                ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder3 = (ReaderQualityIndicatorBuilder) readerController.statsHolder.builder;
                if (readerQualityIndicatorBuilder3 != null) {
                    readerQualityIndicatorBuilder3.recvTimeouts++;
                    return;
                }
                return;
        }
    }
}
