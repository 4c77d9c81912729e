/*
 * Base activity with shared helpers. It has two response checks that show the server's message for
 * failure codes, an analytics call on each resume and pause, a finish that also runs
 * ForwardHelper.finish, and a Back key that finishes.
 */
package com.calmetra.enote;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.tormevex.etool.util.MessageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONObject;

public class XiaoYouActivity extends Activity{
	
	/**
	 * A missing code passes. Code 200 passes, and any other code shows "msg" and fails. The code
	 * must be an Integer, or the cast throws.
	 */
	public boolean check(Map<String, Object> map){
		Object ocode = map.get("code");
		
		if (ocode!=null){
			int code=(Integer) ocode;
			String msg=(String) map.get("msg");
			
			if (code!=200){
				MessageUtil.show(this,msg);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Codes 100 and 200 pass, and so does a missing or null code. Other codes show "msg". Any
	 * exception while reading shows a generic failure message and returns false.
	 */
	public boolean check(JSONObject json)
	{
		try {
			if (!json.isNull("code"))
			{
			int c = json.getInt("code");
			if (c == 100 || c == 200)
				return true;
			else
			{
				MessageUtil.show(this,json.getString("msg"));
				return false;
			}
			}
			else return true;
		} catch (Exception e) {
			checkShowError();
		}
		return false; 
	}
	
	public void checkShowError() {
		MessageUtil.show(this,"操作失败");
	}
	
	public void closeActivity(){}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Exceptions from the analytics call are ignored, so they never interrupt onResume.
		try{
		MobclickAgent.onResume(this);
		}catch (Exception e){
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		try{
		MobclickAgent.onPause(this);
		}catch (Exception e){
			
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		ForwardHelper.finish(this);
	}
	
	public void loginBack(View v){
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity and is consumed. Every other key returns false and is
		// reported as unhandled.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return false;
	}
	
	public String getIdentity() {
		return this.getClass().getName();
	}
}
