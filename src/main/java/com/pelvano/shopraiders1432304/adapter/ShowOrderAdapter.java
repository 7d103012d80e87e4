/*
 * Lists ShowOrder posts, each with user avatar, send time, title, goods, text and a grid of
 * pictures. The list is held directly rather than through BaseListAdapter. For each row, a fresh
 * OrderGridImagesAdapter is fed the post's comma-separated picture URLs. Tapping the button area
 * opens ShowOrderDetailsActivity with the whole ShowOrder passed as an extra.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.activity.ShowOrderDetailsActivity;
import com.pelvano.shopraiders1432304.application.RaidersApp;
import com.pelvano.shopraiders1432304.model.ShowOrder;
import com.pelvano.shopraiders1432304.utils.ViewHolder;
import com.pelvano.shopraiders1432304.views.MyGridView;

import java.util.Arrays;
import java.util.List;

public class ShowOrderAdapter extends BaseAdapter {

	private Context context;

	private List<ShowOrder> listData;

	public ShowOrderAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Replacing the list triggers notifyDataSetChanged so the view redraws with the new rows.
	 */
	public void setListData(List<ShowOrder> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public ShowOrder getItem(int position) {
		// Returns null when no list is set or when position equals the size; other out-of-range
		// positions go to List.get.
		return listData == null || listData.size() == position ? null
				: listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_show_order, null);
		}

		ImageView userImage = ViewHolder.get(convertView,
				R.id.user_image);
		ImageView userImageBg = ViewHolder.get(convertView,
				R.id.user_image_bg);
		TextView userName = ViewHolder.get(convertView,
				R.id.user_name);
		TextView sendTime = ViewHolder.get(convertView,
				R.id.send_time);
		TextView orderTitle = ViewHolder.get(convertView,
				R.id.order_title);

		TextView goodsName = ViewHolder.get(convertView,
				R.id.goods_name);
		TextView orderContent = ViewHolder.get(convertView,
				R.id.order_content);
		MyGridView orderPics = ViewHolder.get(convertView,
				R.id.order_pics);
		LinearLayout btnLinear = ViewHolder.get(convertView,
				R.id.btn_linear);

		final ShowOrder item = getItem(position);

		// One LayoutParams object is shared by the avatar and its background, so both get the same
		// square: 106 by 106 pixels when W = 720.
		ViewGroup.LayoutParams para = userImage.getLayoutParams();
		para.height = (int) (BaseActivity.W * 0.14814815f);
		para.width = (int) (BaseActivity.W * 0.14814815f);
		userImage.setLayoutParams(para);
		userImageBg.setLayoutParams(para);

		// userImage must not be null; an empty string selects the built-in icon instead of
		// loading, and clears the picture a recycled row may still show over it.
		if (item.userImage.equals("")) {
			userImage.setImageDrawable(null);
			userImage.setBackgroundResource(R.drawable.user_image_ico);
		} else
			RaidersApp.bitmapUtils.display(userImage, item.userImage);

		userName.setText(item.userName);
		// Characters 5 through 15 of sendTime are shown, so sendTime must be at least 16
		// characters long, or substring throws StringIndexOutOfBoundsException.
		sendTime.setText(item.sendTime.substring(5, 16));

		orderTitle.setText(item.title);

		goodsName.setText("(第" + item.qishu + "期)" + item.goodsName);

		orderContent.setText(item.content);

		// A new grid adapter is built on every bind, even when the row view is recycled.
		OrderGridImagesAdapter gridImagesAdapter = new OrderGridImagesAdapter(
				context);
		orderPics.setAdapter(gridImagesAdapter);
		String pics = item.pics;
		// A trailing comma is dropped first, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg" and splits
		// into two URLs. An empty pics string yields one empty entry.
		if (item.pics.endsWith(","))
			pics = pics.substring(0, pics.length() - 1);
		List<String> pic = Arrays.asList(pics.split(","));
		gridImagesAdapter.setListData(pic);

		btnLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShowOrderDetailsActivity.class);
				// Passing the item as an extra requires ShowOrder to be Serializable or
				// Parcelable.
				intent.putExtra("showOrder", item);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
