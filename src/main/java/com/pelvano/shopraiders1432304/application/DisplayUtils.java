/*
 * Keeps the screen's pixel width and height in static fields, which stay 0 until init is called
 * with any Context.
 */
package com.pelvano.shopraiders1432304.application;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {

	public static int screenWidth;
	public static int screenHeight;

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Raw pixels as DisplayMetrics reports them for the current orientation.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
}
