package crypto;

import java.security.Key;

/**
 * A key that returns its data as a byte array.
 */
public interface EncodedKey extends Key {
    /**
     * Key data as bytes; this type extends neither PublicKey nor PrivateKey.
     */
    byte[] getKeyData();
}
