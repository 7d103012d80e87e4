// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app from its callers.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.cache.MD5FileNameGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loader: memory cache (LruCache sized in bytes), then optional disk cache, then download
 * on a fixed pool; results are delivered on the main thread. Call {@code display} on the main thread.
 */
public class BitmapUtils {

	private static final int TIMEOUT = 15 * 1000;

	private final Context context;
	private final String diskCachePath;
	private final LruCache<String, Bitmap> memoryCache;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** URL most recently requested for each view (main thread only), so recycled views keep the right image. */
	private final Map<View, String> pending = new WeakHashMap<>();
	private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
	private volatile boolean diskCacheEnabled = true;
	private volatile MD5FileNameGenerator fileNameGenerator = new MD5FileNameGenerator();
	private volatile Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	private int threadPoolSize = 3;
	private ExecutorService executor;

	public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize) {
		this.context = context;
		this.diskCachePath = diskCachePath;
		this.memoryCache = new LruCache<String, Bitmap>(Math.max(1, memoryCacheSize)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDiskCacheFileNameGenerator(MD5FileNameGenerator generator) {
		if (generator != null) {
			fileNameGenerator = generator;
		}
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		if (config != null) {
			bitmapConfig = config;
		}
		return this;
	}

	/** Takes effect only before the first download starts. */
	public synchronized BitmapUtils configThreadPoolSize(int size) {
		if (size > 0 && executor == null) {
			threadPoolSize = size;
		}
		return this;
	}

	public void display(View container, String uri) {
		load(container, uri, null, null);
	}

	public void display(View container, String uri, BitmapDisplayConfig displayConfig) {
		load(container, uri, displayConfig, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		load(container, uri, null, callBack);
	}

	private <T extends View> void load(T view, String uri, BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
		BitmapDisplayConfig cfg = config != null ? config : defaultDisplayConfig;
		pending.put(view, uri);
		if (uri == null || uri.isEmpty()) {
			fail(view, uri, cfg, callBack);
			return;
		}
		Bitmap cached = memoryCache.get(uri);
		if (cached != null) {
			complete(view, uri, cached, cfg, BitmapLoadFrom.MEMORY_CACHE, callBack);
			return;
		}
		// A drawable of this request's own, so that a view given another picture since is left alone.
		Drawable placeholder = cfg.getLoadingDrawable() != null ? cfg.getLoadingDrawable() : new ColorDrawable(Color.TRANSPARENT);
		show(view, placeholder);
		executor().execute(() -> {
			BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
			Bitmap bitmap = null;
			try {
				File file = diskFile(uri);
				if (file != null && file.isFile()) {
					bitmap = BitmapFactory.decodeFile(file.getPath(), options());
				}
				if (bitmap == null) {
					from = BitmapLoadFrom.URI;
					bitmap = download(uri, file);
				}
			} catch (IOException | RuntimeException e) {
				bitmap = null;
			}
			Bitmap result = bitmap;
			BitmapLoadFrom source = from;
			if (result != null) {
				memoryCache.put(uri, result);
			}
			mainHandler.post(() -> {
				if (!uri.equals(pending.get(view)) || shown(view) != placeholder) {
					return; // the view has since been asked to show another image
				}
				if (result != null) {
					complete(view, uri, result, cfg, source, callBack);
				} else {
					fail(view, uri, cfg, callBack);
				}
			});
		});
	}

	private Bitmap download(String uri, File diskFile) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		byte[] data;
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP " + status + " for " + uri);
			}
			try (InputStream in = conn.getInputStream()) {
				data = HttpUtils.readAll(in);
			}
		} finally {
			conn.disconnect();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options());
		if (bitmap != null && diskFile != null) {
			File tmp = new File(diskFile.getPath() + ".tmp");
			try (OutputStream out = new FileOutputStream(tmp)) {
				out.write(data);
			} catch (IOException e) {
				tmp.delete();
				return bitmap; // disk cache is best effort
			}
			if (!tmp.renameTo(diskFile)) {
				tmp.delete();
			}
		}
		return bitmap;
	}

	private File diskFile(String uri) {
		String path = diskCachePath;
		if (!diskCacheEnabled || path == null || path.isEmpty()) {
			return null;
		}
		File dir = new File(path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, fileNameGenerator.generate(uri));
	}

	private BitmapFactory.Options options() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = bitmapConfig;
		return options;
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
				Thread t = new Thread(r, "xutils-bitmap");
				t.setDaemon(true);
				return t;
			});
		}
		return executor;
	}

	private <T extends View> void complete(T view, String uri, Bitmap bitmap, BitmapDisplayConfig cfg,
			BitmapLoadFrom from, BitmapLoadCallBack<T> callBack) {
		if (callBack != null) {
			callBack.onLoadCompleted(view, uri, bitmap, cfg, from);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private <T extends View> void fail(T view, String uri, BitmapDisplayConfig cfg, BitmapLoadCallBack<T> callBack) {
		if (callBack != null) {
			callBack.onLoadFailed(view, uri, null);
		} else if (cfg.getLoadingDrawable() != null) {
			show(view, cfg.getLoadingDrawable());
		}
	}

	private static Drawable shown(View view) {
		return view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
	}

	private static void show(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}
}
