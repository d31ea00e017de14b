package com.example.servicejar;

import static com.example.servicejar.ServiceHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.PrivoTra.GameHost;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import promotion.PromotionServer;

/**
 * Drives the web pages' bridges, the downloader, the package receiver and the server requests
 * against a PromotionServer on port 8787 started for every test.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionDataTest {
	private Application app;
	private PromotionServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		GameHost.prepareDevice();
		server = new PromotionServer(8787);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Needs the table cached first. It throws if the top list is missing or empty.
	 */
	private JSONObject firstApp() throws Exception {
		return new JSONObject((String) ApiHelper.readCache(ApiHelper.topCacheKey, app)).getJSONArray("list").getJSONObject(0);
	}

	/**
	 * Checks the page was loaded from assets/CoreTop/<page>/index.html and returns the bridge
	 * object registered under name.
	 */
	private Object bridge(Activity activity, String page, String name) {
		WebView web = ServiceHost.webView(activity.getWindow().getDecorView());
		assertEquals("file:///android_asset/CoreTop/" + page + "/index.html", shadowOf(web).getLastLoadedUrl());
		// A link to any other page does not open where the bridge is.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8787/table?"));
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/CoreTop/detail/index.html"));
		return shadowOf(web).getJavascriptInterface(name);
	}

	/**
	 * Looks through every broadcast sent since start or since the last clearBroadcastIntents.
	 */
	private boolean broadcastSent(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Throws if the package has no saved download.
	 */
	private int status(String packageName) {
		return GoogleDownloader.getDownloadMap(app).get(packageName).status;
	}

	/**
	 * A downloaded package is stored as its name plus "_0.apk", for example
	 * com.example.fruitslash_0.apk.
	 */
	private File apk(String packageName) {
		return new File(GoogleDownloader.getDownloadDir(), packageName + "_0.apk");
	}

	@Test
	public void gamesPageDownloadsInstallsDeletesListsAndCloses() throws Exception {
		ServiceHost.cacheTable(app);
		Activity top = Robolectric.buildActivity(TopActivity.class,
				new Intent().putExtra("c", "3").putExtra("c2", "7")).setup().get();
		Object appTop = bridge(top, "gameTop", "appTop");
		JSONObject game = firstApp();
		String p = game.getString("package_name");

		// The channel id and cid reach down through the bridge from the page's "c" and "c2"
		// extras. The "7" on the broadcast below comes from c2.
		assertTrue((Boolean) call(appTop, "down", call(appTop, "getAppChannelId"), call(appTop, "getAppCid"),
				game.getString("url"), p, game.getString("name")));
		assertFalse((Boolean) call(appTop, "isExistsPackage", p));
		// Status is 1 while downloading, and delPackage sets it back to 0.
		assertEquals(1, status(p));
		assertTrue((Boolean) call(appTop, "isDownStatus", p));
		assertTrue(((String) call(appTop, "getDownLoadingPackages")).contains(game.getString("name")));
		// The stat broadcast from down is the last one sent.
		Intent stat = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(ApiHelper.autoCapacityAdd, stat.getAction());
		assertEquals("7", stat.getStringExtra("cid"));

		ServiceHost.completeDownload(app, p);
		assertTrue((Boolean) call(appTop, "isDownSuccess", p));
		assertTrue(((String) call(appTop, "getNotInstallPackages")).contains(game.getString("name")));
		// A finished download starts an ACTION_VIEW activity on its own. install starts another,
		// whose data is the APK file.
		assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue((Boolean) call(appTop, "install", p));
		assertEquals(Uri.fromFile(apk(p)), shadowOf(app).getNextStartedActivity().getData());
		assertTrue((Boolean) call(appTop, "delPackage", p, game.getString("name")));
		assertFalse(apk(p).exists());
		assertEquals(0, status(p));

		// close both finishes the page and broadcasts showFloating, so the floating icon comes
		// back.
		call(appTop, "close");
		assertTrue(top.isFinishing());
		assertTrue(broadcastSent(ApiHelper.showFloating));
	}

	@Test
	public void appsPageDownloadsListsAndCloses() throws Exception {
		ServiceHost.cacheTable(app);
		Activity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		Object appTop = bridge(apply, "softTop", "appTop");
		// The apps page hands the cached top list to the page unchanged.
		assertEquals(ApiHelper.readCache(ApiHelper.topCacheKey, app), call(appTop, "getCacheDefaultData"));
		JSONObject soft = firstApp();
		String p = soft.getString("package_name");

		// open is false while the package is not installed.
		assertFalse((Boolean) call(appTop, "open", p));
		// A download with channel and cid "0" still sends autoCapacityAdd.
		assertTrue((Boolean) call(appTop, "down", "0", "0", soft.getString("url"), p, soft.getString("name")));
		assertFalse((Boolean) call(appTop, "isExistsPackage", p));
		assertTrue((Boolean) call(appTop, "isDownStatus", p));
		assertTrue(broadcastSent(ApiHelper.autoCapacityAdd));
		ServiceHost.completeDownload(app, p);
		assertTrue((Boolean) call(appTop, "isDownSuccess", p));
		assertTrue(((String) call(appTop, "getNotInstallPackages")).contains(soft.getString("name")));
		call(appTop, "delAllPackage");
		assertFalse(apk(p).exists());

		call(appTop, "close");
		assertTrue(broadcastSent(ApiHelper.showFloating));
	}

	@Test
	public void detailPageDownloadsCancelsInstallsOpensAndDeletesInTheSharedFolder() throws Exception {
		ServiceHost.cacheTable(app);
		JSONObject soft = firstApp();
		String p = soft.getString("package_name");
		Activity table = Robolectric.buildActivity(TableActivity.class, new Intent().putExtra("pagename", p)
				.putExtra("id", soft.getString("id")).putExtra("flag", "detail")).setup().get();
		Object appDetail = bridge(table, "detail", "appDetail");
		assertEquals(soft.getString("id"), call(appDetail, "getId"));

		// The detail bridge takes package, name and URL in that order. It stores the name in prefs
		// under packNameKey.
		assertTrue((Boolean) call(appDetail, "down", p, soft.getString("name"), soft.getString("url")));
		assertEquals(soft.getString("url"), ServiceHost.requestedUrl(app, p));
		assertEquals(soft.getString("name"), PrefsUtil.getPreference(app, PrefsUtil.packNameKey, p, ""));
		assertFalse((Boolean) call(appDetail, "isExistsPackage", p));
		// Cancelling a running download sets its status back to 0.
		assertTrue((Boolean) call(appDetail, "delDownLoadingPackage", p, soft.getString("name")));
		assertEquals(0, status(p));

		call(appDetail, "down", p, soft.getString("name"), soft.getString("url"));
		ServiceHost.completeDownload(app, p);
		assertTrue((Boolean) call(appDetail, "isDownSuccess", p));
		assertTrue((Boolean) call(appDetail, "isExistsPackage", p));
		// Clears the ACTION_VIEW started on completion so it is not mistaken for the one install
		// starts.
		shadowOf(app).clearNextStartedActivities();
		assertTrue((Boolean) call(appDetail, "install", p));
		assertEquals(Uri.fromFile(apk(p)), shadowOf(app).getNextStartedActivity().getData());
		assertFalse((Boolean) call(appDetail, "open", p));

		// open and isInstall need an activity that answers MAIN/LAUNCHER. open then starts that
		// component.
		ComponentName launcher = new ComponentName(p, p + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		assertTrue((Boolean) call(appDetail, "isInstall", p));
		assertTrue((Boolean) call(appDetail, "open", p));
		assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

		assertTrue((Boolean) call(appDetail, "delPackage", p));
		assertFalse(apk(p).exists());
	}

	/**
	 * Delivers a package broadcast to the receiver the manifest declares for it, as the system does;
	 * Robolectric's own delivery drops the filter's data scheme.
	 */
	private void packageBroadcast(String action, String packageName) throws Exception {
		// The package: URI is what lets the manifest filter's data scheme match.
		Intent intent = new Intent(action, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Confirms the manifest routes the broadcast to ActionReceiver before calling it directly.
		assertEquals(ActionReceiver.class.getName(), receivers.get(0).activityInfo.name);
		new ActionReceiver().onReceive(app, intent);
		GameHost.idle(100);
	}

	@Test
	public void receiverMarksInstallsReportsAndKeepsTheServiceRunning() throws Exception {
		// With a saved download, ADDED marks the package status 3 and reports type 16 with the
		// saved flag.
		GoogleDownloader.saveDownloadInfo(app, "com.example.fruitslash",
				new DownloadInfo(5, 2, "com.example.fruitslash", "game"));
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fruitslash");
		assertEquals(3, status("com.example.fruitslash"));
		Map<String, String> stat = ServiceHost.stat(server, "16");
		assertEquals("com.example.fruitslash", stat.get("p"));
		assertEquals("game", stat.get("flag"));
		assertTrue(broadcastSent(ApiHelper.packageAddOrDelete));
		List<String> started = new ArrayList<String>();
		// Drains every started service, recording an intent without a component by its action.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			started.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
		}
		assertTrue(started.contains(CoreService.class.getName()));
		assertTrue(started.contains(ServiceStarter.assistServiceClass));

		shadowOf(app).clearBroadcastIntents();
		// Removing a package triggers a table update broadcast.
		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.fruitslash");
		assertTrue(broadcastSent(ApiHelper.tableDataUpdate));

		// A connectivity change fetches both the installed-packages reply and the top list, with a
		// 10 s limit.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		GameHost.waitFor(() -> ApiHelper.readCache(ApiHelper.autoKey, app) != null
				&& ApiHelper.readCache(ApiHelper.topCacheKey, app) != null, 10000);
		assertNotNull(ApiHelper.readCache(ApiHelper.autoKey, app));
		assertNotNull(ApiHelper.readCache(ApiHelper.topCacheKey, app));
	}

	@Test
	public void serverRequestsAreCachedAndAFailedRequestLeavesTheCache() throws Exception {
		ServiceHost.cacheTable(app);
		// The test server's table holds 3 entries.
		assertEquals(3, new JSONObject((String) ApiHelper.readCache(ApiHelper.topCacheKey, app)).getJSONArray("list").length());
		ApiHelper.requestInstalledPackages(app);
		GameHost.waitFor(() -> ApiHelper.readCache(ApiHelper.autoKey, app) != null, 10000);
		assertTrue(new JSONObject((String) ApiHelper.readCache(ApiHelper.autoKey, app)).getInt("count") > 0);
		java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
		params.put("type", "20");
		params.put("p", "com.example.skyracer");
		ApiHelper.startStatReport(app, params);
		Map<String, String> stat = ServiceHost.stat(server, "20");
		assertEquals("com.example.skyracer", stat.get("p"));
		// channelId and version are filled in by startStatReport, since params lacks them.
		assertEquals("1001", stat.get("channelId"));
		assertEquals(CoreService.version, stat.get("version"));

		// A wap network with no proxy set connects directly.
		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// This network is reported as type 3, and a request on it still reaches the server.
		shadowOf(wap).setExtraInfo("cmwap");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
		assertEquals(3, ApiHelper.getNetworkType(app));
		assertTrue(ApiClient.httpGet(app, "http://127.0.0.1:8787/table?").contains("com.example.skyracer"));

		// A POST that the server refuses, and a body cut short, are failures.
		String[] refused = new String[1];
		// The POST runs on its own thread with a 10 s join. If it has not finished, refused[0] is
		// still null and the assert fails.
		Thread post = new Thread(() -> refused[0] = ApiClient.httpPost(app, "http://127.0.0.1:8787/missing?", new ArrayList<String>()));
		post.start();
		post.join(10000);
		assertEquals("err", refused[0]);
		// This one-shot server promises 100 bytes, sends 8 and closes, so the body is cut short.
		try (ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket socket = cut.accept()) {
					socket.getInputStream().read(new byte[4096]);
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"list\":".getBytes());
				} catch (IOException e) {
				}
			}).start();
			assertEquals("err", ApiClient.httpGet(app, "http://127.0.0.1:" + cut.getLocalPort() + "/table?"));
		}

		// With the server stopped, the table request fails. The old value is left in the cache
		// after 1.5 s.
		server.stop();
		ApiHelper.writeCache("old table", ApiHelper.topCacheKey, app);
		ApiHelper.requestTable(app, null);
		GameHost.idle(1500);
		assertEquals("old table", ApiHelper.readCache(ApiHelper.topCacheKey, app));
		// A key never written reads as null.
		assertNull(ApiHelper.readCache("missing", app));
	}
}
