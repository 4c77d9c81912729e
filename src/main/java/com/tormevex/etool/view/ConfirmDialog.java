/*
 * Keeps a context, title and message, and shows them through DialogHelper's confirm dialog with
 * fixed button labels. The listener field is read when the confirm button is pressed, not when
 * show is called, so a listener set after show still runs for a dialog already open.
 */
package com.tormevex.etool.view;

import android.content.Context;
import android.view.View;

import com.tormevex.etool.util.DialogHelper;

/**
 * Asks the user to confirm an action: "确定" runs the confirm listener, "取消" only closes.
 */
public class ConfirmDialog {
	private Context context;
	private String title;
	private String message;
	private OnConfirmListener onConfirmListener;

	public interface OnConfirmListener {
		void handle();
	}

	public ConfirmDialog(Context context, String title, String message) {
		this.context = context;
		this.title = title;
		this.message = message;
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	public void show() {
		DialogHelper.showConfirmDialog(title, message, "确定", "取消", context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the confirm button only closes the dialog.
				if (onConfirmListener != null)
					onConfirmListener.handle();
			}
		});
	}
}
