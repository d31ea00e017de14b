/*
 * Full-screen portrait activity that shows bundled HTML pages in a WebView and gives them a
 * JavaScript bridge named "appTop" to check installed apps, start, cancel, install and delete APK
 * downloads, and read cached data. Download state is the map from GoogleDownloader.getDownloadMap,
 * keyed by package name, whose DownloadInfo records carry a numeric status. Each APK is looked for
 * as "<package>_0.apk" in one fixed external-storage folder, and several methods bring the status
 * back in line with whether that file exists. Pausing, the back key or the page's close call
 * finishes the activity and broadcasts showFloating.
 */
package com.example.servicejar;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity extends Activity {
	/**
	 * Static, so it is shared by every instance; it is passed to each GoogleDownloader and stored
	 * in records that restoreDownloadRecord recreates.
	 */
	public static String appType="soft";//软件，游戏
	private WebView webView;
	Context context = null;
	ProgressBar progressBar;
	/**
	 * Filled from the "isPackageManage" extra in onCreate, defaulting to "no"; isDownloadManage
	 * reports true only for exactly "yes".
	 */
	String packageManageFlag="no";
	DownloadManager downloadManager;
	/**
	 * Created while the activity is built, so it runs on the UI thread; the bridge's loadSuccess
	 * sends message 3 here because bridge methods are not called on that thread. Other message
	 * codes are ignored.
	 */
	public Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==3) {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	};
	/**
	 * Counts onResume calls; the first one follows the initial page load in onCreate, so only
	 * later resumes ask the page to refresh.
	 */
	int resumeCount=0;
	/**
	 * Left null until isInstall first needs it.
	 */
	PackageManager packageManager=null;
	/**
	 * Returns null when either name is null or empty, so callers must check before starting it;
	 * for example, getLauncherActivity's "" for an app with no launcher activity ends here.
	 */
	public static Intent buildLaunchIntent(String packageName, String activityName) {
		if (packageName == null || packageName.equals("") || activityName == null || activityName.equals("")) {
			return null;
		}
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launch.setClassName(packageName, activityName);
		return launch;
	}
	/**
	 * Queries activities of the given package that handle MAIN with the LAUNCHER category and
	 * returns the class name of the first match. It returns "" when nothing matches, never null.
	 */
	public static String getLauncherActivity(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        
        List<ResolveInfo> info = pm.queryIntentActivities(intent, 0);
        if (info == null || info.size() <= 0) {
            return "";
        }
        
        // With several launcher activities, the order returned by queryIntentActivities decides
        // which one is used.
        ResolveInfo ri = info.iterator().next();
        if (ri != null) {
            return ri.activityInfo.name;
        }
        return "";
    }
	/**
	 * Puts the WebView filling a white RelativeLayout with a large ProgressBar centred above it;
	 * onCreate needs webView and progressBar set by this before it configures them.
	 */
	private void createWebLayout() {
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setBackgroundColor(Color.WHITE);

		webView = new WebView(this);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		webView.setVerticalScrollBarEnabled(false);
		mainLayout.addView(webView, rllp);

		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
		LayoutParams process_par = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		process_par.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.addView(progressBar, process_par);
		LayoutParams fll = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		fll.addRule(RelativeLayout.CENTER_IN_PARENT);
		setContentView(mainLayout, fll);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = getApplicationContext();
		packageManageFlag=getIntent().getStringExtra("isPackageManage");
		if (packageManageFlag == null) {
			packageManageFlag="no";

		}
		ApiHelper.getNetworkType(context);
		createWebLayout();
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);

		ws.setRenderPriority(RenderPriority.HIGH);

		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setDomStorageEnabled(true);

		ws.setDatabaseEnabled(true);
		// The WebView database and the app cache share one folder under the app's internal files
		// directory.
		String appCacheDir = this.getFilesDir().getAbsolutePath() + "/webcache";
		ws.setDatabasePath(appCacheDir);
		ws.setAppCachePath(appCacheDir);
		ws.setAppCacheEnabled(true);

		// getSdkVersion returns 0 when the version string cannot be parsed, which skips both of
		// these blocks.
		if (getSdkVersion() >= 14) {
			ws.setPluginState(PluginState.ON);
			ws.setAllowFileAccess(true);
		}

		if (getSdkVersion() >= 14) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		// The default user agent gets "|imei|channelId|cid" from NetworkState appended, for
		// example a default agent followed by "|123|45|6". It is built once here, so NetworkState
		// values filled in later by the bridge do not change it.
		StringBuffer addUserAgent = new StringBuffer();
		addUserAgent.append("|");
		addUserAgent.append(NetworkState.imei);
		addUserAgent.append("|");
		addUserAgent.append(NetworkState.channelId);
		addUserAgent.append("|");
		addUserAgent.append(NetworkState.cid);
		String oldUa=webView.getSettings().getUserAgentString();
		LogUtil.logInfo("ua", oldUa+addUserAgent.toString());
		ws.setUserAgentString(oldUa+addUserAgent.toString());

		webView.setWebViewClient(new WebViewClient() {

			// Returning true stops the WebView from loading the URL and nothing else handles it,
			// so any link outside that asset folder simply does nothing.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the bundled pages open in this view, since they reach the bridge.
				return !url.startsWith("file:///android_asset/CoreTop/");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The spinner is shown on every page start and hidden on every finish; loadSuccess
				// can hide it earlier.
				progressBar.setVisibility(View.GONE);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

		});
		// Only methods marked @JavascriptInterface are callable from page scripts; they reach the
		// activity's fields and helpers directly.
		webView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public String getCacheDefaultData() {
				String result = null;
				Object object = ApiHelper.readCache(ApiHelper.topCacheKey, context);
				if (object != null && object instanceof String) {
					result = (String) object;
				}
				return result;
			}

			@JavascriptInterface
			public boolean isInstall(String packageName) {
				boolean result = false;
				if (packageName != null && !"".equals(packageName)) {
					if (packageManager == null) {
						packageManager = getPackageManager();
					}
					PackageInfo packageInfo = null;
					try {
						packageInfo = packageManager.getPackageInfo(packageName, 0);
					} catch (NameNotFoundException e) {
						packageInfo = null;
					}
					if (packageInfo != null) {
						result = true;
					}
				}
				return result;
			}

			@JavascriptInterface
			public boolean open(String packageName) {
				boolean result = false;
				if (packageName != null && !"".equals(packageName)) {
					Intent intent = ApplyActivity.buildLaunchIntent(packageName, ApplyActivity.getLauncherActivity(context, packageName));
					if (intent != null) {
						startActivity(intent);
						result = true;
					}
				}
				return result;
			}

			@JavascriptInterface
			public boolean isExistsPackage(String packageName) {
				boolean result = false;
				if (packageName != null && !"".equals(packageName)) {
					String downloadPath = Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/";
					File downloadFile = new File(downloadPath, packageName + "_0" + ".apk");
					if (downloadFile.exists()) {
						result = true;
					} else {
						resetDownloadStatus(packageName);
					}
				}
				return result;
			}

			/**
			 * 是否下载成功
			 */
			@JavascriptInterface
			public boolean isDownSuccess(String packageName) {
				boolean result = false;
				if (packageName != null && !"".equals(packageName)) {
					HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
					if (informMap != null) {
						DownloadInfo info = informMap.get(packageName);
						if (info != null) {
							result = info.status == 2;
						} else {
							result = restoreDownloadRecord(packageName);
						}
					} else {
						result = restoreDownloadRecord(packageName);
					}
				}
				return result;
			}

			/**
			 * 是否下载中
			 */
			@JavascriptInterface
			public boolean isDownStatus(String packageName) {
				boolean result = false;
				if (packageName != null && !"".equals(packageName)) {
					HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
					DownloadInfo info;
					if (informMap != null) {
						info = informMap.get(packageName);
						if (info != null) {
							result = info.status == 1;
						}
					}
				}
				return result;
			}

			@JavascriptInterface
			public String getVersion() {
				return CoreService.version;
			}

			@JavascriptInterface
			public String getImei() {
				// When empty, the device id is built once and stored in the shared NetworkState
				// field for later calls.
				if ("".equals(NetworkState.imei)) {
					NetworkState.imei = ApiHelper.buildDeviceId(context);
				}
				return NetworkState.imei;
			}

			@JavascriptInterface
			public String getChannelId() {
				// The channel id is parsed from the bundled CoreTop/res/strings.xml only while
				// empty; on IOException it stays as it was and is returned unchanged.
				if ("".equals(NetworkState.channelId)) {
					try {
						NetworkState.channelId = ApiClient.parseChannelId(context.getAssets().open("CoreTop/res/strings.xml"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return NetworkState.channelId;
			}

			@JavascriptInterface
			public void loadSuccess() {
				handler.sendEmptyMessage(3);
			}

			@JavascriptInterface
			public void close() {
				exitAndNotify();
			}

			@JavascriptInterface
			public boolean down(String channelId, String cid, String url, String packageName, String appName) {
				boolean result = false;
				if (NetworkState.networkType == -1) {
					Toast.makeText(context, "亲，没有网络哦！", Toast.LENGTH_LONG).show();
				} else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(context, "亲，找不到手机的SD卡！", Toast.LENGTH_LONG).show();
				} else {
					new GoogleDownloader(context, url, packageName, appName, ApplyActivity.appType).start();
					PrefsUtil.putPreference(context, PrefsUtil.packNameKey, packageName, appName);

					Intent intent=new Intent(ApiHelper.autoCapacityAdd);
					intent.putExtra("packageName", packageName);
					intent.putExtra("channelId", channelId);
					intent.putExtra("cid", cid);
					context.sendBroadcast(intent);

					result = true;
				}
				return result;
			}

			@JavascriptInterface
			public String getAppCid() {
				// Both of these return the constant "0".
				return "0";
			}

			@JavascriptInterface
			public String getAppChannelId() {
				return "0";
			}
			
			@JavascriptInterface
			public boolean isDownloadManage() {
				return "yes".equals(packageManageFlag);
			}
			
			@JavascriptInterface
			public String getNotInstallPackages() {
				 return getNotInstallPackagesJson();
			}
			
			@JavascriptInterface
			public String getDownLoadingPackages() {
				 return getDownLoadingPackagesJson();
			}
			
			@JavascriptInterface
			public boolean delDownLoadingPackage(final String packageName,String appName) {
				boolean result = false;
				DownloadInfo info = GoogleDownloader.getDownloadMap(context).get(packageName);
				if(info == null){
					result = false;
				}else if(info.status == 1){
					if(downloadManager == null){
						downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					}
					if(info.downloadId > 0 && downloadManager.remove(info.downloadId) > 0){
						info.status = 0;
						GoogleDownloader.updateDownloadInfo(context, packageName, info);
						Toast.makeText(context, "亲，" + appName+ "已取消下载！", Toast.LENGTH_SHORT).show();
						result = true;
					}else{
						result = false;
					}
				}
				return result;
			}
			
			@JavascriptInterface
			public boolean delPackage(String packageName,String appName) {
				boolean result = false;
				if (packageName != null && !"".equals(packageName)) {
					HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
					DownloadInfo info = null;
					if (informMap != null) {
						info = informMap.get(packageName);
					}
					if (info == null) {
						result = false;
					} else {
						if (info != null && info.status == 2) {
							File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/", packageName + "_0" + ".apk");
							if (files.exists()) {
								files.delete();
								info.status = 0;
								GoogleDownloader.updateDownloadInfo(context, packageName, info);
								Toast.makeText(context, "亲，" + appName+ "的安装包已删除！", Toast.LENGTH_SHORT).show();
								result = true;

							}
						} else if (info != null && info.status == 3) {
							File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/", packageName + "_0" + ".apk");
							if (files.exists()) {
								files.delete();
								info.status = 4;
								GoogleDownloader.updateDownloadInfo(context, packageName, info);
								Toast.makeText(context, "亲，" + appName+ "的安装包已删除！", Toast.LENGTH_SHORT).show();
								result = true;
							}
						}
					}
				}
				return result;
			}

			@JavascriptInterface
			public boolean install(String packageName) {
				boolean result = false;
				if (packageName != null && !"".equals(packageName)) {
					File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/", packageName + "_0" + ".apk");
					if (files.exists()) {
						GoogleDownloader.installApk(files, context);
						result = true;
					}
				}
				return result;
			}

			@JavascriptInterface
			public void delAllPackage() {
				deleteDownloadedFiles();
			}

		}, "appTop");
		// Loaded only after the client and bridge are attached, so the first page can already call
		// appTop.
		webView.loadUrl("file:///android_asset/CoreTop/softTop/index.html");
	}
	

	/**
	 * Called from every onResume so records reflect files removed while the activity was away. For
	 * example, a status-2 record for com.foo whose com.foo_0.apk is gone becomes 0; records in
	 * status 0 or 4 are never touched.
	 */
	public void resetMissingFiles() {
		HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
		if (informMap != null) {
			for (Map.Entry<String, DownloadInfo> entry : informMap.entrySet()) {
				DownloadInfo info = entry.getValue();
				if (info.status == 1) {//下载中但临时文件不存在的回退为未下载
					String packageName = entry.getKey();
					
					// A running download is checked through its temporary file, the APK name plus
					// GoogleDownloader.tempSuffix, not the final APK.
					File downloadFile =new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/",packageName + "_0" + ".apk" + GoogleDownloader.tempSuffix);
					if (!downloadFile.exists()) {
						info.status = 0;
						GoogleDownloader.updateDownloadInfo(context, packageName, info);
					}
				} else if (info.status == 2) {//下载完成但安装包不存在的回退为未下载
					String packageName = entry.getKey();
					File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/" , packageName + "_0" + ".apk");
					if (!files.exists()) {
						info.status = 0;
						GoogleDownloader.updateDownloadInfo(context, packageName, info);
					}
				} else if (info.status == 3) {//已下载就被删除了
					String packageName = entry.getKey();
					File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/" , packageName + "_0" + ".apk");
					if (!files.exists()) {
						info.status = 4;
						GoogleDownloader.updateDownloadInfo(context, packageName, info);
					}
				}
			}
		}
	}

	/**
	 * 检查安装包是否存在，如果存在就表示下载完成
	 */
	public boolean restoreDownloadRecord(String packageName) {
		boolean result = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/" , packageName+ "_0" + ".apk");
			if (files.exists()) {
				DownloadInfo info = new DownloadInfo(-1, 2, packageName,appType);
				GoogleDownloader.saveDownloadInfo(context, packageName, info);
				result = true;
			}

		}
		return result;
	}

	/**
	 * 获取系统SDK版本号
	 * 
	 * @return 系统SDK版本号
	 */
	@SuppressWarnings("deprecation")
	public int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	/**
	 * 重置下载状态
	 */
	public void resetDownloadStatus(String packageName) {
		HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
		if (informMap != null) {
			DownloadInfo info = informMap.get(packageName);
			if (info != null && info.status != 3 && info.status != 1) {
				info.status = 0;
				GoogleDownloader.saveDownloadInfo(context, packageName, info);
			}
		}
	}

	/**
	 * 删除已下载的安装包并更新状态
	 */
	public void deleteDownloadedFiles() {

		HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
		if (informMap != null) {
			for (Map.Entry<String, DownloadInfo> entry : informMap.entrySet()) {
				DownloadInfo info = entry.getValue();
				if (info.status == 2) {
					String packageName = entry.getKey();
					File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/" , packageName + "_0" + ".apk");
					if (files.exists()) {
						files.delete();
						info.status = 0;
						GoogleDownloader.updateDownloadInfo(context, packageName, info);
					}
				} else if (info.status == 3) {
					String packageName = entry.getKey();
					File files = new File(Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/" , packageName + "_0" + ".apk");
					if (files.exists()) {
						files.delete();
						info.status = 4;
						GoogleDownloader.updateDownloadInfo(context, packageName, info);
					}
				}
			}
		}

	}
 
	/**
	 * Builds a JSON array of {"package_name","name"} objects for status-2 records, for example
	 * [{"package_name":"com.foo","name":"Foo"}]. The name comes from preferences or, if none is
	 * stored, from the APK's label, which is then cached. It returns null instead of "[]" when
	 * there is no map or no matching record.
	 */
	public String getNotInstallPackagesJson() {
		String resultStr = null;

		JSONArray result = null;
		HashMap<String, DownloadInfo> informMap = GoogleDownloader.getDownloadMap(context);
		if (informMap != null) {
			result = new JSONArray();
			String packageName;
			String appName;
			PackageManager pm = context.getPackageManager();
			JSONObject jo;
			for (Map.Entry<String, DownloadInfo> entry : informMap.entrySet()) {
				DownloadInfo info = entry.getValue();
				if (info.status == 2) {
					packageName = entry.getKey();
					appName = (String) PrefsUtil.getPreference(context, PrefsUtil.packNameKey, packageName,"");
					if ("".equals(appName)) {
						String apkpath = Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/" + packageName+ "_0" + ".apk";
						// getPackageArchiveInfo returns null when the file is missing or cannot be
						// parsed, and the name then stays "".
						PackageInfo pkcinfo = pm.getPackageArchiveInfo(apkpath, PackageManager.GET_ACTIVITIES);
						if (pkcinfo != null) {
							ApplicationInfo appInfo = pkcinfo.applicationInfo;
							/* 指向安装包路径，以便读取安装包的应用名 */
							appInfo.sourceDir = apkpath;
							appInfo.publicSourceDir = apkpath;
							appName = (String) pm.getApplicationLabel(appInfo);
							PrefsUtil.putPreference(context, PrefsUtil.packNameKey, packageName,appName);
						}
					}

					jo = new JSONObject();
					try {
						jo.put("package_name", packageName);
						jo.put("name", appName);
						result.put(jo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (result != null && result.length() != 0) {
			resultStr = result.toString();
		}
		return resultStr;
	}
	
	
	/**
	 * Same as getNotInstallPackagesJson but for status-1 records. The label fallback reads the
	 * final APK path, so when that file is absent the name stays "".
	 */
	public String getDownLoadingPackagesJson() {
		   String resultStr= null;
		
		   JSONArray result = null;
			HashMap<String, DownloadInfo> informMap= GoogleDownloader.getDownloadMap(context);
			if (informMap != null) {
				result = new JSONArray();
				String packageName;
				String appName;
				PackageManager pm= context.getPackageManager();
				JSONObject jo;
				for (Map.Entry<String, DownloadInfo> entry : informMap.entrySet()) {
					DownloadInfo info = entry.getValue();
					if(info.status == 1 ){
						packageName = entry.getKey();
						appName =  (String) PrefsUtil.getPreference(context, PrefsUtil.packNameKey , packageName , "");
						if ("".equals(appName)) {
							String apkpath = Environment.getExternalStorageDirectory().toString() + "/baoruan_download/SingleSpirit/" + packageName+ "_0" + ".apk";
							PackageInfo pkcinfo = pm.getPackageArchiveInfo(apkpath, PackageManager.GET_ACTIVITIES);
							if (pkcinfo != null) {
								ApplicationInfo appInfo = pkcinfo.applicationInfo;
								/* 指向安装包路径，以便读取安装包的应用名 */
								appInfo.sourceDir = apkpath;
								appInfo.publicSourceDir = apkpath;
								appName = (String) pm.getApplicationLabel(appInfo);
								PrefsUtil.putPreference(context, PrefsUtil.packNameKey, packageName, appName);
							}
						}

						jo = new JSONObject();
						try {
							jo.put("package_name", packageName);
							jo.put("name", appName);
							result.put(jo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
	
		   if(result!= null && result.length() != 0){
			   resultStr = result.toString();
		   }
		   return resultStr;
	   }
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		LogUtil.logInfo("ly3", "3");
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			exitAndNotify();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Reached from the back key, the bridge's close and onPause. Since finishing also pauses the
	 * activity, one exit can send showFloating twice.
	 */
	public void exitAndNotify() {
		 finish();
		Intent intent = new Intent(ApiHelper.showFloating);
		context.sendBroadcast(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		exitAndNotify();
	};

	@Override
	protected void onResume() {
		super.onResume();
		resetMissingFiles();
		resumeCount++;
		// callbackRefresh must exist in the page's JavaScript; it runs after resetMissingFiles has
		// corrected the statuses the page will read.
		if (resumeCount >= 2) {
			if (webView != null) {
				webView.loadUrl("javascript:callbackRefresh()");
			}
		}
	}
}
