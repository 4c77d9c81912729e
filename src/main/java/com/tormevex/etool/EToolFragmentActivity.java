/*
 * Abstract base activity with swipe-back and analytics lifecycle reporting. It also makes the Back
 * key finish the activity and provides check() to validate a result map by its code entry. Both
 * initSystemBar overloads have empty bodies.
 */
package com.tormevex.etool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tormevex.etool.util.MessageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class EToolFragmentActivity extends SwipeBackActivity {
	public void loginBack(View v) {
		finish();
	}

	public static void initSystemBar(Activity activity) {
	}

	public static void initSystemBar(Activity activity,int color) {
	}
	
	/**
	 * Sets or clears only the translucent-status bit and keeps the other window flags as they
	 * were. The change applies only once the attributes are written back.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity activity, boolean on) {
	    Window win = activity.getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    if (on) {
	        winParams.flags |= bits;
	    } else {
	        winParams.flags &= ~bits;
	    }
	    win.setAttributes(winParams);
	}

	@Override
	protected void onResume() {
        super.onResume();
        try {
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
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the event. Every other key returns false without
		// reaching the superclass handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return false;
	}

	/**
	 * A missing code counts as success. A non-null code must be an Integer, or the cast throws.
	 * Any code other than 200 shows the msg entry and returns false; for example, code 500 with
	 * msg "busy" shows "busy".
	 */
	public boolean check(Map<String, Object> result) {
		Object codeValue = result.get("code");
		if(codeValue!=null) {
			int code = (Integer)codeValue;
	    	String msg = (String)result.get("msg");
	    	if(code!=200) {
	    		MessageUtil.showMessage(this, msg);
	    		return false;
	    	}
		}
    	return true;
	}
	
	public String getIdentity() {
		return this.getClass().getName();
    }	
}
