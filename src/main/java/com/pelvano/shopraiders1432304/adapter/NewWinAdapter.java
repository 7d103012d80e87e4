/*
 * Binds each GoOrder from BaseListAdapter to an item_go_order row, reusing the recycled view when
 * one is passed in. The goods image is sized from the screen width in BaseActivity.W. The row is
 * filled with period, name and counts, then shows either the remaining-count block or the winner
 * block, depending on whether winnerInfo is set. The check-detail label opens WebActivity on a
 * goods-detail page built from GlobalConfig.SERVER_URL and the item's goods id.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.activity.WebActivity;
import com.pelvano.shopraiders1432304.application.RaidersApp;
import com.pelvano.shopraiders1432304.config.GlobalConfig;
import com.pelvano.shopraiders1432304.model.GoOrder;
import com.pelvano.shopraiders1432304.utils.ViewHolder;

public class NewWinAdapter extends BaseListAdapter<GoOrder> {

	private Context context;

	public NewWinAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_go_order, null);
		}

		ImageView goodsImage = ViewHolder.get(convertView,
				R.id.goods_image);
		ViewGroup.LayoutParams para = goodsImage.getLayoutParams();
		// The image is square and scales with screen width: with W = 720, each side is (int)(720 *
		// 0.18518518f) = 133 pixels.
		para.height = (int) (BaseActivity.W * 0.18518518f);
		para.width = (int) (BaseActivity.W * 0.18518518f);
		goodsImage.setLayoutParams(para);

		TextView goodsName = ViewHolder.get(convertView,
				R.id.goods_name);
		TextView zongRenCi = ViewHolder.get(convertView,
				R.id.zong_ren_ci);
		TextView shengRenCi = ViewHolder.get(convertView,
				R.id.sheng_ren_ci);
		TextView canRenCi = ViewHolder
				.get(convertView, R.id.can_ren_ci);
		TextView checkDetail = ViewHolder.get(convertView,
				R.id.check_detail);

		TextView winName = ViewHolder.get(convertView,
				R.id.win_name);
		TextView winRenCi = ViewHolder.get(convertView,
				R.id.win_ren_ci);
		TextView winCode = ViewHolder
				.get(convertView, R.id.win_code);
		TextView winEndDate = ViewHolder.get(convertView,
				R.id.win_end_date);

		LinearLayout isOver2Linear = ViewHolder.get(convertView,
				R.id.is_over_2_linear);
		LinearLayout shengLinear = ViewHolder.get(convertView,
				R.id.sheng_linear);
		LinearLayout canLinear = ViewHolder.get(convertView,
				R.id.can_linear);
		// The participation block is hidden on every row this adapter binds, so only the total and
		// remaining counts appear.
		canLinear.setVisibility(View.GONE);

		final GoOrder item = getItem(position);

		// Any "YM0000" text in the stored image URL is replaced with "430X430" before loading; a
		// URL without that text loads unchanged.
		RaidersApp.bitmapUtils.display(goodsImage,
				item.goodsImage.replace("YM0000", "430X430"));
		goodsName.setText("(第" + item.qishu + "期)" + item.goodsName);
		zongRenCi.setText(item.zongcishu + "人次");

		// Appending "" turns the count into a String, so setText receives it as text.
		shengRenCi.setText(item.shengyucishu + "");
		canRenCi.setText(item.gocishu + "");
		// Visibility is reset before the winner check because rows are recycled; an item with no
		// winner shows the remaining count and hides the winner section.
		isOver2Linear.setVisibility(View.GONE);
		shengLinear.setVisibility(View.VISIBLE);

		// With a winner the remaining count is hidden and the winner section shown.
		if (null != item.winnerInfo) {
			shengLinear.setVisibility(View.GONE);
			isOver2Linear.setVisibility(View.VISIBLE);
			winName.setText(item.winnerInfo.winName);
			winRenCi.setText(item.winnerInfo.winGocishu);
			winCode.setText(item.winnerInfo.qcode);
			winEndDate.setText(item.winnerInfo.q_end_time);
		}

		// A new listener is set on every bind and captures this position's final item, so a
		// recycled row opens the goods it currently shows.
		checkDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("webTitle", item.goodsName);
				// For goodsId 42 the URL is SERVER_URL followed by
				// "mobile/GoGoodsMobile_goGoodsDetail?goodsId=42".
				intent.putExtra("webUrl", GlobalConfig.SERVER_URL
						+ "mobile/GoGoodsMobile_goGoodsDetail?goodsId="
						+ item.goodsId);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
}
