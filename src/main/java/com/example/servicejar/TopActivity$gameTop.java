package com.example.servicejar;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

	/**
	 * 供页面JS调用的接口，注册名为appTop
	 */
	class gameTop{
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
			return "yes".equals(activity.packageManageMode);
		}
		
		/**
		 * 页面数据加载完成后调用，通知客户端显示列表
		 */
		@JavascriptInterface
		public void loadSuccess(){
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
			return activity.getNotInstalledPackagesJson();
		}
		
		/**
		 * 获取正在下载的游戏列表，同getNotInstallPackages
		 * @return
		 */
		@JavascriptInterface
		public String getDownLoadingPackages(){
			return activity.getDownloadingPackagesJson();
		}
		
		/**
		 * 获取用户IMEI号
		 * @return
		 */
		@JavascriptInterface
		public String getImei(){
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
			GoogleDownloader googleDownloader = new GoogleDownloader(activity.appContext, url, packageName, title, TopActivity.category);
			googleDownloader.start();
			PrefsUtil.putPreference(activity.appContext, PrefsUtil.packNameKey, packageName, title);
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
			if(downloadInfos == null){
				return activity.restoreDownload(packageName);
			}
			DownloadInfo downloadInfo = downloadInfos.get(packageName);
			if(downloadInfo != null){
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
			DownloadInfo downloadInfo = downloadInfos.get(packageSpaceId);
			if(downloadInfo == null){
				return false;
			}
			if(downloadInfo.status == 1){
				if(activity.downloadManager == null){
					activity.downloadManager = (DownloadManager) activity.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
				}
				//取消系统下载
				if(downloadInfo.downloadId <= 0 || activity.downloadManager.remove(downloadInfo.downloadId) <= 0){
					//删除下载id失败
					return false;
				}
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
			activity.clearDownloadedPackages();
		}
	}
