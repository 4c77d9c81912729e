/*
 * Builds a GET url from the host string resource, a port suffix, a path and the encoded params,
 * then fetches it off the calling thread. The listener receives the body or null. The cluster
 * string is passed through to the listener unchanged.
 */
package com.tormevex.etool.common;

import android.os.Handler;
import android.os.Looper;

import com.calmetra.enote.R;
import com.tormevex.etool.AppGlobals;
import com.tormevex.etool.HostConfig;
import com.tormevex.etool.util.TaskRunner;
import com.tormevex.etool.util.WordUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Requests to the app's server. The work runs on AsyncTask's thread pool and the listener is
 * called on the main thread, with a null response on any failure or a status other than 200.
 */
public class Network {
	/**
	 * Used as both the connect timeout and the read timeout, in milliseconds.
	 */
	private static final int TIME_OUT = 15000;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnCompleteListener {
		void onComplete(String cluster, HttpResponse2 response);
	}

	public static String getBaseUrl() {
		return "http://" + AppGlobals.getApplication().getString(R.string.server_host)
				+ HostConfig.portSuffix;
	}

	public static void get(final String cluster, String path, Map<String, String> params,
			final OnCompleteListener listener) {
		// The url is built on the calling thread, so the host resource is read before the task
		// starts.
		final String url = getBaseUrl() + path + toQuery(params);
		TaskRunner.execute(new TaskRunner.Task() {
			@Override
			public void background() {
				final HttpResponse2 response = fetch(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(cluster, response);
					}
				});
			}
		});
	}

	/**
	 * Null or empty params give no query string. Otherwise the first pair gets a leading ? and
	 * each later pair a leading &, in the map's iteration order.
	 */
	private static String toQuery(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(sb.length() == 0 ? '?' : '&');
			sb.append(WordUtil.encode(entry.getKey())).append('=')
					.append(WordUtil.encode(entry.getValue()));
		}
		return sb.toString();
	}

	private static HttpResponse2 fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			// getResponseCode sends the request. Any status other than 200, including other 2xx
			// codes, yields null without reading the body.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The whole body is buffered in memory and decoded as UTF-8, whatever charset the
			// response declares.
			return new HttpResponse2(new String(out.toByteArray(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			Logger.error("request failed: " + url, e);
			return null;
		} finally {
			// Runs on every path, including the early return for a non-200 status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
