// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app from its callers.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/** Per-display options: the drawable shown while an image loads (and, without a callback, on failure). */
public class BitmapDisplayConfig {

	/**
	 * Only the loading drawable here; xUtils also has a load-failed drawable.
	 */
	private Drawable loadingDrawable;

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
	}
}
