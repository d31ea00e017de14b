package com.example.servicejar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.PrivoTra.EntryActivity;
import com.PrivoTra.GameHost;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import promotion.PromotionServer;

/**
 * Drives CoreService under Robolectric against a PromotionServer on port 8787, which is started
 * and stopped around every test.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
	private Application app;
	private PromotionServer server;
	private ServiceController<CoreService> controller;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		GameHost.prepareDevice();
		server = new PromotionServer(8787);
		server.start();
	}

	@After
	public void tearDown() {
		// controller stays null in tests that never start the service, and then there is nothing
		// to destroy.
		if (controller != null) {
			controller.destroy();
		}
		server.stop();
	}

	/**
	 * Creates and starts the service with the given intent, which may be null. It then idles 100
	 * ms so that work posted at start runs.
	 */
	private CoreService startService(Intent intent) {
		controller = Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1);
		GameHost.idle(100);
		return controller.get();
	}

	/**
	 * Caches the table, then waits up to 5 s for the service to show its popup from it.
	 */
	private CoreService serviceWithTable() {
		CoreService service = startService(null);
		ServiceHost.cacheTable(app);
		GameHost.waitFor(() -> service.popupView.getVisibility() == View.VISIBLE, 5000);
		return service;
	}

	/**
	 * Down time is always 0 and event time is as given, so the time gaps between calls shape the
	 * gesture.
	 */
	private static void touch(View view, int action, long time, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void entryScreenStartsTheServiceWhichShowsTheFloatingIcon() {
		Robolectric.buildActivity(EntryActivity.class).setup();
		CoreService service = startService(shadowOf(app).getNextStartedService());
		WindowManager windowManager = (WindowManager) app.getSystemService(app.WINDOW_SERVICE);

		// The floating view must be among the views added to the window manager, not only built.
		assertTrue(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews().contains(service.floatView));
		assertEquals(View.VISIBLE, service.floatView.getVisibility());
		assertTrue(CoreService.floatStarted);
	}

	@Test
	public void tappingTheIconOpensThePageOfTheLaunchModeAndReportsIt() throws Exception {
		CoreService service = startService(null);
		// extraC and extraC2 are passed on as the "c" and "c2" extras of the opened page.
		service.extraC = "3";
		service.extraC2 = "7";
		service.dragAnchor.performClick();
		Intent games = shadowOf(app).getNextStartedActivity();
		assertEquals(TopActivity.class.getName(), games.getComponent().getClassName());
		assertEquals("3", games.getStringExtra("c"));
		assertEquals("7", games.getStringExtra("c2"));
		assertEquals(app.getPackageName(), ServiceHost.stat(server, "14").get("p"));
		GameHost.idle(500);
		assertTrue(service.floatHidden);
		assertEquals(View.GONE, service.floatView.getVisibility());

		// With launchMode 1, a tap opens ApplyActivity instead of TopActivity.
		service.launchMode = 1;
		service.dragAnchor.performClick();
		assertEquals(ApplyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(ServiceHost.stat(server, "33"));

		// With no active network, no page opens and only the toast appears.
		shadowOf((ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		service.dragAnchor.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("亲，你的网络有问题哦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void draggingMovesTheIconATapRestoresItAndAFlingCarriesItToAnEdge() {
		CoreService service = startService(null);
		View icon = service.dragAnchor;
		int startX = service.layoutParams.x;
		int startY = service.layoutParams.y;

		// Moves of one or two pixels count as a tap: the icon stays put and dragging stays false.
		touch(icon, MotionEvent.ACTION_DOWN, 0, startX + 10, startY + 10);
		touch(icon, MotionEvent.ACTION_MOVE, 10, startX + 12, startY + 11);
		touch(icon, MotionEvent.ACTION_UP, 20, startX + 11, startY + 10);
		assertEquals(startX, service.layoutParams.x);
		assertEquals(startY, service.layoutParams.y);
		assertFalse(service.dragging);

		touch(icon, MotionEvent.ACTION_DOWN, 100, startX + 10, startY + 10);
		// Once dragging, x follows the touch point less the icon width. For example, with startX
		// 500 and width 48 it becomes 352.
		touch(icon, MotionEvent.ACTION_MOVE, 150, startX - 100, startY + 5);
		assertEquals(startX - 100 - icon.getWidth(), service.layoutParams.x);
		assertTrue(service.dragging);
		// A fast release carries the icon to the left edge (x 0) within 3 s.
		touch(icon, MotionEvent.ACTION_UP, 200, startX - 200, startY + 5);
		GameHost.idle(3000);
		assertEquals(0, service.layoutParams.x);
	}

	@Test
	public void popupCardsFromTheTableDownloadOrOpenAndHide() throws Exception {
		CoreService service = serviceWithTable();
		// The table's first card is the detail card, and the other is the recommend card.
		assertEquals("com.example.fruitslash", service.detailPackage);
		assertEquals("Sky Racer", service.recommendText.getText().toString());
		assertTrue(CoreService.detailShowing);

		((View) service.detailText.getParent()).performClick();
		// A click on a not-installed card downloads (status 1) from its table URL with
		// flag=detail. It also records the package as shown, reports type 20 and hides the popup.
		assertEquals(1, GoogleDownloader.getDownloadMap(app).get("com.example.fruitslash").status);
		assertEquals("http://127.0.0.1:8787/down?&flag=detail&id=1", ServiceHost.requestedUrl(app, "com.example.fruitslash"));
		assertTrue(((java.util.List<?>) ApiHelper.readCache(ApiHelper.tableShowPackageKey, app)).contains("com.example.fruitslash"));
		assertEquals("com.example.fruitslash", ServiceHost.stat(server, "20").get("p"));
		assertEquals(View.GONE, service.popupView.getVisibility());
		assertFalse(CoreService.detailShowing);

		// Once the recommended package is installed, an update moves the detail card to it with
		// detailInstalled "1". A click then opens its page by id instead of downloading.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.skyracer";
		shadowOf(app.getPackageManager()).installPackage(installed);
		app.sendBroadcast(new Intent(ApiHelper.tableDataUpdate));
		GameHost.idle(100);
		assertEquals("com.example.skyracer", service.detailPackage);
		assertEquals("1", service.detailInstalled);
		((View) service.detailText.getParent()).performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(TableActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));

		// A further update moves the detail card on and hides the recommend card while the popup
		// stays. The back key hides the popup.
		app.sendBroadcast(new Intent(ApiHelper.tableDataUpdate));
		GameHost.idle(100);
		assertEquals("com.example.notepad", service.detailPackage);
		assertEquals(View.GONE, service.recommendCard.getVisibility());
		assertEquals(View.VISIBLE, service.popupView.getVisibility());
		service.popupView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		GameHost.idle(100);
		assertEquals(View.GONE, service.popupView.getVisibility());
	}

	@Test
	public void recommendCardDownloadsAndReports() throws Exception {
		CoreService service = serviceWithTable();
		service.recommendCard.performClick();
		GameHost.idle(100);
		assertEquals("http://127.0.0.1:8787/down?&flag=recomment_pic&id=2", ServiceHost.requestedUrl(app, "com.example.skyracer"));
		assertEquals("com.example.skyracer", ServiceHost.stat(server, "25").get("p"));
		assertEquals(View.GONE, service.popupView.getVisibility());
	}

	@Test
	public void screenAndServiceBroadcastsReachTheirMessages() throws Exception {
		CoreService service = startService(null);
		// Message 10 is queued so the screen-off broadcast can be seen removing it.
		service.handler.sendEmptyMessageDelayed(10, 5000);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		GameHost.idle(50);
		assertEquals(View.GONE, service.floatView.getVisibility());
		assertFalse(service.handler.hasMessages(10));
		assertFalse(CoreService.floatStarted);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		GameHost.idle(50);
		assertTrue(CoreService.floatStarted);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		GameHost.idle(50);
		assertTrue(service.handler.hasMessages(3));
		// USER_PRESENT queues message 3, and the icon shows once 1.1 s have passed.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		assertEquals(View.VISIBLE, service.floatView.getVisibility());
		assertFalse(service.handler.hasMessages(3));

		service.floatView.setVisibility(View.GONE);
		app.sendBroadcast(new Intent(ApiHelper.showFloating));
		GameHost.idle(50);
		assertEquals(View.VISIBLE, service.floatView.getVisibility());

		// The extras are reported as stat type 15 under p, c and cid.
		app.sendBroadcast(new Intent(ApiHelper.autoCapacityAdd).putExtra("packageName", "com.example.notepad")
				.putExtra("channelId", "3").putExtra("cid", "7"));
		Map<String, String> stat = ServiceHost.stat(server, "15");
		assertEquals("com.example.notepad", stat.get("p"));
		assertEquals("3", stat.get("c"));
		assertEquals("7", stat.get("cid"));

		// The update refetches the top list. extraC and NetworkState.cid then take the values the
		// server sends.
		app.sendBroadcast(new Intent(ApiHelper.autoCapacityUpdate));
		GameHost.waitFor(() -> ApiHelper.readCache(ApiHelper.topCacheKey, app) != null, 5000);
		GameHost.idle(100);
		assertEquals("3", service.extraC);
		assertEquals("7", NetworkState.cid);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void missingIconsAreFetchedOffTheMainThreadAndShown() throws Exception {
		// Starts as a new process so both icons have to be fetched.
		ServiceHost.newProcess();
		CoreService service = serviceWithTable();
		GameHost.waitFor(() -> service.detailIcon.getDrawable() != null && service.recommendIcon.getDrawable() != null, 5000);
		assertNotNull(service.detailIcon.getDrawable());
		assertNotNull(service.recommendIcon.getDrawable());

		// The icon's disk copy is closed once written, and once read back in a new process.
		String icon = "http://127.0.0.1:8787/icon?id=1";
		// The disk copy is named by the URL's hashCode.
		assertFalse(ServiceHost.isOpen(String.valueOf(icon.hashCode())));
		ServiceHost.newProcess();
		assertNotNull(BitmapCache.getInstance().getBitmap(icon));
		assertFalse(ServiceHost.isOpen(String.valueOf(icon.hashCode())));

		// A reply that is no picture is a failed fetch.
		String table = "http://127.0.0.1:8787/table?";
		assertNull(BitmapCache.getInstance().downloadBitmapWithHandler(table, app, service.handler));
		// A failed fetch also clears the loading mark for that URL.
		assertFalse(BitmapCache.getInstance().isLoading(table));
	}
}
