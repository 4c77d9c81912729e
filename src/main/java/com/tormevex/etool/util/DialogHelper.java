package com.tormevex.etool.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogHelper {

	/**
	 * The ok button calls listener.onClick with a null view and closes the dialog; cancel only
	 * closes it.
	 */
	public static void showConfirmDialog(String title, String message, String ok, String cancel,
			Context context, final View.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick(null);
						dialog.dismiss();
					}
				})
				.setNegativeButton(cancel, null)
				.show();
	}
}
