/*
 * Interface for signing or verifying byte data, shaped like java.security.Signature: init methods
 * choose a key, update overloads feed data, and sign or verify produce the result.
 */
package crypto;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;

public interface Signer {

    PrivateKey getPrivateKey();

    String getAlgorithm();

    void initSign(PrivateKey privateKey) throws InvalidKeyException;

    void initSign(PrivateKey privateKey, SecureRandom random) throws InvalidKeyException;

    void initVerify(PublicKey publicKey) throws InvalidKeyException;

    void initVerify(Certificate certificate) throws InvalidKeyException;

    /**
     * Variant of sign() that targets a region of the caller's array, bounded by offset and length.
     */
    int sign(byte[] intoNoCopy, int offset, int length) throws SignatureException;

    byte[] sign() throws SignatureException;

    void update(byte input) throws SignatureException;

    void update(ByteBuffer input) throws SignatureException;

    void update(byte[] input) throws SignatureException;

    void update(byte[] input, int offset, int length) throws SignatureException;

    boolean verify(byte[] signature) throws SignatureException;

    /**
     * Checks a signature held in a slice of a larger array, starting at offset for length bytes.
     */
    boolean verify(byte[] signature, int offset, int length) throws SignatureException;
}
