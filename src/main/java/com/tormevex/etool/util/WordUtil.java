package com.tormevex.etool.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WordUtil {

	/**
	 * True when the text holds at least one CJK (Han) character.
	 */
	public static boolean isChinese(String text) {
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}

	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
