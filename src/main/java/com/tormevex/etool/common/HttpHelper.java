package com.tormevex.etool.common;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper {

	/**
	 * Sets both the connection and the socket timeout, in milliseconds.
	 */
	public static void setTimeout(HttpClient client, int timeout) {
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
	}
}
