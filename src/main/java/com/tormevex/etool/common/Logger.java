/*
 * Writes an error message and its exception to the Android log under one tag.
 */
package com.tormevex.etool.common;

import android.util.Log;

public class Logger {
	private static final String TAG = "eNote";

	public static void error(String msg, Exception e) {
		Log.e(TAG, msg, e);
	}
}
