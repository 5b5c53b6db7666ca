/*
 * Pairs a quality indicator with the raw reader frame it belongs to, so both travel together;
 * toString prints the frame as a hex string alongside the indicator.
 */
package app.reader;

import app.util.HexUtils;

public final class ReaderQualityIndicatorEvent {
    public final byte[] mReaderResponse;
    public final ReaderQualityIndicator mReaderQualityIndicator;

    public ReaderQualityIndicatorEvent(ReaderQualityIndicator readerQualityIndicator, byte[] bArr) {
        this.mReaderQualityIndicator = readerQualityIndicator;
        this.mReaderResponse = bArr;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReaderQualityIndicatorEvent{mReaderQualityIndicator=");
        sb.append(this.mReaderQualityIndicator);
        sb.append(", mReaderResponse=");
        sb.append(HexUtils.toHexString(this.mReaderResponse));
        sb.append("}");
        return sb.toString();
    }
}
