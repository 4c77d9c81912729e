/*
 * Callback contract that receives a value together with an activity and a view.
 */
package com.tormevex.etool;

import android.app.Activity;
import android.view.View;

public interface ViewHandler {

	public void handle(Object value,Activity activity,View view);
}
