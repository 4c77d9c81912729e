package com.calmetra.enote;

import android.app.Application;

import com.tormevex.etool.AppGlobals;

public class XiaoYouApplication extends Application {
	private static XiaoYouApplication instance;

	public static XiaoYouApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// AppGlobals must be set before anything reads the application through it.
		AppGlobals.setApplication(this);
		instance = this;
		ImageViewerHelper.initialImageViewConfig(this);
	}
}
