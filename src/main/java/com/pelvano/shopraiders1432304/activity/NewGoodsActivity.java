/*
 * Lists the newest goods for the shop id resource in a grid, asking the goods dao for pages with
 * the fixed order code. Page 1 is requested at creation. Each successful page is appended to
 * goGoods and the whole list is handed back to the adapter. Tapping an item opens WebActivity with
 * the goods name as title and a detail URL built from its goodsId.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.adapter.NewGoodsAdapter;
import com.pelvano.shopraiders1432304.dao.CollectionHelper;
import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;
import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.response.GoGoodsListResponse;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_new_goods)
public class NewGoodsActivity extends BaseActivity {
	@ViewInject(R.id.header_title)
	TextView title;
	@ViewInject(R.id.go_goods_grid)
	GridView goGoodsGrid;

	private NewGoodsAdapter adapter;
	/**
	 * Sent unchanged with every page request.
	 */
	private String orderCode = "news";
	/**
	 * Holds every page loaded so far; the adapter is given this same list after each page.
	 */
	private List<GoGoods> goGoods = new ArrayList<GoGoods>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		title.setText("最新商品");
		adapter = new NewGoodsAdapter(this, goGoodsGrid);
		goGoodsGrid.setAdapter(adapter);
		goGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, WebActivity.class);
				// The item is read from the adapter's list at the tapped position.
				intent.putExtra("webTitle", adapter.getItem(position).goodsName);
				intent.putExtra("webUrl",
						"http://www.shop.example/mobile/GoGoodsMobile_goGoodsDetail?goodsId="
								+ adapter.getItem(position).goodsId);
				context.startActivity(intent);
			}
		});
		// Page numbering starts at 1.
		goGoodsList(1);
	};

	/**
	 * The header back button closes this screen.
	 */
	@OnClick(R.id.header_back)
	void back(View v) {
		finish();
	}

	/**
	 * 商品列表请求
	 * 
	 * @param pagerNo
	 */
	public void goGoodsList(int pagerNo) {
		CollectionHelper
				.getInstance()
				.getGoGoodsDao()
				.getShopGoods(getResources().getString(R.string.shopId),
						orderCode, pagerNo,
						new CallBackHandler(NewGoodsActivity.this) {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								// A -1 result turns off further loading in the adapter; any other
								// failure steps the page back so the same page is asked again.
								case CallBackHandler.NODATA:
									adapter.setCanLoad(false);
									break;
								case CallBackHandler.OK:
									// On OK, msg.obj is expected to be a GoGoodsListResponse. Its
									// results are appended, so two pages of 10 leave 20 items in
									// the grid.
									GoGoodsListResponse response = (GoGoodsListResponse) msg.obj;
									goGoods.addAll(response.result);
									adapter.setListData(goGoods);
									break;
								default:
									adapter.downPageNo();
									break;
								}
							}
						});
	}
}
