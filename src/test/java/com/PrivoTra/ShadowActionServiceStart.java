package com.PrivoTra;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host as the system is for apps that target SDK 19: a service may be started by its action
 * alone. Robolectric refuses that at every target.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowActionServiceStart extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent service) {
		// Below Lollipop the check is skipped, so an intent naming only an action is accepted.
		// From Lollipop on, Robolectric's own check applies.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
