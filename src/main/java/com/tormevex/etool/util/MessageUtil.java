/*
 * Shows short toasts. The one-argument show takes the application from AppGlobals, while
 * showMessage and showToast pass straight through to the two-argument show with the caller's
 * context.
 */
package com.tormevex.etool.util;

import android.content.Context;
import android.widget.Toast;

import com.tormevex.etool.AppGlobals;

public class MessageUtil {

	/**
	 * Shows the toast through the application context.
	 */
	public static void show(String msg) {
		show(AppGlobals.getApplication(), msg);
	}

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String msg) {
		show(context, msg);
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}
}
