package crypto;

import java.security.PublicKey;

/**
 * A PublicKey that returns its data as a byte array.
 */
public interface BytePublicKey extends CryptoKey, PublicKey {
    /**
     * Key data as a byte array, alongside the inherited Key accessors.
     */
    byte[] getByteData();
}
