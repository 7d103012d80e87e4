/*
 * Shows a full-screen popup with a message and confirm and cancel buttons, built and displayed at
 * once from the constructor. Each button closes the popup, then calls the matching callback
 * method. The title is only compared, to relabel the confirm button.
 */
package com.pelvano.shopraiders1432304.windows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.utils.ViewHolder;

/**
 * 文字确认/取消窗口
 * 
 */
public class TextViewPW extends PopupWindow {

	/**
	 * A button press calls exactly one of these methods; closing the popup any other way calls
	 * neither.
	 */
	public interface CallBack{
		void sureBack();
		void cancelBack();
	}
	/**
	 * Like EditTextPW, this shows itself immediately from the constructor, at anchor.
	 */
	public TextViewPW(final Activity context, View anchor, final String title, String content, final CallBack callBack) {

		final View view = View.inflate(context, R.layout.pws_text_view, null);

		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A non-null background lets outside touches and the back key dismiss the popup, which
		// skips both callbacks.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// The popup is already showing when its text and colours are set below.
		showAtLocation(anchor, Gravity.RIGHT, 0, 0);
		update();

		final TextView msgTV = ViewHolder.get(view, R.id.dialog_msg);
		TextView sure = ViewHolder.get(view, R.id.sure);
		TextView cancle = ViewHolder.get(view, R.id.cancle);
		sure.setTextColor(Color.rgb(62,195,213));
		cancle.setTextColor(Color.rgb(153,153,153));
		// The confirm label changes only on an exact title match.
		if (title.equals("更新APP")) {
			sure.setText("更新");
		}
		msgTV.setText(content);

		//确定
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The popup is closed before the callback runs.
				dismiss();
				ll_popup.clearAnimation();
				callBack.sureBack();
			}
		});

		// 取消
		cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				ll_popup.clearAnimation();
				callBack.cancelBack();
			}
		});

	}

}
