/*
 * Fills a grid of bottom-bar items, each with an icon, a name and a count badge, and marks one
 * position as selected. setSelected stores the index and redraws, so only the row at that index
 * gets the selected state and the name background.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.model.BottomItem;
import com.pelvano.shopraiders1432304.utils.ViewHolder;

public class MainGridAdapter extends BaseListAdapter<BottomItem> {

	private Context context;
	private int selected = 0;

	public MainGridAdapter(Context context) {
		super();
		this.context = context;

	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected; // 设置选中项
		notifyDataSetChanged();
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_main_grid,
					null);
		}

		final RelativeLayout relative = ViewHolder.get(view, R.id.main_relative);
		final ImageView image = ViewHolder.get(view, R.id.main_image);
		final TextView name = ViewHolder.get(view, R.id.main_name);
		final TextView circle = ViewHolder.get(view, R.id.mian_circle);
		final BottomItem item = getItem(position);
		ViewGroup.LayoutParams para;
		para = image.getLayoutParams();
		// Icon size scales from W, e.g. a W of 1080 gives 83 high by 108 wide.
		para.height = (int) (BaseActivity.W * 0.07685185f);
		para.width = (int) (BaseActivity.W * 0.1f);
		image.setLayoutParams(para);

		image.setBackgroundResource(item.imageIndex);
		name.setText(item.imageName);
		// Background and selection are cleared first because recycled views keep the last row's
		// look.
		name.setBackgroundResource(0);
		relative.setSelected(false);
		if (selected == position) {
			relative.setSelected(true);
			name.setBackgroundResource(R.drawable.sect_btn_bg_ico);
		}
		// The badge shows only for positive numbers and caps its text, e.g. 150 shows 99+ and 0
		// hides it.
		circle.setVisibility(View.INVISIBLE);
		if (item.number > 0) {
			circle.setVisibility(View.VISIBLE);
			if (item.number >99) {
				circle.setText("99+");
			} else {
				circle.setText(item.number + "");
			}
		}
		return view;
	}
}
