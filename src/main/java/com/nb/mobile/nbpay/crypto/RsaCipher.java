/*
 * Holds the hex helpers shared by the crypto classes and encrypts text with an RSA public key.
 * encryptRsa decodes the hex X.509 key with fromHex, encrypts the UTF-8 bytes in chunks of at most
 * 200 bytes with PKCS#1 padding, joins the cipher blocks and returns them through toHex. For
 * even-length hex, toHex and fromHex are inverses: toHex emits two uppercase digits per byte, and
 * fromHex parses two characters at a time.
 */
package com.nb.mobile.nbpay.crypto;

import com.nb.mobile.nbpay.log.NbLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
	public static String SIGNATURE_ALGORITHM = "SHA1withRSA";

	// Encrypts the UTF-8 input in 200-byte blocks with a hex-encoded X.509 public key.
	public static String encryptRsa(String input, String key)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] inputBytes = input.getBytes("UTF-8");
		byte[] encodedPublicKey = fromHex(key);
		X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
				encodedPublicKey);
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
				publicKeySpec);
		Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
		int offset = 0;
		int inputLength = inputBytes.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each pass is a separate RSA operation: for 450 input bytes the chunks are 200, 200 and
		// 50, giving three cipher blocks, each as long as the key modulus.
		while(inputLength - offset > 0) {
			int blockSize = 200;
			byte[] block;
			if(inputLength - offset > blockSize) {
				block = rsaCipher.doFinal(inputBytes, offset, blockSize);
			} else {
				block = rsaCipher.doFinal(inputBytes, offset, inputLength - offset);
			}
			out.write(block, 0 , block.length);
			// The offset grows by the full 200 even after the shorter last chunk; the loop still
			// ends, because offset then passes inputLength.
			offset += blockSize;
		}
		byte[] encryptedBytes = out.toByteArray();
		out.close();
		return toHex(encryptedBytes);
	}

	public static String toHex(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0;; i++) {
			if (i >= bytes.length)
				return builder.toString().toUpperCase();
			// Masking with 0xFF maps negative bytes to 0–255, and a single digit gets a leading
			// zero, so byte 10 becomes "0a" and finally "0A".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				 builder.append("0" + hex);
				 continue;
			}
			builder.append(hex);
		}
	}

	public static byte[] fromHex(String str) {
		if (str == null) {
			return null;
		}
		str = str.trim();
		int length = str.length();
		// Empty or odd-length input yields null rather than an array, as does any non-hex pair
		// caught below.
		if ((length <= 0) || (length % 2 != 0)) {
			return null;
		}
		byte[] bytes = new byte[length / 2];
		try {
			for (int j = 0;; j += 2) {
				if (j >= str.length()) {
					return bytes;
				}
				// Integer.decode reads each pair as hex through the 0x prefix, so "FF" gives 255
				// and the byte cast stores -1.
				bytes[(j / 2)] = (byte) Integer.decode(
						"0x" + str.substring(j, j + 2)).intValue();
			}
		} catch (Exception e) {
			NbLog.logThrowable(e);
			return null;
		}
	}
}
