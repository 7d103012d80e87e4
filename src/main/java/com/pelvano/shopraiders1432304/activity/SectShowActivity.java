/*
 * Shows a paged list of show orders, appending each loaded page to showOrders and handing that
 * same list to the adapter. shaidanList requests page pagerNo, and scrolling to the end raises
 * pagerNo and requests the next page. Its callback steps pagerNo back when a page brings nothing.
 * Pull-to-refresh waits one second off the main thread, then mHandler resets to page 1, empties
 * the list and reloads it.
 */
package com.pelvano.shopraiders1432304.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.adapter.ShowOrderAdapter;
import com.pelvano.shopraiders1432304.dao.CollectionHelper;
import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;
import com.pelvano.shopraiders1432304.model.ShowOrder;
import com.pelvano.shopraiders1432304.response.ShowOrderListResponse;
import com.pelvano.shopraiders1432304.views.DropDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单分享页
 */
@ContentView(R.layout.ac_sect_show)
public class SectShowActivity extends BaseActivity {

	@ViewInject(R.id.show_order_list)
	DropDownListView showOrderList;

	private ShowOrderAdapter adapter;
	private int pagerNo = 1;
	private List<ShowOrder> showOrders = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		adapter = new ShowOrderAdapter(this);
		showOrderList.setAdapter(adapter);
		
		shaidanList();

		showOrderList.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastItem;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastItem is one past the last visible row. The next page is requested only once
				// scrolling stops with lastItem one beyond the adapter's count, e.g. count 20,
				// first 15 and visible 6 give 21 - 1 = 20.
				if ((lastItem - 1) == adapter.getCount()
						&& scrollState == SCROLL_STATE_IDLE) {
					pagerNo++;
					shaidanList();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
				// Pull-to-refresh is allowed only while the first row is at the top.
				if (firstVisibleItem == 0) {
					showOrderList.isRefreshable = true;
				} else {
					showOrderList.isRefreshable = false;
				}
			}
		});
		showOrderList.setonRefreshListener(onRefreshListener);
	}

	private DropDownListView.OnRefreshListener onRefreshListener = new DropDownListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// mHandler was created with the activity on the main thread, so the reset in
					// handleMessage runs there rather than on this background thread.
					mHandler.sendEmptyMessage(1);
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					showOrderList.onRefreshComplete();
				}

			}.execute(null, null, null);
		}
	};
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancleProgress();
			switch (msg.what) {
			case 1:
				// The page counter, the accumulated list and the adapter are reset together before
				// page 1 is requested again, so the refreshed page is not appended to the old
				// rows.
				pagerNo = 1;
				showOrders.clear();
				adapter.setListData(null);
				shaidanList();
				break;
			default:
				break;
			}
		};
	};
	
	private void shaidanList(){
		CollectionHelper.getInstance().getGoGoodsDao().shaidanList(getResources().getString(R.string.shopId), pagerNo, new CallBackHandler(this){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CallBackHandler.NODATA:
					// At the end of the list the page counter is stepped back so the next scroll
					// asks the same page again, but it never drops below 1.
					if (pagerNo > 1) {
						pagerNo--;
					}
					break;
				case CallBackHandler.OK:
					ShowOrderListResponse sol = (ShowOrderListResponse) msg.obj;
					// showOrders is also the list the adapter holds, so each page is appended to
					// it and the adapter gets the whole list.
					showOrders.addAll(sol.result);
					adapter.setListData(showOrders);
					break;
				default:
					// A failed page is asked for again on the next scroll.
					pagerNo--;
					break;
				}
			};
		});
	}

}
