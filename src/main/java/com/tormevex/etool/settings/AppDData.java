package com.tormevex.etool.settings;

/**
 * One download of the app: its url, the name of the file it is saved as, and whether it is still
 * running.
 */
public class AppDData {
	final String url;
	final String name;
	volatile boolean downloading;

	public AppDData(String url, String name) {
		this.url = url;
		this.name = name;
	}

	public boolean isDownloading() {
		return downloading;
	}
}
