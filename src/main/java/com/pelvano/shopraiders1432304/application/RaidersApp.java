/*
 * Sets up process-wide state when the app starts. It keeps a static reference to itself and a
 * static BitmapUtils image loader that the adapters use. The loader gets a memory cache of a
 * quarter of the maximum heap and an MD5-named disk cache on external storage. It is set to decode
 * bitmaps in RGB_565 and to load with three threads.
 */
package com.pelvano.shopraiders1432304.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.cache.MD5FileNameGenerator;

import java.io.File;

public class RaidersApp extends Application {

	public static RaidersApp raidersApp;
	public static BitmapUtils bitmapUtils;

	@Override
	public void onCreate() {
		super.onCreate();
		
		DisplayUtils.init(getApplicationContext());
		
		// The static instance is assigned before initImageLoader, because the loader is
		// constructed with raidersApp as its context.
		raidersApp = this;
		initImageLoader();
	}

	private void initImageLoader() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// With a 256 MB heap limit, the memory cache gets 64 MB.
		int maxSize = maxMemory / 4;
		bitmapUtils = new BitmapUtils(raidersApp, getDiskCachePath(), maxSize);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils
				.configDiskCacheFileNameGenerator(new MD5FileNameGenerator());
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configThreadPoolSize(3);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	private String getDiskCachePath() {
		String sdcardState = Environment.getExternalStorageState();
		// If external storage is not mounted, the returned path stays empty.
		String dir = "";
		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			String sdcardRoot = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File cacheDir = new File(sdcardRoot, "immanager/images");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			dir = cacheDir.getAbsolutePath();
		}
		return dir;
	}
}
