/*
 * Destination for blocks of bytes that can also be reset to start again.
 */
package app.reader;

public interface ByteSink {
    void reset();

    void write(byte[] bArr);
}
