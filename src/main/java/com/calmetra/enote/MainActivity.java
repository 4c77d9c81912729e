/*
 * Splash screen that runs full-screen without a title bar and, one second after creation, forwards
 * to the main screen and finishes itself. The static instance points at the live activity.
 * onDestroy clears that reference and removes the pending callback, so an activity left early
 * never forwards.
 */
package com.calmetra.enote;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class MainActivity extends XiaoYouActivity {

	TextView copyrightView;
	private View container;
	private Handler handler = new Handler();
	int alpha = 255;
	int counter = 0;

	static MainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_main);
		copyrightView = (TextView) findViewById(R.id.start_welcome_copyright);
		container = findViewById(R.id.container);

		// The callback is posted on the handler assigned just above, and that is the handler
		// onDestroy clears.
		prepare();
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loginForward();
			}
		}, 1 * 1000);
		
		instance = this;
	}

	private void prepare() {
	}

	public void loginForward() {
		ForwardHelper.toMain(this);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (instance == this)
			instance = null;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onDestroy();
	}

}
