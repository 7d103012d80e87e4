/*
 * Supplies the picture cells for a show-order grid, with one image URL string per item. Each cell
 * is freshly inflated, sized from BaseActivity.W, and loaded through the shared
 * RaidersApp.bitmapUtils. A placeholder built once per adapter from ic_empty is shown while each
 * image loads.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.application.RaidersApp;
import com.pelvano.shopraiders1432304.utils.ViewHolder;

public class OrderGridImagesAdapter extends BaseListAdapter<String> {

	private Context context;
	private BitmapDisplayConfig displayConfig;

	public OrderGridImagesAdapter(Context context) {
		this.context = context;
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(new BitmapDrawable(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.ic_empty)));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new cell.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_shop_images, null);
		ImageView logo = ViewHolder.get(view, R.id.shop_images_logo);
		String item = getItem(position);

		ViewGroup.LayoutParams para = logo.getLayoutParams();
		// Height and width use different bases: with W = 720, height is (int)((720 - 106) *
		// 0.18518518f) = 113 and width is (int)(720 * 0.18518518f) = 133.
		para.height = (int) ((BaseActivity.W - (int) (BaseActivity.W * 0.14814815f)) * 0.18518518f);
		para.width = (int) (BaseActivity.W * 0.18518518f);
		logo.setLayoutParams(para);

		RaidersApp.bitmapUtils.display(logo, item, displayConfig);

		return view;
	}

}
