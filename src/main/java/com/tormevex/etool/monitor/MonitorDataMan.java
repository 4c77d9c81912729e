/*
 * Sends each event as a GET to /monitor, with content, tag and value as query params. The
 * two-argument form sends a value of 0. The instance holds no other state.
 */
package com.tormevex.etool.monitor;

import com.tormevex.etool.common.HttpResponse2;
import com.tormevex.etool.common.Network;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports usage events to the app's server; the answer is ignored.
 */
public class MonitorDataMan {
	private static MonitorDataMan instance;

	private MonitorDataMan() {
	}

	public static synchronized MonitorDataMan getDataMan() {
		if (instance == null) {
			instance = new MonitorDataMan();
		}
		return instance;
	}

	public void transfer(String content, String tag) {
		transfer(content, tag, 0);
	}

	public void transfer(String content, String tag, int value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("tag", tag);
		params.put("value", String.valueOf(value));
		// The empty listener drops both successes and null failures, so a lost event is never
		// retried.
		Network.get("monitor", "/monitor", params, new Network.OnCompleteListener() {
			@Override
			public void onComplete(String cluster, HttpResponse2 response) {
			}
		});
	}
}
