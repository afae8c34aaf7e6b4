/*
 * Hashes text as UTF-8 with MD5 and returns 32 lowercase hex characters.
 */
package com.zenbevio.secure.util;

import java.security.MessageDigest;

public class Md5Util {

	/** 字符串的MD5值（小写十六进制） */
	public String md5(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					content.getBytes("UTF-8"));
			StringBuffer buffer = new StringBuffer();
			for (byte b : digest) {
				// Masking with 0xff stops sign extension, so byte -1 prints as "ff".
				buffer.append(String.format("%02x", b & 0xff));
			}
			return buffer.toString();
		} catch (Exception e) {
			// Any failure, including null content, comes out as an IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
