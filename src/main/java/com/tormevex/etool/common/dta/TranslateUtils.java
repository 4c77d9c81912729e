package com.tormevex.etool.common.dta;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.ResponseJsonParser;
import com.tormevex.etool.database.TranslateLine;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateUtils {

	/**
	 * Null for a null response, a code other than 200 or a body that does not parse. The
	 * sentences hold the server's translations, still joined by their delimiter.
	 */
	public static TranslateLine toTranslateLine(String word, HttpResponse2 response) {
		if (response == null) {
			return null;
		}
		try {
			JSONObject json = ResponseJsonParser.parse(response);
			if (json.getInt("code") != 200) {
				return null;
			}
			TranslateLine line = new TranslateLine();
			line.setAudioKey(word);
			line.setSentences(json.getString("translation"));
			return line;
		} catch (JSONException e) {
			return null;
		}
	}
}
