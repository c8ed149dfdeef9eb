/*
 * An Application subclass that, when the process starts, keeps the application context in a static
 * field and sets up the shared image loader with three static display presets. getAppContext and
 * the presets depend on onCreate having run first: before then the context getter throws and the
 * presets are null. Per-user settings are created on the first getUserInfo call and then shared
 * through a static field.
 */
package com.gt.youxigt.bean;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.gt.youxigt.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class GTAppInfo extends Application
{
	private static Context mContext;
	private static UserSettingInfo mUserSettingInfo = null;
	static boolean isWifi=true;
	private final String APP_ID="YOUR_APP_ID";
	
	//ImageLoader的设置信息
	public static DisplayImageOptions optionsNormal;
	public static DisplayImageOptions optionsRounded;
	public static DisplayImageOptions optionsHeadImg;
	
	

	@Override
	public void onCreate()
	{
		mContext = getApplicationContext();
		
		// Loads run at thread priority 3 and keep one size per image in memory. The disc cache
		// holds at most 200 files, named by the MD5 of the URI. Queued tasks run LIFO, so the most
		// recently requested image is loaded first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileCount(200)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		
		//默认展现选项
		optionsNormal = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_gameico)          // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_gameico)  // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_gameico)       // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
		
		//圆角图
		optionsRounded = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_gameico)      // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_gameico)  // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_gameico)       // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))// 设置成圆角图片
				.build();
		
				//圆角图(个人用)
				optionsHeadImg = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.user_avatar)          // 设置图片下载期间显示的图片
						.showImageForEmptyUri(R.drawable.user_avatar)  // 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.user_avatar)       // 设置图片加载/解码过程中错误时候显示的图片
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new RoundedBitmapDisplayer(10))// 设置成圆角图片
						.build();
	
	}

	public GTAppInfo()
	{
		super();
	}

	/**
	 * 返回应用程序的context。
	 * 
	 * @return Context
	 */
	public static Context getAppContext()
	{
		// Throws with an explicit message rather than returning null when called before onCreate
		// has stored the context.
		if (mContext == null)
		{
			throw new NullPointerException("mContext is null.");
		}
		return mContext;
	}

	/**
	 * 返回与用户相关的设置信息操作类。
	 * 
	 * @return 与用户相关的设置信息的操作类
	 */
	public UserSettingInfo getUserInfo()
	{
		// The instance is static, so whichever GTAppInfo calls this first supplies the context for
		// all later callers.
		if (mUserSettingInfo == null)
		{
			mUserSettingInfo = new UserSettingInfo(this);
		}
		return mUserSettingInfo;
	}

	/**
	 * Returns the package-visible static isWifi flag, which starts out true.
	 */
	public static boolean isDownloadNetVaild(){return GTAppInfo.isWifi;}
	
	public String getAPP_ID() {
		return APP_ID;
	}
	
}
