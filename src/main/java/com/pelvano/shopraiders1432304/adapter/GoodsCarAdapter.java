/*
 * Builds the rows of a cart list from GoGoods items and keeps each row's edits in step with
 * GoGoodsDB. The delete toggle, the minus and plus buttons and the quantity popup each change the
 * item or its database row, while the hosting SectCarActivity is told through updateDeleteAll,
 * subGoRecord and updateCar. Rows are recycled, so every visible state (delete visibility,
 * selected mark, labels, listeners) is set again on each getView call.
 */
package com.pelvano.shopraiders1432304.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.activity.SectCarActivity;
import com.pelvano.shopraiders1432304.application.RaidersApp;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.utils.ViewHolder;
import com.pelvano.shopraiders1432304.windows.EditTextPW;

public class GoodsCarAdapter extends BaseListAdapter<GoGoods> {

	private SectCarActivity context;
	/**
	 * A value of 1 shows the delete toggle on every row and any other value hides it;
	 * setShowDeleteTag redraws all rows.
	 */
	private int showDeleteTag=0;
	
	public GoodsCarAdapter(SectCarActivity context) {
		super();
		this.context = context;
	}
	public void setShowDeleteTag(int tag){
		this.showDeleteTag=tag;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_car_goods, null);
		}
		final ImageView goodsDelete = ViewHolder.get(view, R.id.goods_delete);
		ImageView goodsImage=ViewHolder.get(view, R.id.goods_image);
		TextView goodsName=ViewHolder.get(view, R.id.goods_name);
		TextView zongCiShu=ViewHolder.get(view, R.id.zong_ci_shu);
		TextView shengCiShu=ViewHolder.get(view, R.id.sheng_ci_shu);
		ImageView buyDown=ViewHolder.get(view, R.id.buy_down);
		final TextView buyNum=ViewHolder.get(view, R.id.buy_num);
		ImageView buyUp=ViewHolder.get(view, R.id.buy_up);
		final TextView gouCiShu=ViewHolder.get(view, R.id.gou_ci_shu);
		TextView buyNow=ViewHolder.get(view, R.id.buy_now);
		final GoGoods item=getItem(position);
		// Visibility and selection are reset before being set because a recycled view keeps the
		// previous row's state.
		goodsDelete.setVisibility(View.GONE);
		if (showDeleteTag==1) {
			goodsDelete.setVisibility(View.VISIBLE);
		}
		goodsDelete.setSelected(false);
		if (item.canDelete==1) {
			goodsDelete.setSelected(true);
		}
		// Flips the item's canDelete between 0 and 1, both in memory and in the database, then
		// redraws so the selected look matches.
		goodsDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (item.canDelete==1) {
					item.canDelete=0;
					GoGoodsDB.getInstance(context).updateDeleteTag(item.goodsId, 0);
				}else {
					item.canDelete=1;
					GoGoodsDB.getInstance(context).updateDeleteTag(item.goodsId, 1);
				}
				notifyDataSetChanged();
				// countDeleteTag(0) counts the rows not marked for delete; when it is 0
				// every row is marked and the "delete all" control is shown as checked.
				if (GoGoodsDB.getInstance(context).countDeleteTag(0)==0) {
					context.updateDeleteAll(true);
				}else {
					context.updateDeleteAll(false);
				}
			}
		});
		ViewGroup.LayoutParams para; 
        para = goodsImage.getLayoutParams();
        // Square image scaled from W, e.g. a W of 1080 gives 160 by 160.
        para.height = (int) (BaseActivity.W * 0.14814815f);
        para.width = (int) (BaseActivity.W * 0.14814815f);
        goodsImage.setLayoutParams(para);
		RaidersApp.bitmapUtils.display(goodsImage,item.goodsImage.replace("YM0000", "430X430"));
		goodsName.setText("(第"+item.qishu+"期)"+item.goodsName);
		zongCiShu.setText("总需："+item.zongcishu+"人次");
		shengCiShu.setText(item.shengyucishu+"");
		// Both labels show the same goucishu value and are rewritten together by the minus and
		// plus handlers.
		buyNum.setText(item.goucishu+"");
		gouCiShu.setText(item.goucishu+"元");
		buyDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The minus button does nothing at 1 or below, so a 0 typed in the popup never
				// turns negative.
				if (item.goucishu<=1) {
					return;
				}else {
					item.goucishu=item.goucishu-1;
					GoGoodsDB.getInstance(context).updateGou(item.goodsId, item.goucishu);
					buyNum.setText(item.goucishu+"");
					gouCiShu.setText(item.goucishu+"元");
				}
			}
		});
		buyUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Plus stops once the count equals the remaining count shengyucishu, e.g. at 50
				// with 50 remaining a tap is ignored; each accepted step writes the new count to
				// the database.
				if (item.goucishu==item.shengyucishu) {
					return;
				}else {
					item.goucishu=item.goucishu+1;
					GoGoodsDB.getInstance(context).updateGou(item.goodsId, item.goucishu);
					buyNum.setText(item.goucishu+"");
					gouCiShu.setText(item.goucishu+"元");
				}
			}
		});
		buyNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 下单购买
				context.subGoRecord(item.goodsId);
			}
		});
		buyNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				new EditTextPW(context, view, "购买数量", new EditTextPW.CallBackEdit() {
					public void money(String money) {
						
					}
					// The typed number is capped at shengyucishu, e.g. 80 typed with 50 remaining
					// stores 50. Unlike the buttons, this path writes only the database row and
					// leaves item.goucishu and the labels as they are, then calls updateCar.
					public void back(int i) {
						if (i>item.shengyucishu) {
							GoGoodsDB.getInstance(context).updateGou(item.goodsId, item.shengyucishu);
						} else {
							GoGoodsDB.getInstance(context).updateGou(item.goodsId, i);
						}
						context.updateCar();
					}
				});
			}
		});
		return view;
	}
}
