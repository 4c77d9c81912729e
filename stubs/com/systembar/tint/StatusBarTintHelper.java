// Plain stand-in for the status bar tint helper of the SystemBarTint library, which no registry
// serves. On API 19-20 the status bar is translucent: a view of the tint colour, as high as the
// status bar, is laid over the top of the activity's decor view.
package com.systembar.tint;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class StatusBarTintHelper {
	private View tintView;

	public StatusBarTintHelper(Activity activity) {
		FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
		// The status bar's height comes from the system dimension; 0 when there is none
		int height = 0;
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0)
			height = activity.getResources().getDimensionPixelSize(resId);
		tintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		tintView.setLayoutParams(params);
		tintView.setVisibility(View.GONE);
		decor.addView(tintView);
	}

	public void setTintColor(int color) {
		tintView.setBackgroundColor(color);
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
}
