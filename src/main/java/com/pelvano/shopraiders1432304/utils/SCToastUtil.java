/*
 * Shows the given text as a short-duration Toast from the given context.
 */
package com.pelvano.shopraiders1432304.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框工具
 */
public class SCToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
