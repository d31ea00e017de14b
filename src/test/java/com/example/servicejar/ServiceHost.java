package com.example.servicejar;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.PrivoTra.GameHost;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.robolectric.shadows.ShadowDownloadManager;

import promotion.PromotionServer;

/**
 * The host's part for the promotion service: the system DownloadManager that fetches and
 * announces downloads, and ways to look at pages and the stand-in server.
 */
public class ServiceHost {

	/** Fetches the download's address into its destination and announces that it ended. */
	public static void completeDownload(Context context, String packageName) throws Exception {
		long id = GoogleDownloader.getDownloadMap(context).get(packageName).downloadId;
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		GameHost.idle(50);
	}

	public static String requestedUrl(Context context, String packageName) {
		long id = GoogleDownloader.getDownloadMap(context).get(packageName).downloadId;
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return shadowOf(shadowOf(manager).getRequest(id)).getUri().toString();
	}

	public static void cacheTable(Context context) {
		ApiHelper.requestTable(context, null);
		GameHost.waitFor(() -> ApiHelper.readCache(ApiHelper.topCacheKey, context) != null, 10000);
	}

	/** The stat report of this type that reached the server, waiting for it a while. */
	public static Map<String, String> stat(PromotionServer server, String type) {
		Map<String, String>[] found = new Map[1];
		GameHost.waitFor(() -> {
			synchronized (server.stats) {
				for (Map<String, String> stat : server.stats) {
					if (type.equals(stat.get("type"))) {
						found[0] = stat;
					}
				}
			}
			return found[0] != null;
		}, 5000);
		return found[0];
	}

	public static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = webView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Forgets the icons held in memory, as a new process of the service does. */
	public static void newProcess() throws Exception {
		Field instance = BitmapCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Whether this process holds open a file of this name. */
	public static boolean isOpen(String name) {
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).toString().endsWith("/" + name)) {
					return true;
				}
			} catch (IOException e) {
				// closed meanwhile
			}
		}
		return false;
	}

	/** Calls a bridge method as the page's JavaScript does. */
	public static Object call(Object bridge, String name, Object... args) throws Exception {
		for (Method method : bridge.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
