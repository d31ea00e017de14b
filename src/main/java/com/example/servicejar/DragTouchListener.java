/*
 * downLayout and downRaw keep the layout position and raw finger position from ACTION_DOWN for
 * later events to compare against. service.dragging is cleared on down, set on move and returned,
 * so a tap returns false and the view's click handling runs, while a drag consumes the event. The
 * VelocityTracker is created lazily and recycled only after a fling.
 */
package com.example.servicejar;

import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the floating icon with the finger. On release it either snaps back (a tap) or hands a fling to
 * moveHandler as message 3.
 */
class DragTouchListener implements View.OnTouchListener {
	private int[] downLayout;
	private float[] downRaw;
	private VelocityTracker velocityTracker;

	final CoreService service;

	DragTouchListener(CoreService service) {

		this.service = service;
		downRaw = new float[] { 0f, 0f };
		downLayout = new int[2];

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// A tap release does not recycle the tracker, so it keeps collecting across gestures until
		// a fling.
		if (velocityTracker == null) {

			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			service.dragging = false;
			// Cancels queued moveHandler messages 1 and 3, including a fling posted by an earlier
			// release.
			service.moveHandler.removeMessages(1);
			service.moveHandler.removeMessages(3);

			downLayout[0] = service.layoutParams.x;
			downLayout[1] = service.layoutParams.y;
			downRaw[0] = event.getRawX();
			downRaw[1] = event.getRawY();

			break;
		case MotionEvent.ACTION_MOVE:
			// With NetworkState.dragDisabled set, moves and releases are ignored, dragging stays
			// false from the down event, and onTouch returns false.
			if (!NetworkState.dragDisabled) {
				service.dragging = true;
				// The float follows only once the finger has moved beyond touchSlop on either
				// axis. It is placed at the raw point minus the dragAnchor size.
				if ((Math.abs(event.getRawX() - downRaw[0]) > service.touchSlop)
						|| (Math.abs(event.getRawY() - downRaw[1]) > service.touchSlop)) {
					service.layoutParams.x = (int) event.getRawX() - service.dragAnchor.getWidth();
					service.layoutParams.y = (int) event.getRawY()
							- service.dragAnchor.getHeight();
				}
				service.windowManager.updateViewLayout(service.floatView, service.layoutParams);

			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			if (!NetworkState.dragDisabled) {
				// A release within touchSlop on both axes is a tap, and the float returns to its
				// down position.
				if (Math.abs(event.getRawX() - downRaw[0]) < service.touchSlop
						&& Math.abs(event.getRawY() - downRaw[1]) < service.touchSlop) {
					service.dragging = false;
					service.layoutParams.x = downLayout[0];
					service.layoutParams.y = downLayout[1];
					service.windowManager.updateViewLayout(service.floatView, service.layoutParams);

				} else {
					service.dragging = true;
					// Velocity is computed in pixels per 30 ms, capped at the maximum fling
					// velocity. Only the magnitude is kept; the sign is set below from the
					// direction of travel.
					velocityTracker.computeCurrentVelocity(30,
							ViewConfiguration.getMaximumFlingVelocity());
					service.velocity[0] = (int) Math.abs(velocityTracker
							.getXVelocity());
					service.velocity[1] = (int) Math.abs(velocityTracker
							.getYVelocity());
					velocityTracker.clear();
					velocityTracker.recycle();
					velocityTracker = null;
					// Each axis is raised to at least screenWidth / 30, then negated if the finger
					// ended left of or above its down point. With screenWidth 1080 and a leftward
					// x speed of 10, x becomes 36, then -36. The y axis also uses screenWidth.
					if (event.getRawX() < downRaw[0]) {
						if (service.velocity[0] < service.screenWidth / 30) {
							service.velocity[0] = service.screenWidth / 30;
						}
						service.velocity[0] = service.velocity[0] * -1;
					} else {
						if (service.velocity[0] < service.screenWidth / 30) {
							service.velocity[0] = service.screenWidth / 30;
						}
					}
					if (event.getRawY() < downRaw[1]) {
						if (service.velocity[1] < service.screenWidth / 30) {
							service.velocity[1] = service.screenWidth / 30;
						}
						service.velocity[1] = service.velocity[1] * -1;
					} else {
						if (service.velocity[1] < service.screenWidth / 30) {
							service.velocity[1] = service.screenWidth / 30;
						}
					}

					// Message 3 carries the release point in arg1 and arg2; the signed speeds
					// travel in service.velocity.
					Message msg = service.moveHandler.obtainMessage();
					msg.what = 3;
					msg.arg1 = (int) event.getRawX();
					msg.arg2 = (int) event.getRawY();
					service.moveHandler.sendMessage(msg);

				}
			}
			break;
		}

		return service.dragging;
	}

}
