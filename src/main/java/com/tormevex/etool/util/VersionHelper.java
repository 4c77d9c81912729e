/*
 * Compares a version code with the versionCode of the installed package, read through the
 * PackageManager.
 */
package com.tormevex.etool.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {

	/**
	 * True when verCode is greater than the installed versionCode.
	 */
	public static boolean hasNewVersion(int verCode, Context context) {
		try {
			int current = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
			return verCode > current;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package info can't be found, no new version is reported.
			return false;
		}
	}
}
