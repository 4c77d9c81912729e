/*
 * A callback pair: one reports a request's result object, the other a failure message.
 */
package com.tormevex.etool.common.dta;

public interface HttpModuleHandleListener {
	void onComplete(Object request, Object result);

	void onFail(Object request, String msg);
}
