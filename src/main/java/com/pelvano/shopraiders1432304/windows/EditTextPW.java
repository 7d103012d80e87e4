package com.pelvano.shopraiders1432304.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.utils.ViewHolder;

/**
 * Full-screen popup with an edit field; it shows itself from the constructor, so building one is
 * enough to display it.
 */
public class EditTextPW extends PopupWindow {


	public interface CallBackEdit{
		void money(String newMoney);
		void back(int selectedNum);
	}
	/**
	 * anchor is the view for showAtLocation; when title is "购买数量" it must also be a TextView,
	 * whose text seeds the field.
	 */
	public EditTextPW(final Activity context, View anchor, final String title, final CallBackEdit callBack) {

		final View view = View.inflate(context, R.layout.pws_edit_text, null);

		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

		LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Giving the popup a background drawable is what lets outside touches and Back dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(anchor, Gravity.RIGHT, 0, 0);
		update();

		final EditText dialogMsg = ViewHolder.get(view, R.id.dialog_msg);
		if(title.equals("购买数量")){
			dialogMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
			TextView tv = (TextView) anchor;
			dialogMsg.setText(tv.getText().toString());
		}

		// 确定
		ViewHolder.get(view, R.id.sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (title.equals("购买数量")) {
					// An empty entry or a literal "0" becomes 1, so back() never gets zero; "00"
					// still passes through as 0.
					if(dialogMsg.getText().toString().length()==0||dialogMsg.getText().toString().equals("0")){
						dialogMsg.setText("1");
					}
					// The number input type limits the characters but not the length; digits beyond
					// int range are more than any count, so they are reported as the largest int.
					int num;
					try {
						num = Integer.valueOf(dialogMsg.getText().toString());
					} catch (NumberFormatException e) {
						num = Integer.MAX_VALUE;
					}
					callBack.back(num);
				}
				// With any other title nothing is reported; confirm just closes the popup, and
				// money() is never called here.
				dismiss();
				ll_popup.clearAnimation();
			}
		});

		// 取消
		ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				ll_popup.clearAnimation();
			}
		});

	}
	
}
