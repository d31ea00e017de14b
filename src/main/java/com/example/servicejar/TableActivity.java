/*
 * Hosts a full-screen WebView that loads a bundled HTML detail page and registers a JavaScript
 * bridge, appDetail, through which the page queries, starts, cancels and deletes app downloads,
 * installs APKs and launches apps. Download records come from GoogleDownloader's map, keyed by
 * package name with a numeric status, and both the bridge methods and onResume read and rewrite
 * them. APK files are looked up by package name in one external-storage directory as
 * "<package>_0.apk". Each onResume reconciles the records with the files on disk, then from the
 * second resume on asks the page to refresh through callbackRefresh().
 */
package com.example.servicejar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableActivity extends Activity {

	ProgressBar progressBar;
	private String pageName;// 需要调转的页面名称
	/**
	 * Overwritten in onCreate by the "flag" extra, so it is null when that extra is absent; it is
	 * handed to GoogleDownloader and stored in restored DownloadInfo records.
	 */
	public String from = "detail";// 标识是否从详细页跳转过来的(默认来自详细页)
	/**
	 * Holds the application context, which the bridge methods use for toasts, system services and
	 * download-record access.
	 */
	Context context = null;
	/**
	 * Fetched lazily by delDownLoadingPackage the first time a running download is cancelled.
	 */
	DownloadManager downloadManager;
	PackageManager packageManager = null;
	String appId;
	/**
	 * The first onResume directly follows onCreate, so counting lets the page refresh be skipped
	 * until the user comes back to this activity.
	 */
	int resumeCount = 0;  //获取onResum 次数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this.getApplicationContext();
		// 设置要加载的页面--1
		 pageName = getIntent().getStringExtra("pagename");
		// 设置加载页面的ID--1
		 appId = getIntent().getStringExtra("id");
		 //来自哪个页面
		 from = getIntent().getStringExtra("flag");
		//初始化界面
		initViews();
		// 背景透明
		webView.setBackgroundColor(Color.TRANSPARENT);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 启用数据库
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// 开启DOM storage API 功能
		String dir = getFilesDir().getAbsolutePath() + "/webcache";
		settings.setDatabasePath(dir);
		settings.setAppCachePath(dir);
		settings.setAppCacheEnabled(true);
		// 用于访问Flash
		if (getSdkVersion() >= 14){
			settings.setPluginState(PluginState.ON);
			// 支持JS访问本地文件
			settings.setAllowFileAccess(true);
		}
		// 硬件加速
		if (getSdkVersion() >= 14){
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		// 新增三个属性
		StringBuffer userAgentBuf = new StringBuffer();
		String attr;

		// Builds a suffix appended to the default user agent; with imei "123", channel "abc" and
		// version "1.0" it ends with "|123|abc|1.0". It uses the NetworkState values as they are
		// at this moment, before getImei or getChannelId may fill them.
		userAgentBuf.append("|").append(NetworkState.imei).append("|")
				.append(NetworkState.channelId).append("|")
				.append(NetworkState.version);
		attr = userAgentBuf.toString();
		String ua = webView.getSettings().getUserAgentString();
		ua = ua + attr;
		settings.setUserAgentString(ua);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the bundled pages open in this view, since they reach the bridge.
				return !url.startsWith("file:///android_asset/CoreTop/");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Each page start shows the spinner and each finish hides it, so it is visible
				// only while a page loads.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}
		});
		// Registered before loadUrl so the page's scripts can reach the object under the name
		// "appDetail".
		webView.addJavascriptInterface(new appDetail(), "appDetail");
		 webView.loadUrl("file:///android_asset/CoreTop/detail/index.html");
	}

	protected void onResume() {
		super.onResume();
		// Records are reconciled with the files first, so the page's refresh reads the updated
		// statuses.
		syncDownloadStatus();
		resumeCount++;
		if (resumeCount >= 2&& null != webView) {
			webView.loadUrl("javascript:callbackRefresh()");
		}
	};
	
	private WebView webView;
	
	class appDetail {
		
		/**
		 * 删除已下载文件
		 * 
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean delPackage(String packageName) {
			HashMap<String, DownloadInfo> infoMap = GoogleDownloader.getDownloadMap(context);
			DownloadInfo info;
			info = infoMap.get(packageName);
			if (info == null) {
				return false;
			}
			// Only a record with status 2 or 3 whose APK file exists is changed: status 2 becomes
			// 0 and status 3 becomes 4. No record, any other status or a missing file gives false.
			if (info.status == 2) {
				File file = getApkFile(packageName);
				if (file != null && file.exists()) {
					file.delete();
					info.status = 0;
					GoogleDownloader.updateDownloadInfo(context, packageName, info);
					return true;
				}
			}else if (info.status == 3) {
				File file = getApkFile(packageName);
				if (file != null && file.exists()) {
					file.delete();
					info.status = 4;
					GoogleDownloader.updateDownloadInfo(context, packageName, info);
					return true;
				}
			}
			return false;
		}
		
		/**
		 * 删除正在下载的文件
		 * 
		 * @param packageName
		 * @param appName
		 * @return
		 */
		@JavascriptInterface
		public boolean delDownLoadingPackage(String packageName, String appName) {
			HashMap<String, DownloadInfo> infoMap = GoogleDownloader.getDownloadMap(context);
			DownloadInfo info = infoMap.get(packageName);
			if (info == null) {
				return false;
			}
			if (info.status == 1) {
				if (downloadManager == null) {
					downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				}
				// The record is reset to 0 only when it has a positive download id and
				// DownloadManager reports at least one row removed; otherwise it stays unchanged
				// and false is returned.
				if (info.downloadId > 0 && downloadManager.remove(info.downloadId) > 0) {
					info.status = 0;
					GoogleDownloader.updateDownloadInfo(context, packageName, info);
					Toast.makeText(context, "亲，" + appName + "已取消下载！",Toast.LENGTH_SHORT).show();
					return true;
				}
			}
			return false;
		}
		
		/**
		 * 下载
		 * 
		 * @param packageName
		 * @param fileName
		 * @param uri
		 * @return
		 */
		@JavascriptInterface
		public boolean down(String packageName, String fileName, String uri) {
			// A network type of -1 is treated as no connection and is checked before storage, so
			// only one toast shows.
			if (ApiHelper.getNetworkType(context) == -1) {
				Toast.makeText(context, "亲，没有网络哦！", Toast.LENGTH_LONG).show();
				return false;
			} else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(context, "亲，找不到手机的SD卡！", Toast.LENGTH_LONG).show();
				return false;
			}
			GoogleDownloader gp = new GoogleDownloader(context, uri, packageName, fileName,from);
			gp.start();
			//记录当前下载的信息
			PrefsUtil.putPreference(context, PrefsUtil.packNameKey,packageName, fileName);
			return true;
		}
		
		/**
		 * 返回版本号
		 * 
		 * @return
		 */
		@JavascriptInterface
		public String getVersion() {
			return CoreService.version;
		}
		
		@JavascriptInterface
		public String getImei() {
			// Fills the shared NetworkState.imei only while it is the empty string, so the device
			// id is built at most once while it stays set.
			if ("".equals(NetworkState.imei)) {
				NetworkState.imei = ApiHelper.buildDeviceId(context);
			}
			return NetworkState.imei;
		}
		
		@JavascriptInterface
		public String getChannelId() {
			if ("".equals(NetworkState.channelId)) {
				try {
					// On IOException channelId stays empty, so it is returned empty now and
					// parsing is tried again on the next call.
					NetworkState.channelId = ApiClient.parseChannelId(context.getAssets().open("CoreTop/res/strings.xml"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return NetworkState.channelId;
		}
		
		@JavascriptInterface
		public boolean open(String packageName){
			String appName;
			if (packageName != null && !"".equals(packageName)) {
				// getLauncherActivityName returns "" when the package has no launcher activity;
				// false is returned only for a null or empty name or when createComponentIntent
				// yields null.
				appName = getLauncherActivityName(context, packageName);
				Intent intent = TopActivity.createComponentIntent(packageName,appName);
				if (intent == null) {
					return false;
				}
				startActivity(intent);
			}else {
				return false;
			}
			return true;
		}
		
		/**
		 * 是否已安装
		 * 
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isInstall(String packageName) {
			PackageInfo packageInfo;
			if (packageName != null && !"".equals(packageName)) {
				if (packageManager == null) {
					packageManager = getPackageManager();
				}
				try {
					// NameNotFoundException means the package is not installed, so it maps to
					// false.
					packageInfo = packageManager.getPackageInfo(packageName, 0);
				} catch (NameNotFoundException e) {
					packageInfo = null;
				}
				if (packageInfo != null) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}
		
		/**
		 * 下载的安装包是否存在, 判断某包是否已完整下载
		 * 
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isExistsPackage(String packageName) {
			if (packageName != null && !"".equals(packageName)) {
				File file = getApkFile(packageName);
				if (file != null && file.exists()) {
					return true;
				} else {
					// A missing file also resets the stored status through resetPackageStatus, so
					// this query can rewrite the record.
					resetPackageStatus(packageName);
				}
			}
			return false;
		}
		
		/**
		 * 判断某包是否完成下载
		 * 
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isDownSuccess(String packageName) {
			HashMap<String, DownloadInfo> infoMap;
			DownloadInfo info;
			if (packageName != null && !"".equals(packageName)) {
				infoMap = GoogleDownloader.getDownloadMap(context);
				// With no map or no record, restoreDownloadedPackage creates a status-2 record if
				// the APK is on disk, so an existing file alone makes this return true.
				if (infoMap == null) {
					return restoreDownloadedPackage(packageName);
				}
				info = infoMap.get(packageName);
				if (info != null) {
					// A record counts as complete only at status 2; the record wins over the file
					// here, which is not checked.
					return (info.status == 2);
				} else {
					return restoreDownloadedPackage(packageName);
				}
			}
			return false;
		}
		
		/**
		 * 判断某包是否正在下载
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isDownStatus(String packageName) {
			HashMap<String, DownloadInfo> infoMap;
			DownloadInfo info;
			if (packageName != null && !"".equals(packageName)) {
				infoMap = GoogleDownloader.getDownloadMap(context);
				if (infoMap == null) {
					return false;
				} else {
					info = infoMap.get(packageName);
					if (info != null) {
						// Only status 1 is reported as downloading; a missing map or record gives
						// false.
						return (info.status == 1);
					}
				}
			}
			return false;
		}
		
		/**
		 * 安装某包
		 * 
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean install(String packageName) {
			if (packageName != null && !"".equals(packageName)) {
				File file = getApkFile(packageName);
				if (file != null && file.exists()) {
					// The file must exist before the installer is asked, so false means no file
					// was found for the package.
					GoogleDownloader.installApk(file, context);
					return true;
				} else {
					return false;
				}
			}
			return false;
		}
		
		@JavascriptInterface
		public String getFrom(){
			return from;
		}
		
		@JavascriptInterface
		public String getId(){
			return appId;
		}
		
	}

	private void initViews() {
		// The WebView fills the layout and the progress bar is added after it, so it draws
		// centered on top.
		RelativeLayout RL = new RelativeLayout(this);
		RL.setBackgroundColor(Color.WHITE);
		LayoutParams lp = null;
		webView = new WebView(this);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		webView.setVerticalScrollBarEnabled(false);
		RL.addView(webView, lp);

		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleLarge);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		RL.addView(progressBar, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		setContentView(RL, lp);
	}
	
	/**
	 * 获取此安卓设备的SDK版本。
	 * 
	 * @return the SDK version
	 */
	public int getSdkVersion() {
		// Falls back to 0 when Build.VERSION.SDK is not an integer string.
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return sdkVersion;
	}

	public static String getLauncherActivityName(Context context,
			String packageName) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				mainIntent, 0);
		// Only the first activity resolved for MAIN/LAUNCHER in the package is used; "" is
		// returned when none resolves.
		if (list != null && list.size() > 0) {
			Iterator<ResolveInfo> it = list.iterator();
			// 只取第一个结果
			if (it.hasNext()) {
				ResolveInfo rinfo = it.next();
				if (rinfo != null) {
					return rinfo.activityInfo.name;
				}
			}
		}
		return "";
	}
	
	@SuppressLint("NewApi") /*
	 * 文件已存在但没有下载记录时，补充一条已下载的记录
	 */
	public boolean restoreDownloadedPackage(String packageName) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = getApkFile(packageName);
			if (file != null && file.exists()) {
				// Uses download id -1 because the file has no DownloadManager job, status 2 and
				// the current from value.
				GoogleDownloader.saveDownloadInfo(context, packageName, new DownloadInfo(-1L, 2,packageName, from));
				return true;
			} 
		}
		return false;
	}
	
	@SuppressLint("NewApi") /*
	 * 检查下载记录对应的文件是否存在，如果文件已被删除，更新其下载状态
	 */
	public void syncDownloadStatus() {
		HashMap<String, DownloadInfo> infoMap = GoogleDownloader.getDownloadMap(context);
		if (infoMap == null) {
			return;
		}
		File file;
		String packageName;
		String fileSuffix = ".apk";
		// Status 1 is checked against the temporary file, GoogleDownloader.tempSuffix appended,
		// while 2 and 3 are checked against the final APK; a missing file turns 1 or 2 into 0 and
		// 3 into 4.
		for (Map.Entry<String, DownloadInfo> entry : infoMap.entrySet()) {
			DownloadInfo info = entry.getValue();
			if (info.status == 1) {
				packageName = entry.getKey();
				// The directory and "<package>_0" name match getApkFile, but this path is built
				// directly without its canonical-path check.
				file = new File(Environment.getExternalStorageDirectory()
						+ "/baoruan_download/SingleSpirit/", packageName + "_0" + ".apk"
						+ GoogleDownloader.tempSuffix);
				if (!file.exists()) {
					info.status = 0;
					GoogleDownloader.updateDownloadInfo(context, packageName,
							info);
				}
			} else if (info.status == 2) {
				packageName = entry.getKey();
				file = new File(Environment.getExternalStorageDirectory()
						+ "/baoruan_download/SingleSpirit/", packageName + "_0" + fileSuffix);
				if (!file.exists()) {
					info.status = 0;
					GoogleDownloader.updateDownloadInfo(context, packageName,
							info);
				}
			} else if (info.status == 3) {
				packageName = entry.getKey();
				file = new File(Environment.getExternalStorageDirectory()
						+ "/baoruan_download/SingleSpirit/", packageName + "_0" + fileSuffix);
				if (!file.exists()) {
					info.status = 4;
					GoogleDownloader.updateDownloadInfo(context, packageName,
							info);
				}
			}
		}
	}
	
	private File getApkFile(String packageName) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/baoruan_download/SingleSpirit/");
		File file = new File(dir, packageName + "_0" + ".apk");
		try {
			// Rejects names that resolve outside the directory: "../x" gives "x_0.apk" one level
			// up, whose canonical path lacks the directory prefix, so null is returned. Callers
			// treat null as a missing file.
			if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
				return null;
			}
		} catch (IOException e) {
			// A failed path resolution is also reported as null, the same as a missing file.
			return null;
		}
		return file;
	}
	
	// 重置某包的下载状态（状态为1和3的除外）
	public void resetPackageStatus(String packageName) {
		HashMap<String, DownloadInfo> infoMap = GoogleDownloader.getDownloadMap(context);
		if (infoMap == null) {
			return;
		}
		DownloadInfo info = infoMap.get(packageName);
		if (info != null) {
			// Records with status 1 or 3 are left alone; any other status is set to 0 and written
			// with saveDownloadInfo, not updateDownloadInfo.
			if (info.status != 3 && info.status != 1) {
				info.status = 0;
				GoogleDownloader.saveDownloadInfo(context, packageName, info);
			}
		}
	}
	
}
