/*
 * Mirrors WebView load progress onto the title and progress bar of the owning WebBrowserActivity.
 */
package com.tormevex.etool;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final WebBrowserActivity activity;
	
	BrowserChromeClient(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.setTitle("Loading...");
		// Scales WebView's 0–100 progress to the activity's 0–10000 range; at 100 the page URL
		// replaces the loading title.
		activity.setProgress(progress * 100);
		if (progress == 100) {
			activity.setTitle(view.getUrl());
		}
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return false;
	}
}
