/*
 * WebViewClient for WebBrowserActivity that prints each resource request to standard output and
 * otherwise leaves behaviour to the base class.
 */
package com.tormevex.etool;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final WebBrowserActivity activity;

	BrowserWebViewClient(WebBrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
	
	/**
	 * Returning true tells the WebView that the app has handled the navigation, so a link clicked
	 * inside the page loads nothing.
	 */
	@Override    
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
	
	@Override 
    public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
		System.out.println("shouldInterceptRequest:"+url);
        // Returning null lets the WebView fetch the resource itself.
        return null;
    }
	
	//页面开始
	@Override 
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

	//页面结束
    @Override 
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
