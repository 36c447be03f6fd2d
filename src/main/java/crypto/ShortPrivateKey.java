package crypto;

import java.security.PrivateKey;

/**
 * A PrivateKey that exposes its data as shorts.
 */
public interface ShortPrivateKey extends CryptoKey, PrivateKey {
    /**
     * Key data as an array of shorts, alongside the inherited Key accessors.
     */
    short[] getShortData();
}
