package com.pelvano.shopraiders1432304.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.pelvano.shopraiders1432304.utils.SCToastUtil;
import com.pelvano.shopraiders1432304.views.Progress;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {
	public static Context context;
	public static int W;
	public static int H;

	private static Handler mHandler = new Handler();

	private static Progress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Screen size in pixels is cached statically, overwritten by whichever activity was
		// created last.
		W = context.getResources().getDisplayMetrics().widthPixels;
		H = context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 显示进度条
	 * 
	 * @param activity
	 */
	public static void startProgress(Activity activity) {
		if (progress == null) {
			progress = Progress.createDialog(activity);
			progress.show();
		}
	}

	/**
	 * 取消进度条
	 */
	public static void cancleProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	/**
	 * 定时器
	 * 
	 * @param runnable
	 * @param time
	 */
	public static void timerRun(final Runnable runnable, final int time) {
		// Total delay is one second from the timer plus the given time; the Timer thread only
		// hands off to the main-thread handler, so the runnable runs on the UI thread, and then
		// the timer is cancelled so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				mHandler.postDelayed(runnable, time);
				timer.cancel();
			}
		}, 1000);
	}

	/**
	 * 发送url或网址
	 * 
	 * @param url
	 */
	protected void sendUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		try {
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			startActivity(intent);
		} catch (Exception e) {
			SCToastUtil.showToast(context, "没有地址或地址不正确 !");
		}
	}

	/**
	 * 拨打电话
	 * 
	 * @param tel
	 */
	public void sendTel(String tel) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		// Numbers already containing "tel" are left as they are; others get the "tel:" scheme.
		if (!tel.contains("tel"))
			tel = "tel:" + tel;
		try {
			intent.setData(Uri.parse(tel));
			startActivity(intent);
		} catch (Exception e) {
			SCToastUtil.showToast(context, "电话号码错误 !");
		}
	}

	/**
	 * 转换圆角图片
	 * 
	 * @param bitmap
	 * @param pixels
	 * @return Bitmap
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// The canvas starts fully transparent so only the rounded shape drawn next keeps pixels.
		canvas.drawARGB(0, 0, 0, 0);

		// Corner radii are a fraction of the size, not pixels: for a 100x80 bitmap and pixels 10,
		// radii are 10 and 8.
		canvas.drawRoundRect(rectF, bitmap.getWidth() / pixels,
				bitmap.getHeight() / pixels, paint);

		// SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, clipping the
		// corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
}
