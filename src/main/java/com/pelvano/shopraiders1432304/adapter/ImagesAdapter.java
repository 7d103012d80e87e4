/*
 * Shows a list of image URLs, each as an image stretched to width W with its height following the
 * picture's aspect ratio. Loading goes through RaidersApp.bitmapUtils with a callback that sizes
 * the view once the bitmap arrives.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.application.RaidersApp;
import com.pelvano.shopraiders1432304.utils.ViewHolder;

public class ImagesAdapter extends BaseListAdapter<String> {

	private Context context;

	public ImagesAdapter(Context context) {
		super();
		this.context = context;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		// The row is inflated anew on each call rather than reusing the view passed in.
		view = LayoutInflater.from(context).inflate(R.layout.item_shop_images, null);
		final ImageView logo = ViewHolder.get(view, R.id.shop_images_logo);
		String url = getItem(position);
		if (logo.getTag()==null) {
			logo.setTag(url);
			RaidersApp.bitmapUtils.display(logo, url, new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadFailed(View view, String uri, Drawable drawable) {
				}
				@Override
				public void onLoadCompleted(View view, String uri, Bitmap bitmap,
						BitmapDisplayConfig config, BitmapLoadFrom from) {
					ViewGroup.LayoutParams para;
	                para = logo.getLayoutParams();
	                // Height is W times height over width, e.g. an 800 wide by 1200 high bitmap
	                // with a W of 1080 gives 1620; the callback then sets the bitmap itself, and a
	                // failed load leaves the view empty.
	                float h=bitmap.getHeight();
	                float w=bitmap.getWidth();
	                float weight=h/w;
	                para.height = (int) (BaseActivity.W * weight);
	                para.width = BaseActivity.W ;
	                logo.setLayoutParams(para);
	                logo.setImageBitmap(bitmap);
				}
			});
		}
		return view;
	}
}
