/*
 * Turns back-key releases into a Handler message, dropping repeats within one second, and passes
 * every other key event, including back presses going down, to normal dispatch.
 */
package com.example.servicejar;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class BackKeyLayout extends RelativeLayout {
	private Handler handler;
	private int keyMessage;
	private long lastBackTime = 0;

	public BackKeyLayout(Context context) {
		super(context);
	}

	/**
	 * 设置按back键时接收消息的Handler及消息的what值
	 */
	public void setBackHandler(Handler handler, int keyHandlerWhat) {
		this.handler = handler;
		this.keyMessage = keyHandlerWhat;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isIntercept = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// 按back键事件
			long tmpTime = System.currentTimeMillis();
			// lastBackTime is updated on every release, even dropped ones; releases at t, t+600
			// and t+1700 ms send, drop, then send (1100 > 1000). setBackHandler must be called
			// before the first release, since handler is used unchecked.
			if (tmpTime - lastBackTime > 1000) {
				handler.sendEmptyMessage(keyMessage);
			}
			lastBackTime = tmpTime;
		} else {
			isIntercept = super.dispatchKeyEvent(event);
		}

		return isIntercept;
	}

}
