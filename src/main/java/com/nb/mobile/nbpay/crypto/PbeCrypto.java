/*
 * Turns strings into uppercase hex ciphertext and back with password-based encryption, using a key
 * derived from a password string, the shared class salt and 50 iterations. The public string
 * methods trim and encrypt, or hex-decode, then hand bytes to encryptBytes or decryptBytes. Both
 * rebuild the key through deriveKey and create a fresh Cipher on every call, so no cipher state is
 * shared between calls. Any exception is logged and turned into an empty string, the same result
 * as empty input, so callers cannot tell a failure from an empty value.
 */
package com.nb.mobile.nbpay.crypto;

import android.text.TextUtils;

import com.nb.mobile.nbpay.log.NbLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PbeCrypto {
	private static String cachedKey = null;

	// PBEWithMD5AndDES takes an 8-byte salt
	private static byte[] salt = "SALTSALT".getBytes();

	// Encrypts the input and returns the result as hex.
	public static String encrypt(String raw) {
		return encryptWithKey("PBE_PASSWORD_PLACEHOLDER", raw);
	}

	/**
	 * Trims the input before encrypting, so leading or trailing whitespace does not survive a
	 * round trip through decryptWithKey; null or empty input returns an empty string without
	 * touching the cipher.
	 */
	public static String encryptWithKey(String keyStr, String raw) {
		String ret = "";
		if (TextUtils.isEmpty(raw))
			return ret;
		try {
			byte[] encryptedBytes = encryptBytes(keyStr, raw.trim().getBytes(),
					salt);
			ret = RsaCipher.toHex(encryptedBytes);
		} catch (Exception e) {
			NbLog.error(e.getMessage());
		}
		return ret;
	}

	private static byte[] decryptBytes(String keyStr, byte[] bytesToDecrypt,
			byte[] salt) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Key key = deriveKey(keyStr);
		// The salt and the iteration count 50 must match the values in encryptBytes, or decryption
		// fails with a padding error that decryptWithKey reduces to an empty string.
		PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 50);
		Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
		cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		return cipher.doFinal(bytesToDecrypt);
	}

	// Decrypts a hex string produced by encrypt(String).
	public static String decrypt(String encryptedHex) {
		return decryptWithKey("PBE_PASSWORD_PLACEHOLDER", encryptedHex);
	}

	public static String decryptWithKey(String key, String encryptedHex) {
		String ret = "";
		if (TextUtils.isEmpty(encryptedHex))
			return ret;
		try {
			byte[] encryptedBytes = RsaCipher.fromHex(encryptedHex);
			// Bytes become a String in the platform default charset, matching raw.getBytes() in
			// encryptWithKey; any failure from the hex decode or the cipher ends in the catch
			// below.
			ret = new String(decryptBytes(key, encryptedBytes, salt));

		} catch (Exception e) {
			NbLog.error(e.getMessage());
		}
		return ret;
	}

	private static byte[] encryptBytes(String keyStr, byte[] bytesToEncrypt,
			byte[] salt) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Key key = deriveKey(keyStr);
		PBEParameterSpec paramSpec = new PBEParameterSpec(salt, 50);
		Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
		cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
		return cipher.doFinal(bytesToEncrypt);
	}

	private static Key deriveKey(String key) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		// The key comes only from the password characters; the salt and iteration count are
		// applied later, through PBEParameterSpec when the cipher is initialised.
		PBEKeySpec keySpec = new PBEKeySpec(key.toCharArray());
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("PBEWITHMD5andDES");
		return keyFactory.generateSecret(keySpec);
	}
}
