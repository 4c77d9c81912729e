/*
 * Holds a response body string, set once at construction and never changed.
 */
package com.tormevex.etool.common;

public class HttpResponse2 {
	private final String body;

	public HttpResponse2(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
