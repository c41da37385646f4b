/*
 * Entry points that reset the shared static UserBean fields, store the caller's identity and open
 * either the device main screen or the login screen. Each startDeviceDetection variant first calls
 * cleanDeviceBean so values from an earlier launch do not leak into the new one. The two variants
 * that take an identity fill UserBean, hand mpid to AppSession, configure the global ImageLoader
 * and then start DeviceMainActivity. The appId-only variant sets just appId and opens
 * LoginActivity without configuring images.
 */
package com.soltalio.searchdevice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selrozo.syslib.common.SPKey;
import com.selrozo.syslib.util.SharedPreferenceHelper;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.searchdevice.activity.DeviceMainActivity;
import com.soltalio.searchdevice.activity.login.AppSession;
import com.soltalio.searchdevice.activity.login.LoginActivity;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class SearchDeviceUtil {
	public static String PREF_INFOS = "pref_infos";

	public static void openQRCodeSearch(Activity context) {
	}

	/**
	 * 启动智能检测设备主页面
	 * */

	public static void startDeviceDetection(Activity context, String token, String clientID, String mpid, String appId) {

		// Cleared first so fields this method does not set, such as height and Constant.signTitle,
		// end up null rather than keeping values from a previous launch.
		cleanDeviceBean();
		AppSession seesion = new AppSession(context);
		SharedPreferenceHelper helper = new SharedPreferenceHelper(context, PREF_INFOS);
		UserBean.token = token;
		UserBean.clientID = clientID;
		UserBean.mpid = mpid;
		UserBean.appId = appId;
		AppSession.saveAppSessionData(SPKey.mpid, mpid);
		Intent intent = new Intent(context, DeviceMainActivity.class);
		// The image loader is configured before the main screen is started.
		initImageLoad(context);
		context.startActivity(intent);
	}

	/**
	 * 启动智能检测设备主页面
	 * */
	public static void startDeviceDetection(Activity context, String userId, String appId) {
		cleanDeviceBean();
		AppSession seesion = new AppSession(context);
		SharedPreferenceHelper helper = new SharedPreferenceHelper(context, PREF_INFOS);
		// This variant has no token or client id, so they become empty strings instead of the null
		// left by cleanDeviceBean.
		UserBean.token = "";
		UserBean.clientID = "";
		// The caller's userId is stored as the mpid, both here and in AppSession.
		UserBean.mpid = userId;
		UserBean.appId = appId;
		AppSession.saveAppSessionData(SPKey.mpid, userId);
		Intent intent = new Intent(context, DeviceMainActivity.class);
		initImageLoad(context);
		context.startActivity(intent);
	}
	/**
	 * 启动智能检测设备主页面
	 * */
	public static void startDeviceDetection(Activity context, String appId) {
		cleanDeviceBean();
		AppSession seesion = new AppSession(context);
		// Only appId is set; mpid, token and clientID stay null from cleanDeviceBean, and
		// initImageLoad is not called on this path.
		UserBean.appId = appId;
		SharedPreferenceHelper helper = new SharedPreferenceHelper(context, PREF_INFOS);
		// Without an identity, the login screen is opened instead of the device main screen.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}





	/**
	 * Builds an ImageLoaderConfiguration from the context and initialises the process-wide
	 * ImageLoader singleton with it.
	 */
	public static void initImageLoad(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Decoded images kept in memory are limited to 480 by 800 pixels.
		config.memoryCacheExtraOptions(480, 800);
		config.threadPoolSize(3); //线程池内加载的数量
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());// 将保存的时候的URI名称用MD5
																		// 加密
		config.threadPriority(Thread.NORM_PRIORITY - 1);
		config.tasksProcessingOrder(QueueProcessingType.FIFO);

		config.denyCacheImageMultipleSizesInMemory();
		// The LRU memory cache holds up to 2 * 1024 * 1024 = 2,097,152 bytes.
		config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
		// 50 * 1024 * 1024 = 52,428,800 bytes on disk, alongside the 100-file limit on the next
		// line.
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB sd卡(本地)缓存的最大值
		config.diskCacheFileCount(100);// 可以缓存的文件数量
		config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());// 将保存的时候的URI名称用HASHCODE加密
		config.imageDownloader(new BaseImageDownloader(context));
		config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());// 默认的图片显示选项
		config.writeDebugLogs();
		config.build();

		// 全局初始化此配置
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * Sets to null every UserBean field that the start methods write, plus height and
	 * Constant.signTitle.
	 */
	public static void cleanDeviceBean(){
		 UserBean.mpid = null;
		 UserBean.appId = null;
		 UserBean.clientID = null;
		 UserBean.height = null;
		 UserBean.token = null;
		 Constant.signTitle = null;
	}
}
