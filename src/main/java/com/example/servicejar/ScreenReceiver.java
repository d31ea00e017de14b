/*
 * Turns screen and app broadcasts into work for the service. Screen-off cancels pending handler
 * work, hides the float and clears the static floatStarted flag. Screen-on or user-present
 * restarts the float once through a delayed message 3. The other actions are forwarded as handler
 * messages 4, 8, 10000, 10, 12 and 13, and are dropped when the handler is null.
 */
package com.example.servicejar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

class ScreenReceiver extends BroadcastReceiver {
	final CoreService service;

	ScreenReceiver(CoreService service) {

		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

			if (service.handler != null) {
				// A null token removes every callback and message, so no scheduled float work runs
				// while the screen is off.
				service.handler.removeCallbacksAndMessages(null);
			}
			if (service.floatView != null) {
				service.floatView.setVisibility(View.GONE);
			}
			CoreService.floatStarted = false;
			LogUtil.logInfo("ly5", "ACTION_SCREEN_OFF");
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			LogUtil.logInfo("ly5", "ACTION_SCREEN_ON-->" + CoreService.floatStarted);
			// floatStarted stops SCREEN_ON and USER_PRESENT from restarting the float twice when
			// both arrive for one wake-up.
			if (!CoreService.floatStarted) {
				service.resetFloat();
				// If the handler is null the flag stays false, so a later broadcast tries again.
				if (service.handler != null) {
					service.floatHidden = false;
					service.floatAnimEnded = false;
					// The hidden and animation-ended flags are cleared before message 3 is queued
					// one second later.
					service.handler.sendEmptyMessageDelayed(3, 1000);
					CoreService.floatStarted = true;

				}

			}
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {

			LogUtil.logInfo("ly5", "ACTION_USER_PRESENT-->" + CoreService.floatStarted);
			if (!CoreService.floatStarted) {
				service.resetFloat();
				if (service.handler != null) {
					service.floatHidden = false;
					service.floatAnimEnded = false;
					service.handler.sendEmptyMessageDelayed(3, 1000);
					CoreService.floatStarted = true;

				}

			}
		} else if (ApiHelper.autoCapacityAdd.equals(intent.getAction())) {
			if (service.handler != null) {
				String name = intent.getStringExtra("packageName");
				String advPositionId = intent.getStringExtra("channelId");
				String materialId = intent.getStringExtra("cid");
				Message m = Message.obtain();
				m.what = 4;

				m.obj = name;
				// Any parse failure, a missing extra included, resets both args. For example,
				// channelId "5" with cid "x" sets arg1 to 5, then the cid throws, leaving arg1 at
				// 1 and arg2 at 0.
				try {
					m.arg1 = Integer.parseInt(advPositionId);
					m.arg2 = Integer.parseInt(materialId);
				} catch (Exception e) {
					m.arg1 = 1;
					m.arg2 = 0;
				}

				service.handler.sendMessage(m);

			}
		} else if (ApiHelper.autoCapacityUpdate.equals(intent.getAction())) {

			if (service.handler != null) {
				service.handler.sendEmptyMessage(8);
			}

		} else if (ApiHelper.showFloating.equals(intent.getAction())) {
			if (service.handler != null) {
				// The static flag is set before message 10000 is sent, so it is already set when
				// the handler runs the message.
				CoreService.showFloatRequested = true;
				service.handler.sendEmptyMessage(10000);
			}
		} else if (ApiHelper.tableDataUpdate.equals(intent.getAction())) {
			if (service.handler != null) {
				service.handler.sendEmptyMessage(10);
			}

		} else if (ApiHelper.packageAddOrDelete.equals(intent.getAction())) {
			if (service.handler != null) {
				service.handler.sendEmptyMessage(12);
			}
		} else if (ApiHelper.onOffUpdate.equals(intent.getAction())) {
			if (service.handler != null) {
				service.handler.sendEmptyMessage(13);
			}
		}
	}
}
