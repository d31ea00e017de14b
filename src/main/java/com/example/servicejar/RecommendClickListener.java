/*
 * Handles a tap on the recommendation picture. If the recommended package is marked installed as
 * "1", it opens TableActivity with flag recomment_pic; otherwise it starts a download. Either way
 * it reports event 25 and sends message 11 to the service handler.
 */
package com.example.servicejar;

import android.content.Intent;
import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	final CoreService service;

	RecommendClickListener(CoreService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		if (service.recommendInstalled != null
				&& "1".equals(service.recommendInstalled)) {
			Intent intent = new Intent(service.context,
					TableActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("pagename", service.recommendPackage);
			intent.putExtra("id", service.recommendId);
			intent.putExtra("flag", "recomment_pic");
			service.startActivity(intent);
		} else {

			// Same URL shape as the detail download, with flag=recomment_pic and the
			// recommendation id.
			String url = ApiHelper.detailDownUrl + "&flag="
					+ "recomment_pic" + "&id="
					+ service.recommendId;

			service.startDownload(url, service.recommendPackage,
					service.recommendLabel, "recomment_pic");

		}
		// Unlike the detail tap, this does not add the package to the shown list.
		service.reportEvent(25, service.recommendPackage);

		service.handler.sendEmptyMessage(11);
	}
}
