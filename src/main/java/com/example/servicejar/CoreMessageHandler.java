package com.example.servicejar;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service's handler: acts on the messages that ScreenReceiver, BackKeyLayout, the listeners
 * and BitmapCache send.
 */
class CoreMessageHandler extends Handler {
	final CoreService service;
	/** Icons already fetched once, so a failed fetch is not repeated on every table update. */
	private final Set<String> requestedIcons = new HashSet<String>();

	CoreMessageHandler(CoreService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3: // the screen came on
			showFloat();
			break;
		case 10000: // a page closed
			if (CoreService.showFloatRequested) {
				CoreService.showFloatRequested = false;
				showFloat();
			}
			break;
		case 4: // a download started from a page: package, channel, cid
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", "15");
			params.put("p", msg.obj);
			params.put("c", msg.arg1);
			params.put("cid", msg.arg2);
			ApiHelper.startStatReport(service.context, params);
			break;
		case 8: // the server's reply to the installed packages changed: fetch the table for them
			ApiHelper.requestTable(service.context, null);
			break;
		case 10: // the table or an icon was updated
			fillCards();
			break;
		case 11: // the recommend card was used, or the back key
			service.popupView.setVisibility(View.GONE);
			CoreService.detailShowing = false;
			break;
		case 12: // a package was added or removed
			service.detailInstalled = installed(service.detailPackage);
			service.recommendInstalled = installed(service.recommendPackage);
			break;
		case 13: // launch mode and the pages' channel and cid
			JSONObject table = cachedTable();
			if (table != null) {
				service.launchMode = table.optInt("mode", service.launchMode);
				service.extraC = table.optString("c", service.extraC);
				service.extraC2 = table.optString("c2", service.extraC2);
				NetworkState.cid = service.extraC2;
			}
			break;
		}
	}

	private void showFloat() {
		service.dragAnchor.clearAnimation();
		service.floatView.setVisibility(View.VISIBLE);
		service.floatHidden = false;
	}

	private JSONObject cachedTable() {
		Serializable cache = ApiHelper.readCache(ApiHelper.topCacheKey, service.context);
		if (cache instanceof String) {
			try {
				return new JSONObject((String) cache);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Puts the first app the popup has not shown on the detail card and the next one on the
	 * recommend card, and shows the popup when the detail card holds a new app.
	 */
	private void fillCards() {
		JSONObject table = cachedTable();
		JSONArray list = table == null ? null : table.optJSONArray("list");
		if (list == null) {
			return;
		}
		JSONObject detail = null;
		JSONObject recommend = null;
		for (int i = 0; i < list.length() && recommend == null; i++) {
			JSONObject app = list.optJSONObject(i);
			if (app == null || service.shownPackages.contains(app.optString("package_name"))) {
				continue;
			}
			if (detail == null) {
				detail = app;
			} else {
				recommend = app;
			}
		}
		if (detail == null) {
			return;
		}
		boolean newApp = !detail.optString("package_name").equals(service.detailPackage);
		service.detailPackage = detail.optString("package_name");
		service.detailId = detail.optString("id");
		service.detailLabel = detail.optString("name");
		service.detailInstalled = installed(service.detailPackage);
		service.detailText.setText(service.detailLabel);
		showIcon(service.detailIcon, detail.optString("icon"));
		if (recommend != null) {
			service.recommendPackage = recommend.optString("package_name");
			service.recommendId = recommend.optString("id");
			service.recommendLabel = recommend.optString("name");
			service.recommendInstalled = installed(service.recommendPackage);
			service.recommendText.setText(service.recommendLabel);
			showIcon(service.recommendIcon, recommend.optString("icon"));
		}
		service.recommendCard.setVisibility(recommend == null ? View.GONE : View.VISIBLE);
		if (newApp) {
			service.popupView.setVisibility(View.VISIBLE);
			CoreService.detailShowing = true;
		}
	}

	private void showIcon(ImageView view, String url) {
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (!BitmapCache.getInstance().isLoading(url) && requestedIcons.add(url)) {
			new SendThread(this, url).start();
		}
	}

	private String installed(String packageName) {
		if (packageName == null) {
			return null;
		}
		try {
			service.getPackageManager().getPackageInfo(packageName, 0);
			return "1";
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}
}
