/*
 * Callback interface that receives one block of bytes per call.
 */
package app.reader;

public interface ByteCallback {
    void onBytes(byte[] bArr);
}
