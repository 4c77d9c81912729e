/*
 * startDownload sets the shared AppDData flag, copies the url to the cache file on a background
 * task, then posts an install intent to the main thread. The flag is cleared in finally, whether
 * or not the copy succeeds.
 */
package com.tormevex.etool.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.tormevex.etool.common.Logger;
import com.tormevex.etool.util.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app's package in the background to name + ".apk" in the app's cache folder and
 * hands the file to the package installer.
 */
public class AppDownload {
	private final Context context;
	private final AppDData data;

	public AppDownload(Context context, AppDData data) {
		this.context = context;
		this.data = data;
	}

	public void startDownload() {
		// Set on the calling thread before the task starts, so a check right after the call
		// already sees true.
		data.downloading = true;
		TaskRunner.execute(new TaskRunner.Task() {
			@Override
			public void background() {
				try {
					final File file = new File(context.getCacheDir(), data.name + ".apk");
					HttpURLConnection connection = (HttpURLConnection) new URL(data.url).openConnection();
					try {
						// There is no status check: for an error status getInputStream throws, and
						// the catch below handles it.
						InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buffer = new byte[8192];
							int n;
							while((n = in.read(buffer))!=-1) {
								out.write(buffer, 0, n);
							}
						} finally {
							out.close();
							in.close();
						}
					} finally {
						connection.disconnect();
					}
					// Reached only after a complete copy, because any exception skips it.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The authority must match a FileProvider declared as the package name
							// plus .fileprovider, or getUriForFile throws
							// IllegalArgumentException.
							Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
							intent.setDataAndType(uri, "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							context.startActivity(intent);
						}
					});
				} catch(Exception e) {
					Logger.error("app download failed", e);
				} finally {
					// Runs right after the post, so the flag drops before the installer appears.
					data.downloading = false;
				}
			}
		});
	}
}
