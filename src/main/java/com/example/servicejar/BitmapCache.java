/*
 * Singleton that caches bitmaps in a soft-reference memory map and, when external storage is
 * mounted, as PNG files named by URL hash. getBitmap reads memory, then disk, and copies disk hits
 * into memory. The download methods fetch over HTTP, decode, and store in both tiers (optionally,
 * for the third). While a download runs its URL sits in loadingUrls, which isLoading reports. Two
 * of them broadcast a tableDataUpdate intent on success and on failure alike.
 */
package com.example.servicejar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BitmapCache {
	/**
	 * Created lazily by getInstance with a plain null check and no locking.
	 */
	private static BitmapCache instance = null;
	/**
	 * Static map keyed by the full URL and locked on itself; soft references let the GC reclaim
	 * bitmaps under memory pressure, so a hit can still come back empty.
	 */
	private static Map<String, SoftReference<Bitmap>> memoryCache;
	// 图片磁盘的目录设置
	private String cacheDir;
	/**
	 * Holds a URL from the start of a download call until it returns, on both the success and
	 * IOException paths.
	 */
	private Set<String> loadingUrls;
	// 是否有内存卡的标识
	private boolean externalStorageAvailable = false;

	private BitmapCache() {
		memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		// 判断内存卡
		boolean externalStorageAvailable = Environment
				.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED);
		loadingUrls = new HashSet<String>();
		// The local shadows the field, and only this branch sets the field, so the mount state is
		// read once for the singleton's life; when unmounted, cacheDir stays null and the disk
		// tier is never used.
		if (externalStorageAvailable) {
			this.externalStorageAvailable = true;
			cacheDir = Environment.getExternalStorageDirectory().toString()
					+ "/baoruan_download/SingleSpirit/table/";
			File dir;
			try {
				dir = new File(Environment.getExternalStorageDirectory(),
						"/baoruan_download/SingleSpirit/table/");
				if (!dir.exists())
					dir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	// 从本地内存中载入表格图片
	private Bitmap loadFromDisk(String url) {
		// 取得图片的名字
		String hashName = hashName(url);
		Bitmap bitmap = null;
		if (hashName != null) {
			// 解析图片的全路径
			StringBuilder builder = new StringBuilder(cacheDir).append("/")
					.append(hashName);
			String path = builder.toString();
			// A missing file throws FileNotFoundException, an IOException, so a disk miss returns
			// null after printing the trace.
			try {
				FileInputStream in = new FileInputStream(path);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	// 用图片地址的哈希值作为缓存文件名
	private static String hashName(String url) {
		// Uses String.hashCode, so URLs with equal hash codes share one file, and a negative hash
		// gives a name like "-123".
		StringBuilder builder = new StringBuilder(String.valueOf(url
				.hashCode()));
		return builder.toString();
	}

	// 从网络上下载表格图片，用于没有界面的更新
	public Bitmap downloadBitmap(String url, Context context) {
		try {
			Bitmap bitmap;
			// Opens a blocking connection on the calling thread, which Android rejects on the main
			// thread.
			loadingUrls.add(url);
			HttpURLConnection con = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream is = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			// The entry is stored even when decoding gave null; getBitmap then sees a null
			// referent and falls through to disk.
			memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
			if (externalStorageAvailable && bitmap != null) {
				String hashName = hashName(url);
				StringBuilder builder = new StringBuilder(cacheDir).append("/")
						.append(hashName);
				String path = builder.toString();
				FileOutputStream fos = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			}
			is.close();
			con.disconnect();
			loadingUrls.remove(url);
			Intent intent = new Intent(ApiHelper.tableDataUpdate);
			context.sendBroadcast(intent);
			return bitmap;
		} catch (IOException e) {
			// MalformedURLException is an IOException, so a bad URL also ends here.
			e.printStackTrace();
			loadingUrls.remove(url);
			Intent intent = new Intent(ApiHelper.tableDataUpdate);
			context.sendBroadcast(intent);
			return null;
		}

	}

	// 从网络上下载表格图片，用于有界面的更新，需要Handler
	public Bitmap downloadBitmapWithHandler(String url, Context context,
			Handler handler) {
		try {
			Bitmap bitmap;
			loadingUrls.add(url);
			HttpURLConnection con = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream is = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
			if (externalStorageAvailable && bitmap != null) {
				String hashName = hashName(url);
				StringBuilder builder = new StringBuilder(cacheDir).append("/")
						.append(hashName);
				String path = builder.toString();
				FileOutputStream fos = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			}
			// Message 10 goes out after caching and before the streams close; it is not sent on
			// failure.
			handler.sendEmptyMessage(10);

			is.close();
			con.disconnect();
			loadingUrls.remove(url);
			Intent intent = new Intent(ApiHelper.tableDataUpdate);
			context.sendBroadcast(intent);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			loadingUrls.remove(url);
			Intent intent = new Intent(ApiHelper.tableDataUpdate);
			context.sendBroadcast(intent);
			return null;
		}

	}

	// 从网络上下载图片，可选择是否写入缓存
	public Bitmap downloadBitmapOptionalCache(String url, boolean saveCache) {
		try {
			Bitmap bitmap;
			loadingUrls.add(url);
			HttpURLConnection con = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream is = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			// With saveCache false, neither tier is touched and no broadcast is sent.
			if (saveCache) {
				memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
				if (externalStorageAvailable && bitmap != null) {
					String hashName = hashName(url);
					StringBuilder builder = new StringBuilder(cacheDir)
							.append("/").append(hashName);
					String path = builder.toString();
					FileOutputStream fos = new FileOutputStream(path);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
				}
			}
			is.close();
			con.disconnect();
			loadingUrls.remove(url);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			loadingUrls.remove(url);
			return null;
		}

	}

	public boolean isLoading(String url) {
		return loadingUrls != null && loadingUrls.contains(url);
	}

	// 获取该表格的图片，不管是存在于内存中还是SD卡中，
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		// A present key can still yield null if the GC cleared the referent or the download
		// decoded null; both fall through to disk.
		if (memoryCache.containsKey(url)) {
			synchronized (memoryCache) {
				SoftReference<Bitmap> softReference = memoryCache.get(url);
				if (null != softReference) {
					bitmap = softReference.get();
					if (null != bitmap) {
						return bitmap;
					}
				}
			}
		}

		if (externalStorageAvailable) {
			bitmap = loadFromDisk(url);
			if (bitmap != null) {
				memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}
}
