/*
 * Hands a Task's background work to AsyncTask's shared thread pool. Nothing is returned to the
 * caller, and no result is posted back to the main thread.
 */
package com.tormevex.etool.util;

import android.os.AsyncTask;

public class TaskRunner {

	public interface Task {
		void background();
	}

	/**
	 * Runs the task's background() on AsyncTask's thread pool.
	 */
	public static void execute(final Task task) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				task.background();
			}
		});
	}

	public static void runInBackground(Task task) {
		execute(task);
	}
}
