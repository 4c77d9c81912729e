/*
 * Hashes text into a lowercase hex MD5 string, and digest gives the same result as md5.
 */
package com.tormevex.etool.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestHelper {

	public static String digest(String text) {
		return md5(text);
	}

	/**
	 * Lowercase hex of the MD5 of the text's UTF-8 bytes.
	 */
	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns a signed byte such as -1 into 255, which prints as ff,
				// and %02x pads 10 to 0a, so the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Rethrown unchecked, so callers need no catch.
			throw new IllegalStateException(e);
		}
	}
}
