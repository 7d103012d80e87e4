/*
 * Shows one show order passed in the intent extra "showOrder", filling the user, goods, text and
 * picture list from it. It then fetches the batch's winner details by batchId and fills the
 * remaining fields when that call succeeds. The extra must be present, since showOrder is read
 * without a null check.
 */
package com.pelvano.shopraiders1432304.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.adapter.ImagesAdapter;
import com.pelvano.shopraiders1432304.application.RaidersApp;
import com.pelvano.shopraiders1432304.dao.CollectionHelper;
import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;
import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.model.ShowOrder;
import com.pelvano.shopraiders1432304.response.GoGoodsResponse;
import com.pelvano.shopraiders1432304.views.MyListView;

import java.util.Arrays;

@ContentView(R.layout.ac_show_details)
public class ShowOrderDetailsActivity extends BaseActivity {
	private ShowOrder showOrder;
	@ViewInject(R.id.user_image)
	ImageView userImage;
	@ViewInject(R.id.user_name)
	TextView userName;
	@ViewInject(R.id.send_time)
	TextView sendTime;
	@ViewInject(R.id.goods_name)
	TextView goodsName;
	@ViewInject(R.id.batch_id)
	TextView batchId;
	@ViewInject(R.id.order_title)
	TextView orderTitle;
	@ViewInject(R.id.order_content)
	TextView orderContent;
	@ViewInject(R.id.order_pics_list)
	MyListView orderPicsList;
	private ImagesAdapter adapter;
	private String pics;
	@ViewInject(R.id.can_ren_ci)
	TextView canRenCi;
	@ViewInject(R.id.win_code)
	TextView winCode;
	@ViewInject(R.id.q_end_time)
	TextView qEndTime;
	@ViewInject(R.id.header_title)
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		title.setText("晒单详情");
		
		adapter = new ImagesAdapter(this);
		orderPicsList.setAdapter(adapter);
		
		showOrder = (ShowOrder) getIntent().getSerializableExtra("showOrder");
		
		// The avatar is drawn through toRoundCorner with radius 5 when it loads, or the bundled
		// default image is drawn with radius 2 when loading fails.
		RaidersApp.bitmapUtils.display(userImage, showOrder.userImage, new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View view, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
				userImage.setImageBitmap(toRoundCorner(bitmap, 5));
			}

			@Override
			public void onLoadFailed(View view, String uri, Drawable drawable) {
				userImage.setImageBitmap(toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.user_image_ico), 2));
			}
		});
		userName.setText(showOrder.userName);
		// Keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" string becomes "MM-dd HH:mm". The
		// string must be at least 16 characters long.
		sendTime.setText(showOrder.sendTime.substring(5, 16));
		goodsName.setText(showOrder.goodsName);
		// Concatenating makes a String, since setText with an int would be read as a string
		// resource id.
		batchId.setText(""+showOrder.batchId);
		orderTitle.setText(showOrder.title);
		orderContent.setText(showOrder.content);
		pics = showOrder.pics;
		// A trailing comma is dropped before splitting, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg"
		// and gives two picture entries.
		if (showOrder.pics.endsWith(",")) {
			pics = pics.substring(0, pics.length()-1);
		}
		adapter.setListData(Arrays.asList(pics.split(",")));
		
		goBatchDetail();
	}
	
	@OnClick({R.id.header_back})
	void back(View v){
		finish();
	}
	
	private void goBatchDetail(){
		// The progress indicator is started here and dismissed in the callback for every result,
		// not only success.
		startProgress(this);
		CollectionHelper.getInstance().getGoGoodsDao().goBatchDetail(showOrder.batchId, new CallBackHandler(this){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				cancleProgress();
				switch (msg.what) {
				case CallBackHandler.OK:
					GoGoodsResponse gr=(GoGoodsResponse) msg.obj;
					canRenCi.setText(gr.result.winnerInfo.winGocishu);
					winCode.setText(gr.result.winnerInfo.qcode);
					// Keeps the first 19 characters, the length of "yyyy-MM-dd HH:mm:ss", so the
					// string must be at least that long.
					qEndTime.setText(gr.result.winnerInfo.q_end_time.substring(0, 19));
					break;
				default:
					break;
				}
			}
		});
	}
}
