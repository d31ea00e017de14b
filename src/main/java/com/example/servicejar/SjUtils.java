/*
 * Static entry point that asks ServiceStarter to keep the service running.
 */
package com.example.servicejar;

import android.content.Context;

public class SjUtils {
	
	public static void start(Context context){
		new ServiceStarter(context).ensureRunning();
	}
}
