/*
 * PopupWindow subclass whose constructors each pass their arguments unchanged to the matching
 * PopupWindow constructor. Its dismiss override only calls the superclass, so it behaves like a
 * plain PopupWindow while still being a distinct type.
 */
package com.calmetra.enote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class NewsPopupWindow extends PopupWindow {

	public NewsPopupWindow() {
		super();
	}

	public NewsPopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewsPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsPopupWindow(Context context) {
		super(context);
	}

	public NewsPopupWindow(int width, int height) {
		super(width, height);
	}

	public NewsPopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public NewsPopupWindow(View contentView) {
		super(contentView);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
