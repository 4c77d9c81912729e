/*
 * Parses a response body as a single JSON object and throws JSONException when it is not one.
 */
package com.tormevex.etool.common;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseJsonParser {

	public static JSONObject parse(HttpResponse2 response) throws JSONException {
		return new JSONObject(response.getBody());
	}
}
