/*
 * Holds process-wide static state: the Application passed to setApplication, a few mutable
 * settings, and four typefaces created lazily from the app's font assets. setApplication must run
 * before any typeface getter is first called, because each getter reads the application's assets
 * on its first call and then caches the result in a static field.
 */
package com.tormevex.etool;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;

public class AppGlobals {
	private static Application application;
	
	public static void setApplication(Application application) {
		AppGlobals.application = application;
	}

	public static Application getApplication() {
		return application;
	}
			
	public static String dictName = "dict_simple";
	public static String dictIndexFile = "yddict.idx";
	public static Activity currentActivity;
	public static int maxItems = 20;
	
	static Typeface segoeTypeface;
	static Typeface robotoLightTypeface;
	static Typeface athelasTypeface;
	static Typeface robotoBoldTypeface;
	
	/**
	 * Creates the typeface from assets only while the field is null, so every later call returns
	 * the same cached instance.
	 */
	public static Typeface getSegoeTypeface() {
		if (segoeTypeface == null)
			segoeTypeface = Typeface.createFromAsset(getApplication()
					.getAssets(), "fonts/segoeui.ttf");
		return segoeTypeface;
	}
	
	public static Typeface getRobotoLightTypeface() {
		if (robotoLightTypeface == null)
			robotoLightTypeface = Typeface.createFromAsset(getApplication()
					.getAssets(), "fonts/Roboto-Light.ttf");
		return robotoLightTypeface;
	}
	
	public static Typeface getAthelasTypeface() {
		if (athelasTypeface == null)
			athelasTypeface = Typeface.createFromAsset(application.getAssets(),
					"fonts/Athelas_Regular.ttf");
		return athelasTypeface;
	}
	
	public static Typeface getRobotoBoldTypeface() {
		if (robotoBoldTypeface == null)
			robotoBoldTypeface = Typeface.createFromAsset(
					application.getAssets(), "fonts/Roboto-Bold.ttf");
		return robotoBoldTypeface;
	}
}
