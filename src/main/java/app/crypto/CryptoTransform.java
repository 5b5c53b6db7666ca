/*
 * Declares a one-method contract that turns a byte array into another under an integer mode, and
 * lets every checked javax.crypto setup failure reach the caller.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CryptoTransform {
    /**
     * What each mode value means is left to the implementation.
     */
    public byte[] transform(int mode, byte[] message) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
