/*
 * Sends an error message and its throwable to Android's error log.
 */
package com.zenbevio.secure.util;

import android.util.Log;

public class Logger {

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
