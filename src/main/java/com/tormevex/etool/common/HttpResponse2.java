package com.tormevex.etool.common;

public class HttpResponse2 {
	private final int status;
	private final String body;

	public HttpResponse2(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
