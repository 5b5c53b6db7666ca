/*
 * Immutable snapshot of link quality for one exchange, copied field by field from a
 * ReaderQualityIndicatorBuilder; toString lists every field for logs. The builder's counters are
 * advanced by the controller and its timers: ackRecv and nackRecv in onReceive, errorRecv in
 * retryCommand, and resend, ackTimeouts and recvTimeouts in ReaderTask. errorCode is set in
 * onFatalError.
 */
package app.reader;

import app.text.StringUtils;

import com.fenvevo.base.common.util.TimeUtils;

public final class ReaderQualityIndicator {
    public final int ackRecv;
    public final int ackTimeouts;
    public final String commandId;
    public final int cmdLength;
    public final long durationMs;
    public final int errorCode;
    public final int errorRecv;
    public final String moduleId;
    public final int nackRecv;
    public final int nackSent;
    public final int recvTimeouts;
    public final int resend;
    public final String rndPed;
    public final String rndSrv;
    public final int rspLength;
    public final String seqNo;
    public final String timeStamp;

    /**
     * Values are read once, so later increments on the builder leave this snapshot unchanged.
     */
    public ReaderQualityIndicator(ReaderQualityIndicatorBuilder readerQualityIndicatorBuilder) {
        // The builder's raw timestamp is stored as formatted GMT date-and-time text rather than a
        // number.
        this.timeStamp = TimeUtils.getGMTDateAndTime(readerQualityIndicatorBuilder.timeStamp);
        this.durationMs = readerQualityIndicatorBuilder.durationMs;
        this.rspLength = readerQualityIndicatorBuilder.rspLength;
        this.cmdLength = readerQualityIndicatorBuilder.cmdLength;
        this.ackRecv = readerQualityIndicatorBuilder.ackRecv;
        this.errorRecv = readerQualityIndicatorBuilder.errorRecv;
        this.nackRecv = readerQualityIndicatorBuilder.nackRecv;
        this.resend = readerQualityIndicatorBuilder.resend;
        this.nackSent = readerQualityIndicatorBuilder.nackSent;
        this.ackTimeouts = readerQualityIndicatorBuilder.ackTimeouts;
        this.recvTimeouts = readerQualityIndicatorBuilder.recvTimeouts;
        this.errorCode = readerQualityIndicatorBuilder.errorCode;
        this.moduleId = readerQualityIndicatorBuilder.moduleId;
        this.commandId = readerQualityIndicatorBuilder.commandId;
        this.seqNo = readerQualityIndicatorBuilder.seqNo;
        this.rndSrv = readerQualityIndicatorBuilder.rndSrv;
        this.rndPed = readerQualityIndicatorBuilder.rndPed;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReaderQualityIndicator{timeStamp='");
        sb.append(this.timeStamp);
        sb.append("', durationMs=");
        sb.append(this.durationMs);
        sb.append(", rspLength=");
        sb.append(this.rspLength);
        sb.append(", cmdLength=");
        sb.append(this.cmdLength);
        sb.append(", ackRecv=");
        sb.append(this.ackRecv);
        sb.append(", errorRecv=");
        sb.append(this.errorRecv);
        sb.append(", nackRecv=");
        sb.append(this.nackRecv);
        sb.append(", resend=");
        sb.append(this.resend);
        sb.append(", nackSent=");
        sb.append(this.nackSent);
        sb.append(", ackTimeouts=");
        sb.append(this.ackTimeouts);
        sb.append(", recvTimeouts=");
        sb.append(this.recvTimeouts);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", moduleId='");
        sb.append(this.moduleId);
        sb.append("', commandId='");
        sb.append(this.commandId);
        sb.append("', seqNo='");
        sb.append(this.seqNo);
        sb.append("', rndSrv='");
        sb.append(this.rndSrv);
        sb.append("', rndPed='");
        // The last field, the closing quote and the brace are passed to StringUtils.build, which
        // produces the returned text.
        return StringUtils.build(sb, this.rndPed, "'}");
    }
}
