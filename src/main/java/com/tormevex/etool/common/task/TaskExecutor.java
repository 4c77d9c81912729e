package com.tormevex.etool.common.task;

import android.os.AsyncTask;

public class TaskExecutor {

	/**
	 * Runs the task on AsyncTask's thread pool.
	 */
	@SuppressWarnings("unchecked")
	public static void execute(AsyncTask task, Object... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
