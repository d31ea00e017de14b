/*
 * Shows a full-screen WebView that loads a bundled HTML page and exposes a Java bridge to it under
 * the name "appTop". Through the bridge, the page reads identifiers, lists download records,
 * starts downloads, and installs, opens or deletes game packages. Download state is a map from the
 * download store, keyed by package name, whose integer status is moved between 0, 1, 2, 3 and 4
 * here. Each package's file is "<package>_0.apk" in one fixed folder on external storage. When the
 * page calls loadSuccess, a Handler message swaps the spinner for the page; onResume reconciles
 * records with files, and onPause finishes the activity and broadcasts a request to show the
 * floating window.
 */
package com.example.servicejar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜界面
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class TopActivity extends Activity {
	// Application context set in onCreate; every store, preference, asset and broadcast call in
	// this file goes through it, so it must be set before the page can reach the bridge.
	Context appContext = null;
	// Read from the "c2" extra in onCreate; it is null when that extra is absent, and getAppCid
	// hands it to the page unchanged.
	String cid = "";
	// Read from the "c" extra; like cid it can be null and is returned as-is by getAppChannelId.
	String channelId = "";
	// Created in initLayout and hidden by the handler once the page reports it has loaded.
	ProgressBar progressBar;
	/**
	 * 当前下载分类
	 */
	public static String category = "game";
	/**
	 * 是否为安装包管理模式，取值"yes"或"no"
	 */
	String packageManageMode = "no";
	// Created in initLayout, so initLayout must run before onCreate touches any WebView setting.
	private WebView webView;
	// Fetched lazily the first time the page cancels a running download.
	DownloadManager downloadManager;
	// Bridge methods run on a WebView worker thread, not the UI thread, so view changes are posted
	// here; the no-argument Handler binds to the main looper because the field is set while the
	// activity is built.
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Only message 3, sent by loadSuccess, is handled; any other message is ignored.
			if(msg.what == 3){
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏 不显示系统状态栏
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		//设置成只能竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must be assigned before initLayout and the bridge, which both rely on it indirectly.
		appContext = getApplicationContext();
		cid = getIntent().getStringExtra("c2");
		channelId = getIntent().getStringExtra("c");
		// The value is compared only against "yes" later, so any other string behaves like "no".
		packageManageMode = getIntent().getStringExtra("isPackageManage");
		if(packageManageMode == null){
			packageManageMode = "no";
		}
		// Called only for its side effect; the return value is discarded.
		ApiHelper.getNetworkType(appContext);
		// Builds the view tree and assigns webView; every following line dereferences it.
		TopActivity.this.initLayout();//初始化界面
		//改成透明
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = webView.getSettings();
		//设置执行JS
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//加载优先级
		//默认缓存策略
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Database storage and app cache share one folder under the app's private files directory.
		String appCachePath = getFilesDir().getAbsolutePath() + "/webcache";
		webSettings.setDatabasePath(appCachePath);
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAppCacheEnabled(true);
		// getSdkVersion returns 0 when the version string cannot be parsed, which skips this block
		// and the hardware-acceleration block.
		if(getSdkVersion() >= 14){
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setAllowFileAccess(true);
		}
		if(getSdkVersion() >= 14){
			//启动硬件加速
			getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		// Builds the suffix "|imei|channel|network"; with imei "A", channel "B" and network "C",
		// the user agent becomes "<default>|A|B|C". The static values are read once, here, so if
		// getImei or getChannelId fill them later, this page's user agent does not change.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("|");
		stringBuffer.append(NetworkState.imei);
		stringBuffer.append("|");
		stringBuffer.append(NetworkState.channelId);
		stringBuffer.append("|");
		stringBuffer.append(NetworkState.networkInfo);
		String userAgent=webView.getSettings().getUserAgentString();
		webSettings.setUserAgentString(userAgent + stringBuffer.toString());//UA多一个标识
		// Returning true stops the load, and nothing here opens the URL elsewhere, so links
		// outside the bundled folder simply do nothing.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the bundled pages open in this view, since they reach the bridge.
				return !url.startsWith("file:///android_asset/CoreTop/");
			}
		});
		// Registered before loadUrl so that "appTop" already exists when the page's scripts first
		// run.
		webView.addJavascriptInterface(new gameTop(this), "appTop");
		webView.loadUrl("file:///android_asset/CoreTop/gameTop/index.html");
	}
		
	/**
	* 清除已下载完成的安装包文件，并更新下载状态
	*/
	public void clearDownloadedPackages(){
		// Reused for each matching record; only records whose file is present are changed.
		File file = null;
		HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(appContext);
		if(downloadInfos != null){
			// Status 2 records lose their file and drop to 0, and status 3 records lose their file
			// and move to 4; every other status, and any record whose file is already gone, is
			// left as it is.
			Iterator<Entry<String, DownloadInfo>> iterator = downloadInfos.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, DownloadInfo> entry = iterator.next();
				DownloadInfo downloadInfo = entry.getValue();
				//更改下载状态 移除 或 异常处理
				if(downloadInfo.status == 2){
					// The record key is the package name, which also forms the file name
					// "<key>_0.apk".
					String key = entry.getKey();
					file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",key + "_0" + ".apk");
					if(file.exists()){
						file.delete();
						downloadInfo.status = 0;
						GoogleDownloader.updateDownloadInfo(appContext, key, downloadInfo);
					}
				}else if(downloadInfo.status == 3){
					String key = entry.getKey();
					file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",key + "_0" + ".apk");
					if(file.exists()){
						file.delete();
						downloadInfo.status = 4;
						GoogleDownloader.updateDownloadInfo(appContext, key, downloadInfo);
					}
				}
			}
		}
	}
		
	/**
	* 获取已下载完成的游戏列表，返回json字符串，无数据时返回null
	*/
	public String getNotInstalledPackagesJson(){
		// Stays null when the store has no map, and both null and an empty array return null, so
		// the page must treat null as "no entries".
		JSONArray jsonArray = null;
		HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(appContext);
		if(downloadInfos != null){
			jsonArray = new JSONArray();
			Iterator<Entry<String, DownloadInfo>> iterator = downloadInfos.entrySet().iterator();
			PackageManager packageManager = appContext.getPackageManager();
			while (iterator.hasNext()) {
				//状态为下载完成的记录
				Entry<String, DownloadInfo> entry = iterator.next();
				DownloadInfo downloadInfo = entry.getValue();
				// Only status 2 records are listed here.
				if(downloadInfo.status != 2){
					continue;
				}
				String key = entry.getKey();
				// Display names are cached in preferences by package name; an empty result means
				// no cache entry, so the label is read from the APK file itself.
				String name = (String) PrefsUtil.getPreference(appContext, PrefsUtil.packNameKey, key, "");
				if("".equals(name)){
					String apkFilePath = Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/" + key + "_0" + ".apk";
					PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath,PackageManager.GET_ACTIVITIES);
					
					if(packageInfo != null){
						ApplicationInfo appInfo = packageInfo.applicationInfo;
						// Pointing both source paths at the archive lets getApplicationLabel load
						// the label resource from the file that is not installed.
						appInfo.sourceDir = apkFilePath;
						appInfo.publicSourceDir = apkFilePath;
						name = (String) packageManager.getApplicationLabel(appInfo);
						// Caching the label means later calls skip parsing the archive; if the
						// archive cannot be read, the entry is still emitted with an empty name.
						PrefsUtil.putPreference(appContext, PrefsUtil.packNameKey, key, name);
					}
				}
				// Each entry has the form {"package_name":"com.x.y","name":"Title"}.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("package_name", key);
					jsonObject.put("name", name);
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(jsonArray == null){
			return null;
		}
		if(jsonArray.length() == 0){
			return null;
		}
		return jsonArray.toString();
	}
		
	/**
	* 获取正在下载的游戏列表，返回json字符串，无数据时返回null
	*/
	public String getDownloadingPackagesJson(){
		// Same flow as getNotInstalledPackagesJson, but only status 1 records are kept; null is
		// returned when nothing matches.
		JSONArray jsonArray = null;
		//获取正在下载的记录
		HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(appContext);
		if(downloadInfos != null){
			jsonArray = new JSONArray();
			Iterator<Entry<String, DownloadInfo>> iterator = downloadInfos.entrySet().iterator();
			PackageManager packageManager = appContext.getPackageManager();
			while (iterator.hasNext()) {
				//状态为下载中的记录
				Entry<String, DownloadInfo> entry = iterator.next();
				DownloadInfo downloadInfo = entry.getValue();
				if(downloadInfo.status != 1){
					continue;
				}
				String key = entry.getKey();
				// down() stores the title under this key when a download starts, so downloads
				// begun from the page usually hit the cache.
				String name = (String) PrefsUtil.getPreference(appContext, PrefsUtil.packNameKey, key, "");
				if("".equals(name)){
					String apkFilePath = Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/" + key + "_0" + ".apk";
					PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath,PackageManager.GET_ACTIVITIES);
					if(packageInfo != null){
						ApplicationInfo appInfo = packageInfo.applicationInfo;
						appInfo.sourceDir = apkFilePath;
						appInfo.publicSourceDir = apkFilePath;
						name = (String) packageManager.getApplicationLabel(appInfo);
						PrefsUtil.putPreference(appContext, PrefsUtil.packNameKey, key, name);
					}
				}
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("package_name", key);
					jsonObject.put("name", name);
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(jsonArray == null){
			return null;
		}
		if(jsonArray.length() == 0){
			return null;
		}
		return jsonArray.toString();
	}

	// Fetched lazily by the bridge's isInstall.
	PackageManager packageManager = null;
	// Counts every onResume; the first one is the initial load, so the page is only told to
	// refresh from the second onward.
	int resumeCount = 0;
	/**
	* 从第二次回到页面起，通知页面刷新
	*/
	@Override
	protected void onResume() {
		super.onResume();
		// Runs before the refresh so the page's callbackRefresh reads records already matched
		// against the files on disk.
		checkDownloadedFiles();
		resumeCount += 1;
		if(resumeCount >= 2){
			if(webView != null){
				// Calls the page's global JavaScript function callbackRefresh; the page must
				// define it.
				webView.loadUrl("javascript:callbackRefresh()");
			}
		}
	}
	
	/**
	* 检测在手机安装包删除情况下，篮子中存在的apk包失效
	*/
	public void checkDownloadedFiles(){
		// Nothing to reconcile when the store has no map.
		HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(appContext);
		if(downloadInfos == null){
			return;
		}
		Iterator<Entry<String, DownloadInfo>> iterator = downloadInfos.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, DownloadInfo> entry = iterator.next();
			DownloadInfo downloadInfo = entry.getValue();
			// A running download is stored under the final name plus the store's temporary suffix;
			// if that file is gone, the record falls back to 0.
			if(downloadInfo.status == 1){
				//下载中的文件带有临时后缀
				String key = entry.getKey();
				File file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",key + "_0" + ".apk" + GoogleDownloader.tempSuffix);
				if(file.exists()){
					continue;
				}
				downloadInfo.status = 0;
				GoogleDownloader.updateDownloadInfo(appContext, key, downloadInfo);
			}else if(downloadInfo.status == 2){
				String key = entry.getKey();
				File file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",key + "_0" + ".apk");
				if(file.exists()){
					continue;
				}
				downloadInfo.status = 0;
				GoogleDownloader.updateDownloadInfo(appContext, key, downloadInfo);
			}else if(downloadInfo.status == 3){
				String key = entry.getKey();
				File file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",key + "_0" + ".apk");
				if(file.exists()){
					continue;
				}
				downloadInfo.status = 4;
				GoogleDownloader.updateDownloadInfo(appContext, key, downloadInfo);
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Every pause finishes this page; for example, open() launching a game or install()
		// starting the installer both close it and trigger the floating-window broadcast.
		super.onPause();
		exitApp();
	}
	
	/**
	* 关闭当前页面，并发送显示小浮窗的广播
	*/
	public void exitApp(){
		TopActivity.this.finish();
        // The broadcast action is the ApiHelper.showFloating string; receivers registered for it
        // show the small window.
        Intent intent=new Intent(ApiHelper.showFloating);
        appContext.sendBroadcast(intent);//显示小浮窗口
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.logInfo("ly3", "3");
		// Only the back key's down event is consumed; its up event and all other keys go to the
		// default handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				exitApp();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
		
	/**
	 * 安装包不存在时，把下载记录恢复为初始状态
	 * @param packageName
	 */
	public void resetDownloadStatus(String packageName){
		// Called from isExistsPackage when the file is missing; nothing happens without a map or a
		// record.
		HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(appContext);
		if(downloadInfos == null){
			return;
		}
		DownloadInfo downloadInfo = downloadInfos.get(packageName);
		if(downloadInfo == null){
			return;
		}
		// Records at 1 or 3 are kept; any other status, including 2 and 4, is reset to 0 and
		// written with saveDownloadInfo.
		if(downloadInfo.status != 3 && downloadInfo.status != 1){
			downloadInfo.status = 0;
			GoogleDownloader.saveDownloadInfo(appContext, packageName, downloadInfo);
		}
	}
	
	/**
	 * 从sd卡还原下载文件
	 * @param packageName
	 * @return
	 */
	public boolean restoreDownload(String packageName){
		//当前apk文件是否存在
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// Needs mounted storage and an existing "<package>_0.apk"; otherwise it returns false
			// and writes nothing.
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",packageName + "_0" + ".apk");
			if(file.exists()){
				// Creates a fresh finished record (status 2) with download id -1, using the
				// current static category.
				GoogleDownloader.saveDownloadInfo(
						appContext,
						packageName,
						new DownloadInfo(-1L,2,packageName,category));
				return true;
			}
		}
		return false;
	}
	
	public int getSdkVersion(){
		int version = 0;
		try {
			// Build.VERSION.SDK is a string, so it is parsed; on failure the method returns 0.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	private void initLayout() {
        // A white root layout fills the window with the WebView, and a large spinner is centred
        // above it.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.WHITE);
        /** 创建WebView*/  
        webView = new WebView(this);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);  
       webParams.addRule(RelativeLayout.CENTER_IN_PARENT);
       //设置滚动条风格：不显示：  
       webView.setVerticalScrollBarEnabled(false);
       relativeLayout.addView(webView,webParams);
        /** 创建Progress图标 */  
       progressBar = new ProgressBar(this, null,android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams bfpParams = new RelativeLayout.LayoutParams(  
        		RelativeLayout.LayoutParams.WRAP_CONTENT ,RelativeLayout.LayoutParams.WRAP_CONTENT);  
        bfpParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
        relativeLayout.addView(progressBar, bfpParams);  
         
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT ,RelativeLayout.LayoutParams.FILL_PARENT);  
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
        setContentView(relativeLayout,rlParams);  
    }
	
    /**
     * 获取launcher activity
     */
    public static String getLauncherActivityName(Context ctx, String pkgName) {
        // Asks the package manager for MAIN/LAUNCHER activities inside the given package only.
        Intent intent = new Intent (Intent.ACTION_MAIN,null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkgName);
        PackageManager pckMan = ctx.getPackageManager();
        List<ResolveInfo> reslist = pckMan.queryIntentActivities(intent, 0);
        // Takes the first match; if there is none, it returns "", which createComponentIntent
        // turns into null.
        if (reslist != null && reslist.size() > 0) {
        	ResolveInfo ri = reslist.iterator().next();
            if (ri != null) {
               return ri.activityInfo.name;
            }
        }
        return "";
    }
     
    /**
     * 创建启动指定组件的Intent，包名或类名为空时返回null
     */
    public static Intent createComponentIntent(String pkgName, String className) {
        Intent intent = null;
        // Both names must be non-null and non-empty, or null is returned and no intent is built.
        if ((pkgName != null) && (!pkgName.equals("")) && (className != null)
                && (!className.equals(""))) {
            intent = new Intent(Intent.ACTION_MAIN);
            // Starts the target in its own task, separate from this page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(pkgName, className);
        }
        return intent;
    }
    
	/**
	 * 供页面JS调用的接口，注册名为appTop
	 */
	static class gameTop{
		/**
		 * The bridge reads and writes this activity's fields directly, so it shares their state
		 * with the activity.
		 */
		final TopActivity activity;

		gameTop(TopActivity activity){
			this.activity = activity;
		}

		@JavascriptInterface
		public String getAppCid(){
			return activity.cid;
		}
		
		@JavascriptInterface
		public String getAppChannelId(){
			return activity.channelId;
		}
		
		/**
		 * 获取渠道号，未缓存时从assets中的配置读取
		 * @return
		 */
		@JavascriptInterface
		public String getChannelId(){
			// Lazily parses the channel from the bundled strings asset into the static field that
			// the user-agent builder also reads; on IOException the field keeps its empty value.
			if("".equals(NetworkState.channelId)){
				try {
					NetworkState.channelId = ApiClient.parseChannelId(activity.appContext.getAssets().open("CoreTop/res/strings.xml"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return NetworkState.channelId;
		}
		
		/**
		 * 判断是安装下载还是普通下载
		 * @return
		 */
		@JavascriptInterface
		public boolean isDownloadManage(){
			// True only for the exact string "yes" from the "isPackageManage" extra.
			return "yes".equals(activity.packageManageMode);
		}
		
		/**
		 * 页面数据加载完成后调用，通知客户端显示列表
		 */
		@JavascriptInterface
		public void loadSuccess(){
			// Message 3 is the one the handler reacts to by showing the page and hiding the
			// spinner.
			activity.handler.sendEmptyMessage(3);
		}
		/**
		 * 关闭当前页面，返回原页面
		 */
		@JavascriptInterface
		public void close(){
			activity.exitApp();
		}
		
		/**
		 * 打开游戏的默认入口页，获取不到游戏入口名则返回false
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean open(String packageName){
			// Returns false for an empty name or when the package has no launcher activity;
			// otherwise it starts the game, which pauses and so closes this page.
			if(packageName == null || "".equals(packageName)){
				return false;
			}
			Intent componentIntent = TopActivity.createComponentIntent(packageName, TopActivity.getLauncherActivityName(activity.appContext,packageName));
			if(componentIntent == null){
				return false;
			}
			activity.startActivity(componentIntent);
			return true;
		}
		
		/**
		 * 获取已下载完成的游戏列表
		 * [{package_name:"",name:""},{}]
		 * @return
		 */
		@JavascriptInterface
		public String getNotInstallPackages(){
			// Returns a JSON array string of finished packages, or null when there are none.
			return activity.getNotInstalledPackagesJson();
		}
		
		/**
		 * 获取正在下载的游戏列表，同getNotInstallPackages
		 * @return
		 */
		@JavascriptInterface
		public String getDownLoadingPackages(){
			// Returns a JSON array string of running downloads, or null when there are none.
			return activity.getDownloadingPackagesJson();
		}
		
		/**
		 * 获取用户IMEI号
		 * @return
		 */
		@JavascriptInterface
		public String getImei(){
			// Built once and kept in the static field, which later calls reuse.
			if("".equals(NetworkState.imei)){
				NetworkState.imei = ApiHelper.buildDeviceId(activity.appContext);
			}
			return NetworkState.imei;
		}
		
		/**
		 * 获取缓存的默认数据，无缓存时返回null
		 * @return
		 */
		@JavascriptInterface
		public String getCacheDefaultData(){
			Serializable obj = ApiHelper.readCache(ApiHelper.topCacheKey,activity.appContext);
			// Any cached value that is not a String is treated the same as no cache.
			if(obj != null && obj instanceof String){
				return (String) obj;
			}
			return null;
		}
		
		/**
		 * 获取版本号
		 * @return
		 */
		@JavascriptInterface
		public String getVersion(){
			return CoreService.version;
		}
		
		/**
		 * 开始下载游戏安装包，并发送统计广播
		 * @param channelId 渠道号
		 * @param cid
		 * @param url 下载链接
		 * @param packageName 安装包包名
		 * @param title 名称
		 * @return 是否开始下载
		 */
		@JavascriptInterface
		public boolean down(String channelId,String cid,String url,String packageName,String title){
			// A network type of -1 is treated as offline; this check comes before the storage
			// check, so the no-network toast wins when both fail.
			if(NetworkState.networkType == -1){
				Toast.makeText(activity.appContext, "亲，没有网络哦！", Toast.LENGTH_LONG).show();
				return false;
			}
			//检测SD卡是否存在
			if(!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)){
				Toast.makeText(activity.appContext, "亲，找不到手机的SD卡！", Toast.LENGTH_LONG).show();
				return false;
			}
			// Starts the download under the static category, then stores the title as the display
			// name so the list methods need not parse the archive.
			GoogleDownloader googleDownloader = new GoogleDownloader(activity.appContext, url, packageName, title, TopActivity.category);
			googleDownloader.start();
			PrefsUtil.putPreference(activity.appContext, PrefsUtil.packNameKey, packageName, title);
			// The broadcast carries the caller's channelId and cid arguments, not the activity's
			// fields.
			Intent intent=new Intent(ApiHelper.autoCapacityAdd);
			intent.putExtra("packageName", packageName);
			intent.putExtra("channelId", channelId);
			intent.putExtra("cid", cid);
			activity.appContext.sendBroadcast(intent);
			return true;
		}
		
		/**
		 * 安装游戏，本地必须存在游戏安装包
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean install(String packageName){
			if(packageName == null || "".equals(packageName)){
				return false;
			}
			// Installs only from the fixed folder; a missing file returns false without touching
			// the record.
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",packageName + "_0" + ".apk");
			if(!file.exists()){
				return false;
			}
			GoogleDownloader.installApk(file, activity.appContext);
			return true;
		}
		
		/**
		 * 判断游戏是否已安装
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isInstall(String packageName){
			if(packageName == null || "".equals(packageName)){
				return false;
			}
			if(activity.packageManager == null){
				activity.packageManager = activity.getPackageManager();
			}
			PackageInfo packageInfo = null;
			try {
				// NameNotFoundException leaves packageInfo null, which means the package is not
				// installed.
				packageInfo = activity.packageManager.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if(packageInfo != null){
				return true;
			}
			return false;
		}
		
		/**
		 * 判断游戏安装包是否存在
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isExistsPackage(String packageName){
			if(packageName == null || "".equals(packageName)){
				return false;
			}
			// When the file is missing, this check also resets the record through
			// resetDownloadStatus, so calling it can change state.
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",packageName + "_0" + ".apk");
			if(file.exists()){
				return true;
			}
			activity.resetDownloadStatus(packageName);
			return false;
		}
		
		/**
		 * 判断是否正在下载
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isDownStatus(String packageName){
			if(packageName == null || "".equals(packageName)){
				return false;
			}
			HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(activity.appContext);
			if(downloadInfos == null){
				return false;
			}
			DownloadInfo downloadInfo = downloadInfos.get(packageName);
			if(downloadInfo != null){
				// Only status 1 counts as downloading; a missing map, a missing record or any
				// other status returns false.
				if(downloadInfo.status == 1){
					return true;
				}
			}
			return false;
		}
		
		/**
		 * 判断游戏是否已下载完成，无下载记录时尝试从sd卡还原
		 * @param packageName
		 * @return
		 */
		@JavascriptInterface
		public boolean isDownSuccess(String packageName){
			if(packageName == null || "".equals(packageName)){
				return false;
			}
			HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(activity.appContext);
			// Without a map, or without a record for this package, it tries to rebuild a finished
			// record from the file on storage.
			if(downloadInfos == null){
				return activity.restoreDownload(packageName);
			}
			DownloadInfo downloadInfo = downloadInfos.get(packageName);
			if(downloadInfo != null){
				// An existing record answers on its status alone, without checking that the file
				// is still present.
				if(downloadInfo.status == 2){
					return true;
				}
				return false;
			}
			return activity.restoreDownload(packageName);
		}
		
		
		/**
		 * 取消游戏的下载，并从系统下载队列中移除
		 * @param packageSpaceId 游戏的package包名
		 * @param packageId 游戏名称
		 * @return
		 */
		@JavascriptInterface
		public boolean delDownLoadingPackage(String packageSpaceId,String packageId){
			//获取所有的下载列表
			HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(activity.appContext);
			// The first argument is the package name used as the record key; the second is used
			// only in the toast text.
			DownloadInfo downloadInfo = downloadInfos.get(packageSpaceId);
			if(downloadInfo == null){
				return false;
			}
			// Only status 1 records can be cancelled; any other status returns false with no
			// change.
			if(downloadInfo.status == 1){
				if(activity.downloadManager == null){
					activity.downloadManager = (DownloadManager) activity.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
				}
				//取消系统下载
				if(downloadInfo.downloadId <= 0 || activity.downloadManager.remove(downloadInfo.downloadId) <= 0){
					//删除下载id失败
					return false;
				}
				// Only after a successful removal does the record drop back to 0.
				downloadInfo.status = 0;
				GoogleDownloader.updateDownloadInfo(activity.appContext, packageSpaceId, downloadInfo);
				Toast.makeText(activity.appContext, "亲，" + packageId + "已取消下载！", Toast.LENGTH_SHORT).show();
				return true;
			}
			return false;
		}
		
		/**
		 * 删除游戏安装包文件
		 * @param packageSpaceId 游戏的package包名
		 * @param packageId 游戏名称
		 * @return
		 */
		@JavascriptInterface
		public boolean delPackage(String packageSpaceId,String packageId){
			if(packageSpaceId == null || "".equals(packageSpaceId)){
				return false;
			}
			HashMap<String, DownloadInfo> downloadInfos = GoogleDownloader.getDownloadMap(activity.appContext);
			DownloadInfo downloadInfo = null;
			if(downloadInfos != null){
				downloadInfo = downloadInfos.get(packageSpaceId);
			}
			File file = null;
			// Like clearDownloadedPackages but for one package: status 2 goes to 0 and status 3
			// goes to 4 once the file is deleted, and a missing file returns false with the record
			// unchanged.
			if(downloadInfo != null && downloadInfo.status == 2){
				//已下载完成，删除后恢复为初始状态
				file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",packageSpaceId + "_0" + ".apk");
				if(!file.exists()){
					return false;
				}
				file.delete();
				downloadInfo.status = 0;
				GoogleDownloader.updateDownloadInfo(activity.appContext, packageSpaceId, downloadInfo);
				Toast.makeText(activity.appContext, "亲，" + packageId + "的安装包已删除！", Toast.LENGTH_SHORT).show();
				return true;
			}else if(downloadInfo != null && downloadInfo.status == 3){
				file = new File(Environment.getExternalStorageDirectory().toString()+"/baoruan_download/SingleSpirit/",packageSpaceId + "_0" + ".apk");
				if(!file.exists()){
					return false;
				}
				file.delete();
				downloadInfo.status = 4;
				GoogleDownloader.updateDownloadInfo(activity.appContext, packageSpaceId, downloadInfo);
				Toast.makeText(activity.appContext, "亲，" + packageId + "的安装包已删除！", Toast.LENGTH_SHORT).show();
				return true;
			}
			return false;
		}
		
		
		/**
		 * 删除所有已下载完成的安装包
		 */
		@JavascriptInterface
		public void delAllPackage(){
			// Delegates to the activity, which handles every status 2 and 3 record whose file
			// exists.
			activity.clearDownloadedPackages();
		}
	}
}
