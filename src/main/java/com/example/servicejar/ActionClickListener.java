/*
 * Handles a tap on the floating view. If a network is available, it calls onFloatClick, opens
 * TopActivity (launch mode 0) or ApplyActivity (launch mode 1) for the service's current package,
 * and reports event 14 or 33. With no network it shows a long network-problem toast. All state is
 * read from the CoreService passed in.
 */
package com.example.servicejar;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ActionClickListener implements View.OnClickListener {
	final CoreService service;

	ActionClickListener(CoreService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {

		// NetworkState.networkType is read right after ApiHelper.getNetworkType runs with the
		// service context; -1 goes straight to the toast, so nothing is opened or reported.
		ApiHelper.getNetworkType(service.context);
		if (NetworkState.networkType != -1) {
			service.onFloatClick();
			// Launch modes other than 0 and 1 still get onFloatClick but open nothing and report
			// nothing.
			if (service.launchMode == 0) {

				// 判断包名是否与启动器、插件所在的包名相同
				if (service.currentPackage != null
						&& service.currentPackage.equals(service.getApplicationContext()
								.getPackageName())) {
					// For this app's own package, SINGLE_TOP with NEW_TASK reuses a TopActivity
					// already on top instead of stacking another.
					Intent intent = new Intent(service.context,
							TopActivity.class);
					intent.putExtra("pagename", service.currentPackage);
					intent.putExtra("c", service.extraC);
					intent.putExtra("c2", service.extraC2);
					intent.putExtra("isPackageManage", "yes");
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(intent);
				} else {

					// Any other package, a null currentPackage included, uses NEW_TASK with
					// CLEAR_TASK, which clears the target task before the new instance starts.
					Intent intent = new Intent(service.context,
							TopActivity.class);
					intent.putExtra("pagename", service.currentPackage);// 包名
					intent.putExtra("c", service.extraC);
					intent.putExtra("c2", service.extraC2);
					intent.putExtra("isPackageManage", "yes");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					service.startActivity(intent);
				}

				service.reportEvent(14, service.currentPackage);

			} else if (service.launchMode == 1) {

				// 判断包名是否与启动器、插件所在的包名相同
				if (service.currentPackage != null
						&& service.currentPackage.equals(service.getApplicationContext()
								.getPackageName())) {
					// Same package split as mode 0, but ApplyActivity gets no c or c2 extras.
					Intent intent = new Intent(service.context,
							ApplyActivity.class);
					intent.putExtra("pagename", service.currentPackage);
					intent.putExtra("isPackageManage", "yes");
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(intent);
				} else {

					Intent intent = new Intent(service.context,
							ApplyActivity.class);
					intent.putExtra("pagename", service.currentPackage);
					intent.putExtra("isPackageManage", "yes");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					service.startActivity(intent);
				}

				service.reportEvent(33, service.currentPackage);
			}
		} else

		Toast.makeText(service.context, "亲，你的网络有问题哦！", Toast.LENGTH_LONG).show();
	}

}
