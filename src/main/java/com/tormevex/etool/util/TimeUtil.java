package com.tormevex.etool.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * "yyyy-MM-dd HH:mm" of the millis; "" for null.
	 */
	public static String format(Long time) {
		if (time == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
