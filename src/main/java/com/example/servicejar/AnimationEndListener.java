/*
 * Ends the float's hide animation by setting the float view to GONE and marking it hidden and its
 * animation ended.
 */
package com.example.servicejar;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final CoreService service;

	AnimationEndListener(CoreService service) {
		this.service = service;

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// With a null float view neither flag changes.
		if (service.floatView != null) {
			service.floatView.setVisibility(View.GONE);
			service.floatHidden = true;
			service.floatAnimEnded = true;
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
