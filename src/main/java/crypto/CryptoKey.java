package crypto;

import java.security.Key;

/**
 * Common base interface of the private and public key types in this package.
 */
public interface CryptoKey extends Key {
}
