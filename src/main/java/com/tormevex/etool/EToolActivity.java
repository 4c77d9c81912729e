/*
 * Base activity that adds swipe-back, reports resume and pause to the MobclickAgent analytics SDK,
 * and can colour the status bar.
 */
package com.tormevex.etool;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class EToolActivity extends SwipeBackActivity {
	private SystemBarTintManager tintManager;
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@SuppressLint("NewApi")
	public void setStatusColor() {
		// From Lollipop on, the window colours the status bar directly. KitKat has no such call,
		// so the bars are made translucent and a SystemBarTintManager draws the colour behind
		// them. Below KitKat nothing changes.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
		    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
		    	getWindow().setStatusBarColor(0xff1e6ca4);    	
		    } else {
		    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		        tintManager = new SystemBarTintManager(this);
		        tintManager.setTintColor(0xff1e6ca4);
		        tintManager.setStatusBarTintEnabled(true);
		    }
		}
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        try {
            // Analytics exceptions are swallowed so that they cannot break the activity lifecycle.
            MobclickAgent.onResume(this);
        } catch (Exception e) {}
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {}
    }
	
	
	/**
	 * Takes a View so it can serve as a click handler; it only closes the activity.
	 */
	public void loginBack(View v) {
		finish();
	}
}
