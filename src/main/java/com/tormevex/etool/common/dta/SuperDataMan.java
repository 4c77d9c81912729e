/*
 * Reads and writes int, String and long values by key in one private preference file, opened
 * through the application held by AppGlobals, so that application must be set before any call. The
 * market-score flag is an int, 0 or 1, under its own key.
 */
package com.tormevex.etool.common.dta;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevex.etool.AppGlobals;

/**
 * Preferences of the app, kept in the SharedPreferences named "enote".
 */
public class SuperDataMan {
	private static final String PREF_NAME = "enote";
	private static final String KEY_MARKET_SCORES = "config_to_market_scores";

	/**
	 * The preferences are looked up on every call rather than held in a field.
	 */
	private static SharedPreferences getPrefs() {
		return AppGlobals.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static int getPref(String key, int defValue) {
		return getPrefs().getInt(key, defValue);
	}

	public static String getPref(String key, String defValue) {
		return getPrefs().getString(key, defValue);
	}

	public static long getPref(String key, long defValue) {
		return getPrefs().getLong(key, defValue);
	}

	public static void savePref(String key, int value) {
		// apply() changes the in-memory value at once and writes to disk asynchronously, so a
		// failed disk write is not reported to the caller.
		getPrefs().edit().putInt(key, value).apply();
	}

	public static void savePref(String key, String value) {
		getPrefs().edit().putString(key, value).apply();
	}

	public static void savePref(String key, long value) {
		getPrefs().edit().putLong(key, value).apply();
	}

	/**
	 * True until setToMarketScores() has been called.
	 */
	public static boolean canToMarketScores() {
		// Any stored value other than 0 counts as already done.
		return getPref(KEY_MARKET_SCORES, 0) == 0;
	}

	public static void setToMarketScores() {
		savePref(KEY_MARKET_SCORES, 1);
	}
}
