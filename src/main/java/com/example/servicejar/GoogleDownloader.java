package com.example.servicejar;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads an apk through the system DownloadManager into the download folder, as
 * packageName + "_0.apk" with tempSuffix while it runs, and keeps a DownloadInfo per package.
 */
public class GoogleDownloader {
	public static final String tempSuffix = ".tmp";
	private static final String downloadMapKey = "download_map";

	private final Context context;
	private final String url;
	private final String packageName;
	private final String appName;
	private final String type;
	private long downloadId;

	public GoogleDownloader(Context context, String url, String packageName, String appName, String type) {
		this.context = context.getApplicationContext();
		this.url = url;
		this.packageName = packageName;
		this.appName = appName;
		this.type = type;
	}

	public static File getDownloadDir() {
		return new File(Environment.getExternalStorageDirectory(), "baoruan_download/SingleSpirit");
	}

	public void start() {
		File dir = getDownloadDir();
		dir.mkdirs();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(appName);
		request.setDestinationUri(Uri.fromFile(new File(dir, packageName + "_0.apk" + tempSuffix)));
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadId = manager.enqueue(request);
		saveDownloadInfo(context, packageName, new DownloadInfo(downloadId, 1, packageName, type));
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
					ctx.unregisterReceiver(this);
					onComplete();
				}
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Renames the finished file, marks the record downloaded and offers the install; a download
	 * that left no file, or was cancelled, goes back to status 0.
	 */
	private void onComplete() {
		DownloadInfo info = getDownloadMap(context).get(packageName);
		if (info == null || info.downloadId != downloadId || info.status != 1) {
			return;
		}
		File temp = new File(getDownloadDir(), packageName + "_0.apk" + tempSuffix);
		File apk = new File(getDownloadDir(), packageName + "_0.apk");
		if (temp.exists() && temp.renameTo(apk)) {
			info.status = 2;
			saveDownloadInfo(context, packageName, info);
			installApk(apk, context);
		} else {
			info.status = 0;
			saveDownloadInfo(context, packageName, info);
		}
	}

	/** The persisted records by package name; empty when there are none. */
	@SuppressWarnings("unchecked")
	public static synchronized HashMap<String, DownloadInfo> getDownloadMap(Context context) {
		Object map = ApiHelper.readCache(downloadMapKey, context);
		if (map instanceof HashMap) {
			return (HashMap<String, DownloadInfo>) map;
		}
		return new HashMap<String, DownloadInfo>();
	}

	public static synchronized void saveDownloadInfo(Context context, String packageName, DownloadInfo info) {
		HashMap<String, DownloadInfo> map = getDownloadMap(context);
		map.put(packageName, info);
		ApiHelper.writeCache(map, downloadMapKey, context);
	}

	public static void updateDownloadInfo(Context context, String packageName, DownloadInfo info) {
		saveDownloadInfo(context, packageName, info);
	}

	public static void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
