/*
 * Handles a tap on the detail popup. If the detail package is marked installed, it opens
 * TableActivity; otherwise it starts a download. It then records the package as shown, reports
 * event 20 and hides the popup.
 */
package com.example.servicejar;

import android.content.Intent;
import android.view.View;

class DetailClickListener implements View.OnClickListener {

	final CoreService service;

	DetailClickListener(CoreService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		// Only the exact string "1" counts as installed.
		if (service.detailInstalled != null
				&& "1".equals(service.detailInstalled)) {
			Intent intent = new Intent(service.context,
					TableActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("pagename", service.detailPackage);
			intent.putExtra("id", service.detailId);
			intent.putExtra("flag", "detail");
			service.startActivity(intent);

		} else {
			// With detailId 7, the URL is detailDownUrl followed by &flag=detail&id=7.
			String url = ApiHelper.detailDownUrl + "&flag="
					+ "detail" + "&id="
					+ service.detailId;

			service.startDownload(url, service.detailPackage, service.detailLabel,
					"detail");

		}
		// Each package is added once. On the first add, the list is persisted through writeCache
		// and the preference under currentTimeOnceKey is set to "1".
		if (!service.shownPackages.contains(service.detailPackage)) {
			service.shownPackages.add(service.detailPackage);
			ApiHelper.writeCache(service.shownPackages,
					ApiHelper.tableShowPackageKey, service.context);
			PrefsUtil.putPreference(
					service.context,
					PrefsUtil.currentTimeKey,
					PrefsUtil.currentTimeOnceKey,
					"1");
		}
		service.reportEvent(20, service.detailPackage);
		// Both branches hide the popup and clear the static detailShowing.
		service.popupView.setVisibility(View.GONE);
		CoreService.detailShowing = false;

	}
}
