package com.example.servicejar;

import android.content.Context;
import android.content.Intent;

/**
 * Starts CoreService; starting it again while it runs does nothing more.
 */
public class ServiceStarter {
	/** The action CoreService is declared with in the manifest. */
	public static final String assistServiceClass = "com.example.servicejar.CoreService";

	private final Context context;

	public ServiceStarter(Context context) {
		this.context = context;
	}

	public void ensureRunning() {
		context.startService(new Intent(context, CoreService.class));
	}
}
