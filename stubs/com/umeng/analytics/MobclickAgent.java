// Plain stand-in for MobclickAgent of the Umeng analytics SDK (com.umeng.analytics). The analytics
// service is not rebuilt: the calls the app makes do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
