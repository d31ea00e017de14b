package com.example.servicejar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * Broadcast actions, cache keys and the server requests of the promotion service. Requests run off
 * the main thread and keep their replies in the app's files.
 */
public class ApiHelper {
	public static final String tableDataUpdate = "com.example.servicejar.TABLE_DATA_UPDATE";
	public static final String packageAddOrDelete = "com.example.servicejar.PACKAGE_ADD_OR_DELETE";
	public static final String autoCapacityAdd = "com.example.servicejar.AUTO_CAPACITY_ADD";
	public static final String autoCapacityUpdate = "com.example.servicejar.AUTO_CAPACITY_UPDATE";
	public static final String showFloating = "com.example.servicejar.SHOW_FLOATING";
	public static final String onOffUpdate = "com.example.servicejar.ON_OFF_UPDATE";

	/** The app table, as the server's JSON text. */
	public static final String topCacheKey = "top_cache";
	/** The server's reply to the installed-packages report. */
	public static final String autoKey = "auto_cache";
	/** The packages the popup has already shown. */
	public static final String tableShowPackageKey = "table_show_package";

	/** The server's download address; the popup appends "&flag=...&id=...". */
	public static String detailDownUrl;

	/**
	 * Returns the server's address from CoreTop/res/strings.xml and sets detailDownUrl from it.
	 */
	public static String serverUrl(Context context) {
		String server = "";
		try {
			server = ApiClient.parseStringResource(
					context.getAssets().open("CoreTop/res/strings.xml"), "server_url");
		} catch (IOException e) {
			e.printStackTrace();
		}
		detailDownUrl = server + "/down?";
		return server;
	}

	/**
	 * Returns the active network's type and stores it in NetworkState: -1 offline, 1 wifi, 2 mobile,
	 * 3 cmwap and 4 any other wap access point, which ApiClient routes through the proxy.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		int type = -1;
		if (info != null && info.isConnected()) {
			String apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				type = 1;
			} else if (apn.startsWith("cmwap")) {
				type = 3;
			} else if (apn.contains("wap")) {
				type = 4;
			} else {
				type = 2;
			}
			NetworkState.networkInfo = info.getTypeName();
		}
		NetworkState.networkType = type;
		return type;
	}

	/**
	 * The device's Android id, or a random id kept in the preferences when the system has none.
	 */
	public static String buildDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (id == null || "".equals(id)) {
			id = (String) PrefsUtil.getPreference(context, "device", "id", "");
			if ("".equals(id)) {
				id = UUID.randomUUID().toString();
				PrefsUtil.putPreference(context, "device", "id", id);
			}
		}
		return id;
	}

	public static synchronized Serializable readCache(String key, Context context) {
		File file = new File(context.getFilesDir(), key);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (Serializable) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static synchronized void writeCache(Serializable obj, String key, Context context) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
					new File(context.getFilesDir(), key)));
			try {
				out.writeObject(obj);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the app table; a new table is cached under topCacheKey and announced with
	 * tableDataUpdate and onOffUpdate. "err" leaves the cache as it was.
	 */
	public static void requestTable(final Context context, final Map<String, Object> params) {
		final String url = ApiClient.appendParams(serverUrl(context) + "/table?", params);
		new Thread() {
			@Override
			public void run() {
				String reply = ApiClient.httpGet(context, url);
				if (!"err".equals(reply) && !reply.equals(readCache(topCacheKey, context))) {
					writeCache(reply, topCacheKey, context);
					context.sendBroadcast(new Intent(tableDataUpdate));
					context.sendBroadcast(new Intent(onOffUpdate));
				}
			}
		}.start();
	}

	/**
	 * Reports the installed packages; the reply is cached under autoKey and announced with
	 * autoCapacityUpdate.
	 */
	public static void requestInstalledPackages(final Context context) {
		final String url = serverUrl(context) + "/installed?";
		final ArrayList<String> packages = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			packages.add(info.packageName);
		}
		new Thread() {
			@Override
			public void run() {
				String reply = ApiClient.httpPost(context, url, packages);
				if (!"err".equals(reply)) {
					writeCache(reply, autoKey, context);
					context.sendBroadcast(new Intent(autoCapacityUpdate));
				}
			}
		}.start();
	}

	public static void startStatReport(final Context context, Map<String, Object> params) {
		final String url = ApiClient.appendParams(serverUrl(context) + "/stat?", params);
		new Thread() {
			@Override
			public void run() {
				ApiClient.httpGet(context, url);
			}
		}.start();
	}
}
