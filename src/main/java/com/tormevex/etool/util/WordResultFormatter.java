/*
 * Turns a word lookup's HTTP response into a TranslateLine from the JSON that ResponseJsonParser
 * returns.
 */
package com.tormevex.etool.util;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.ResponseJsonParser;
import com.tormevex.etool.database.TranslateLine;

import org.json.JSONException;
import org.json.JSONObject;

public class WordResultFormatter {

	/**
	 * Null for a null response, a code other than 200 or a body that does not parse.
	 */
	public static TranslateLine format(HttpResponse2 response, String word) {
		if (response == null) {
			return null;
		}
		try {
			JSONObject json = ResponseJsonParser.parse(response);
			// A missing or non-integer code key throws JSONException, which also ends in null.
			if (json.getInt("code") != 200) {
				return null;
			}
			TranslateLine line = new TranslateLine();
			line.setAudioKey(word);
			line.setQuery(json.getString("word"));
			line.setSentences(json.getString("means"));
			// Each phonetic is wrapped in brackets after its label. The UK one is stored as the
			// accent and the US one as the explanation.
			line.setAccent("英[" + json.getString("ukPhonetic") + "]");
			line.setExplanation("美[" + json.getString("usPhonetic") + "]");
			return line;
		} catch (JSONException e) {
			return null;
		}
	}
}
