/*
 * Builds an encrypted envelope for a parameter string. Two fresh 32-digit random keys are
 * encrypted with RSA-OAEP under the supplied Base64 X.509 public key. The UTF-8 params are
 * encrypted with AES-CTR using one key and an IV built from an 8-digit nonce. An HMAC-SHA256 under
 * the other key covers the Base64 nonce and the ciphertext. The five Base64 parts are joined with
 * "$", and null is returned if any step throws.
 */
package com.zenbevio.secure.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	/**
	 * Each character is one decimal digit from SecureRandom, so length 32 yields 32 ASCII bytes.
	 * Used raw as the AES key, that makes an AES-256 key.
	 */
	private static String randomDigits(int length) {
		StringBuffer buffer = new StringBuffer();
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < length; ++i) {
			buffer.append(random.nextInt(10));
		}
		return buffer.toString();
	}

	// Output: rsa(hmacKey)$rsa(aesKey)$base64(nonce)$ciphertext$hmac
	public static String encrypt(String params, String rsaPubKey) {
		String hmacKey = randomDigits(32);
		String aesKey = randomDigits(32);
		// The 8 nonce bytes plus the 8 counter bytes from createIv make the 16-byte IV that
		// AES/CTR needs.
		String nonce = randomDigits(8);
		try {
			String encryptedHmacKey = rsaEncrypt(hmacKey, rsaPubKey);
			String encryptedAesKey = rsaEncrypt(aesKey, rsaPubKey);
			String rand = Base64Util.encode(nonce.getBytes());
			String data = aesCtrEncrypt(params.getBytes("UTF-8"),
					aesKey.getBytes(), nonce.getBytes());
			// The HMAC input is "base64(nonce)$ciphertext", taken before the two key parts are
			// added in front.
			StringBuffer buffer = new StringBuffer(rand).append("$").append(
					data);
			String hmac = Base64Util.encode(hmacSha256(buffer.toString()
					.getBytes(), hmacKey.getBytes()));
			// Each insert goes to position 0, so inserting in reverse order yields
			// hmacKey$aesKey$nonce$data$hmac.
			buffer.insert(0, "$").insert(0, encryptedAesKey).insert(0, "$")
					.insert(0, encryptedHmacKey).append("$")
					.append(hmac);
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String aesCtrEncrypt(final byte[] params, final byte[] key,
			final byte[] nonce) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, createIv(nonce));
		byte[] encrypted = cipher.doFinal(params);
		return Base64Util.encode(encrypted);
	}

	private static IvParameterSpec createIv(byte[] nonce) {
		// The counter block starts at 1 in its last byte. Example: nonce "12345678" gives an IV of
		// the eight ASCII digit bytes followed by 00 00 00 00 00 00 00 01.
		byte[] ctr = { 0, 0, 0, 0, 0, 0, 0, 1 };
		byte[] ivb = new byte[nonce.length + ctr.length];
		for (int i = 0; i < nonce.length; ++i) {
			ivb[i] = nonce[i];
		}
		for (int i = 0; i < ctr.length; ++i) {
			ivb[nonce.length + i] = ctr[i];
		}
		return new IvParameterSpec(ivb);
	}

	private static byte[] hmacSha256(byte[] params, byte[] key)
			throws Exception {
		SecretKey skey = new SecretKeySpec(key, "HmacSHA256");
		Mac mac = Mac.getInstance(skey.getAlgorithm());
		mac.init(skey);
		return mac.doFinal(params);
	}

	private static String rsaEncrypt(String content, String key)
			throws Exception {
		byte[] keyBytes = Base64Util.decode(key);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
		return Base64Util.encode(encrypted);
	}
}
