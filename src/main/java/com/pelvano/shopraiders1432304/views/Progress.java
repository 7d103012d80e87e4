/*
 * Builds a loading dialog with no title bar that the user cannot dismiss. The constructor is
 * private, so createDialog is the only way in, and it requests the window feature before setting
 * the content view, as Dialog requires.
 */
package com.pelvano.shopraiders1432304.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.pelvano.shopraiders1432304.R;

/**
 * 加载进度框
 */
public class Progress extends Dialog {

	private Progress(Activity activity) {
		super(activity);
	}

	public static Progress createDialog(Activity activity) {
		Progress progress = new Progress(activity);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setContentView(R.layout.progress);
		// Back presses and outside taps will not close it; the owner must dismiss it.
		progress.setCancelable(false);
		return progress;
	}
}
