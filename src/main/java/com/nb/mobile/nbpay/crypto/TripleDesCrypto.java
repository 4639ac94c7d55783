/*
 * Encrypts and decrypts strings with a Triple DES session key that is generated in memory and
 * exposed as hex. getInstance creates the single instance and calls loadKeyHex, which generates a
 * 168-bit key once and stores both the raw bytes and their hex form in static fields. encrypt and
 * decrypt use those static bytes with DESede/ECB/PKCS5Padding and exchange ciphertext as uppercase
 * hex through RsaCipher. Failures are printed and reported as an empty string.
 */
package com.nb.mobile.nbpay.crypto;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesCrypto {
    private static TripleDesCrypto instance;
    /**
     * Shared by every call; a new key is made only while this is null, so once generation succeeds
     * the same key serves all later encrypts and decrypts.
     */
    private static byte[] key;
    /**
     * Hex form of key, returned by loadKeyHex and getEncodedKey; null until generation succeeds.
     */
    private static String encodedKey;

    private TripleDesCrypto() {
    }

    /**
     * The key is created here on first access, so encrypt and decrypt called through the returned
     * instance have a key unless generation failed.
     */
    public static TripleDesCrypto getInstance() {
        if (instance == null) {
            instance = new TripleDesCrypto();
            instance.loadKeyHex();
        }
        return instance;
    }

    private static Key toDesKey(byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        return SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes));
    }

    private static byte[] decryptBytes(byte[] data, byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key desKey = toDesKey(keyBytes);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, desKey);
        return cipher.doFinal(data);
    }

    private static byte[] encryptBytes(byte[] data, byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key desKey = toDesKey(keyBytes);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, desKey);
        return cipher.doFinal(data);
    }

    private static void clearKeys() {
        key = null;
        encodedKey = null;
    }

    private static byte[] generateKeyBytes() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance("DESede");
        // 168 is the effective Triple DES key length; the encoded key still has the 24 bytes that
        // DESedeKeySpec reads.
        generator.init(168);
        return generator.generateKey().getEncoded();
    }

    public String decrypt(String hex) {
        String ret = "";
        if (TextUtils.isEmpty(hex))
            return ret;
        try {
            byte[] decrypted = decryptBytes(RsaCipher.fromHex(hex), key);
            // On Android the default charset is UTF-8, so this matches plain.getBytes() in
            // encrypt.
            ret = new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // Generates the session key on first use and returns it as hex.
    public String loadKeyHex() {
        if (key == null)
            try {
                key = generateKeyBytes();
                encodedKey = RsaCipher.toHex(key);
            } catch (Exception e) {
                e.printStackTrace();
                // Resetting both fields after a failure makes this call return an empty string and
                // lets a later call try generation again.
                clearKeys();
            }
        if (encodedKey == null)
            return "";
        return encodedKey;
    }

    public String encrypt(String plain) {
        String ret = "";
        if (TextUtils.isEmpty(plain))
            return ret;
        try {
            byte[] encryptedBytes = encryptBytes(plain.getBytes(), key);
            ret = RsaCipher.toHex(encryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike loadKeyHex, this returns null rather than an empty string when no key exists.
     */
    public String getEncodedKey() {
        return encodedKey;
    }
}
