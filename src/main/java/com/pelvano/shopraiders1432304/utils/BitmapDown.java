package com.pelvano.shopraiders1432304.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * 图片下载与缓存工具
 */
public class BitmapDown {

	/**
	 * Looks in the LruCache first, then in the soft-reference map (which may be null); a bitmap
	 * found in the soft map moves back to the LruCache.
	 */
	public static Bitmap getBitmapFromMem(String url, LruCache<String, Bitmap> lruCache,
			LinkedHashMap<String, SoftReference<Bitmap>> softCache) {
		// The LruCache is tried first. The soft map is read only on a miss.
		Bitmap bitmap = lruCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		if (softCache != null) {
			// Download threads fill the soft map when they evict from the LruCache, so it is read
			// under its own lock, as the adapters write it.
			synchronized (softCache) {
				SoftReference<Bitmap> reference = softCache.get(url);
				if (reference != null) {
					bitmap = reference.get();
					// The entry goes even when its bitmap was already collected, so a cleared
					// reference is looked up only once.
					softCache.remove(url);
					if (bitmap != null) {
						// A bitmap used again moves back under the LruCache's strong hold.
						lruCache.put(url, bitmap);
						return bitmap;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 下载图片，失败时返回null
	 */
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each get 10 s (10 * 1000 ms) before failing.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			// Any status but 200 gives null, the same result as a failed download.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				// decodeStream returns null when the bytes are not an image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				// This runs on every path, including the early return on a non-200 status.
				connection.disconnect();
			}
		}
	}

	public static void addBitmapToCache(LruCache<String, Bitmap> lruCache, String url, Bitmap bitmap) {
		// An entry already cached under this url is kept, not replaced.
		if (lruCache.get(url) == null) {
			lruCache.put(url, bitmap);
		}
	}
}
