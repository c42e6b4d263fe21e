/*
 * Supplies a device-controller keypair built from two Base64 strings given at construction. The
 * decoded public key bytes are handed out unchanged, and the decoded private key bytes are parsed
 * as a PKCS#8 EC key to sign each message with SHA-256 ECDSA. generatePrivateKey separately
 * creates a P-256 signing pair in the Android Keystore under a fixed alias and keeps it in fields
 * that signing and getPublicKey do not read.
 */
package app.keystore;

import android.annotation.SuppressLint;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import chip.devicecontroller.KeypairDelegate;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class KeystoreKeypairDelegate implements KeypairDelegate {
    private byte[] publicKeyBytes;
    private byte[] privateKeyBytes;
    private PrivateKey privateKey;
    private PublicKey publicKey;

    public KeystoreKeypairDelegate(String publicKey, String privateKey) {
        try {
            publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            privateKeyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        } catch (Throwable e) {
            e.printStackTrace();
            e.toString();
        }
    }

    @Override
    public byte[] createCertificateSigningRequest() throws KeypairException {
        return new byte[0];
    }

    @Override
    public byte[] ecdsaSignMessage(byte[] message) throws KeypairException {
        byte[] signature = {};
        try {
            Signature keyStoreSignature = Signature.getInstance("SHA256withECDSA");
            // The key is re-parsed from privateKeyBytes on every call, so bytes that were never
            // decoded or are not a PKCS#8 EC key fail here and reach the caller as a
            // KeypairException carrying the exception text.
            keyStoreSignature.initSign(KeyFactory.getInstance("EC")
                    .generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes)));
            keyStoreSignature.update(message);
            signature = keyStoreSignature.sign();
        } catch (Exception e) {
            throw new KeypairException(e.toString());
        }
        return signature;
    }

    @SuppressLint("NewApi")
    @Override
    public void generatePrivateKey() {
        try {
            // The pair is generated at most once per instance; once both fields are set, later
            // calls return at once.
            if (publicKey != null && privateKey != null)
                return;
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            // The keystore key may only sign, uses the secp256r1 curve, and accepts SHA-256,
            // SHA-384 or SHA-512 digests.
            kpg.initialize(new KeyGenParameterSpec.Builder("IntermediateKeypair",
                    KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .build());
            KeyPair keyPair = kpg.generateKeyPair();
            privateKey = keyPair.getPrivate();
            publicKey = keyPair.getPublic();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    @Override
    public byte[] getPublicKey() throws KeypairException {
        // These are the bytes decoded in the constructor; they stay null if decoding threw.
        return this.publicKeyBytes;
    }
}
