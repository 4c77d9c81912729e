/*
 * listAppUpdate sends a GET to /version and turns the JSON answer into an AppUpdate, reporting
 * through the listener. The day check stores today's date as yyyy-MM-dd and compares against it,
 * so it resets at local midnight.
 */
package com.tormevex.etool.settings;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.Network;
import com.tormevex.etool.common.ResponseJsonParser;
import com.tormevex.etool.common.dta.HttpModuleHandleListener;
import com.tormevex.etool.common.dta.SuperDataMan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Asks the server for the newest version of the app, and remembers the day the update dialog was
 * last shown.
 */
public class AppUpdateDataMan {
	private static final String SHOW_DAY_PREF = "enote_update_show_day";
	private static AppUpdateDataMan instance;

	private AppUpdateDataMan() {

	}

	public static AppUpdateDataMan getAppUpdateDataMan() {
		if(instance==null) {
			instance = new AppUpdateDataMan();
		}
		return instance;
	}

	/**
	 * Answers onComplete(null, AppUpdate), or onFail when the request fails or the answer cannot be
	 * read.
	 */
	public void listAppUpdate(final HttpModuleHandleListener listener) {
		Network.get("enote", "/version", new HashMap<String, String>(), new Network.OnCompleteListener() {
			@Override
			public void onComplete(String cluster, HttpResponse2 response) {
				if(response==null) {
					// Passes the cluster string as the request, while success passes null.
					listener.onFail(cluster, "data is null");
					return;
				}
				AppUpdate appUpdate;
				try {
					// A missing key or a non-numeric verCode fails the whole parse.
					JSONObject json = ResponseJsonParser.parse(response);
					appUpdate = new AppUpdate(json.getString("title"), json.getInt("verCode"),
							json.getString("url"), json.getString("remark"));
				} catch(Exception e) {
					listener.onFail(cluster, "parse version failed");
					return;
				}
				// Called outside the try, so an exception thrown by the listener is not turned
				// into onFail.
				listener.onComplete(null, appUpdate);
			}
		});
	}

	public boolean isShowUpdateToday() {
		// The default is empty and never equals a date, so before the first save the result is
		// false.
		return today().equals(SuperDataMan.getPref(SHOW_DAY_PREF, ""));
	}

	public void setShowUpdateToday() {
		SuperDataMan.savePref(SHOW_DAY_PREF, today());
	}

	private static String today() {
		// Locale.US keeps the digits ASCII whatever the device language, while the device's time
		// zone decides the day.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
