/*
 * In-app browser. start() launches it with a url and a title in the intent. onCreate configures a
 * WebView with JavaScript on and zoom off, attaches BrowserWebViewClient and BrowserChromeClient,
 * and loads the url. Cookie syncing starts in onCreate, stops on pause and restarts on resume.
 */
package com.tormevex.etool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calmetra.enote.R;

public class WebBrowserActivity extends EToolActivity {
	private String url = "";
	private String title = "";
	private WebView webView;																 
	
	/**
	 * The caller must be an Activity because the custom open transition is applied right after
	 * startActivity.
	 */
	public static void start(Activity act,String url,String title) {
		Intent intent = new Intent(act,WebBrowserActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.listen_activity_open_in_anim, R.anim.listen_activity_open_out_anim);
	}

	@Override
	public void loginBack(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusColor();
		
		// The result is set before anything loads, so the caller receives RESULT_OK however the
		// activity ends.
		setResult(RESULT_OK);
		setContentView(R.layout.webbrowser);
		
		// Neither extra is checked, so a missing url reaches loadUrl as null.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");	
		
		webView = (WebView) findViewById(R.id.webview);
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块 
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块 
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setJavaScriptEnabled(true); 
		
		//隐藏缩放控件
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		
		TextView titleText = (TextView)findViewById(R.id.titleText);
		// findViewById returns null when the layout has no such view, and this check keeps
		// onCreate from failing in that case.
		if(titleText!=null)
			titleText.setText(title);

        
		WebViewClient browserWebViewClient = new BrowserWebViewClient(this);
		WebChromeClient chromeClient = new BrowserChromeClient(this);
		webView.setWebViewClient(browserWebViewClient);
		webView.setWebChromeClient(chromeClient);
		
		webView.getSettings().setAppCacheEnabled(true);
		
		// The CookieSyncManager instance has to exist before onPause and onResume call
		// getInstance, so it is created here in onCreate, which runs first.
		startCookieSync();
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void startCookieSync() {
		CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
}
