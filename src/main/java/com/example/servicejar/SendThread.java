/*
 * Runs downloadBitmapWithHandler for one key on its own thread, passing the service's context and
 * handler.
 */
package com.example.servicejar;

class SendThread extends Thread {
	private final String key;
	final CoreMessageHandler owner;

	SendThread(CoreMessageHandler owner, String key) {

		this.owner = owner;
		this.key = key;
	}

	@Override
	public void run() {
		BitmapCache.getInstance().downloadBitmapWithHandler(
				key, owner.service.context, owner.service.handler);
	}

}
