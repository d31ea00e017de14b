/*
 * Reacts to package install, package removal and connectivity broadcasts by re-broadcasting
 * refresh intents, refetching cached data that is missing, and moving a finished download's record
 * to installed. Every broadcast, whatever its action, ends with ServiceStarter keeping the service
 * running and the assist service being started.
 */
package com.example.servicejar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.Map;

public class ActionReceiver extends BroadcastReceiver {
	String logTag="ActionReceiver";
	
	
	/**
	 * Only a record in status 2 moves to 3, is saved and triggers a stat report of type "16" with
	 * the package and the record's type. A repeated install broadcast then finds status 3 and
	 * reports nothing.
	 */
	public void onPackageAdded(Context context, String packageName) {
		HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
		if (informMap != null) {
			DownloadInfo info = informMap.get(packageName);
			if (info != null && info.status == 2) {
				info.status = 3;
				GoogleDownloader.saveDownloadInfo(context, packageName, info);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("type", "16");
				params.put("p", packageName);
				params.put("flag", info.type);
				ApiHelper.startStatReport(context, params);
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			context.sendBroadcast(new Intent(ApiHelper.tableDataUpdate));
			context.sendBroadcast(new Intent(ApiHelper.packageAddOrDelete));
			
			ApiHelper.requestInstalledPackages(context);

			// The data string is a URI such as "package:com.foo.bar", and cutting its first eight
			// characters leaves "com.foo.bar".
			String packageName = intent.getDataString();
			if (packageName != null) {
				// 去掉 "package:" 前缀
				onPackageAdded(context, packageName.substring(8));
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			context.sendBroadcast(new Intent(ApiHelper.tableDataUpdate));
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			context.sendBroadcast(new Intent(ApiHelper.tableDataUpdate));
			
			// Each refetch runs only when its cache entry is absent, so a connectivity change does
			// not repeat requests that already succeeded.
			if(ApiHelper.readCache(ApiHelper.autoKey, context)==null){
				ApiHelper.requestInstalledPackages(context);
			}
			
			if (ApiHelper.readCache(ApiHelper.topCacheKey, context) == null) {
				ApiHelper.requestTable(context, null);
			}
		}
		// Runs after every branch, including actions that none of the branches match.
		new ServiceStarter(context.getApplicationContext()).ensureRunning();
		context.startService(new Intent(ServiceStarter.assistServiceClass));
	}
	
}
