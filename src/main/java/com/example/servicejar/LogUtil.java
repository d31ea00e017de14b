/*
 * Static passthroughs to android.util.Log info and error logging, returning Log's result.
 */
package com.example.servicejar;

import android.util.Log;

public class LogUtil {

	public static int logInfo(String tag, String info) {
		return Log.i(tag, info);
	}

	public static int logError(String tag, String info) {
		return Log.e(tag, info);
	}

}
