package com.tormevex.etool.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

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
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onConfirmListener != null)
							onConfirmListener.handle();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
