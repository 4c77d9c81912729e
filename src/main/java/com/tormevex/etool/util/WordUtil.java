/*
 * Checks text for Han ideographs and URL-encodes text as UTF-8.
 */
package com.tormevex.etool.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WordUtil {

	/**
	 * True when the text holds at least one CJK (Han) character.
	 */
	public static boolean isChinese(String text) {
		// Steps by code point, not by char, so a supplementary ideograph stored as a surrogate
		// pair (Extension B) is tested whole. An empty string skips the loop and returns false.
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);
			if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
					|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}

	public static String encode(String text) {
		try {
			// Spaces become +, as in form encoding.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
