package com.tormevex.etool.settings;

/**
 * The newest version of the app as the server describes it.
 */
public class AppUpdate {
	private final String title;
	private final int verCode;
	private final String url;
	private final String remark;

	AppUpdate(String title, int verCode, String url, String remark) {
		this.title = title;
		this.verCode = verCode;
		this.url = url;
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public int getVerCode() {
		return verCode;
	}

	public String getUrl() {
		return url;
	}

	public String getRemark() {
		return remark;
	}
}
