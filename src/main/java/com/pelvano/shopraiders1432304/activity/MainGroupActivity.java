/*
 * Hosts five tab activities inside one container through the ActivityGroup's local activity
 * manager, with a bottom grid choosing which one is shown. The drawable ids in imageIndexs serve
 * as icons, as keys into the classes map and as local activity ids. Tab 1 carries a goods count
 * read from GoGoodsDB. An "updateBottom" broadcast refreshes that count and shows a toast, and a
 * "goToBuy" broadcast switches back to tab 0. Back must be pressed twice within two seconds to end
 * the process.
 */
package com.pelvano.shopraiders1432304.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.adapter.MainGridAdapter;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.model.BottomItem;
import com.pelvano.shopraiders1432304.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_main_group)
public class MainGroupActivity extends ActivityGroup {
	@ViewInject(R.id.conn_container)
	LinearLayout container;
	@ViewInject(R.id.conn_grid)
	GridView connGrid;
	private MainGridAdapter adapter;
	private Context context;

	private LinearLayout.LayoutParams layoutParams;

	private List<BottomItem> bottomItems = new ArrayList<BottomItem>();
	/**
	 * imageIndexs, imageNames and getClasses() are parallel by index. The loop runs to
	 * getClasses().length and indexes the other two, so they must keep the same length and order.
	 */
	private Integer[] imageIndexs = { R.drawable.sect_home_ico,
			R.drawable.sect_car_ico, R.drawable.sect_show_ico,
			R.drawable.sect_mine_ico, R.drawable.sect_about_ico };
	private String[] imageNames = { "首页", "清单", "晒单", "我", "关于我们" };
	/**
	 * Keyed by drawable id, so the ids must differ or a later put replaces an earlier tab's class.
	 */
	private SparseArray<Class<? extends Activity>> classes = new SparseArray<Class<? extends Activity>>();

	/**
	 * Builds a new array on each call, and the setup loop calls it twice per pass.
	 */
	private Class<? extends Activity>[] getClasses() {
		return new Class[] { SectHomeActivity.class, SectCarActivity.class,
				SectShowActivity.class, SectMineActivity.class,
				SectAboutActivity.class };
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = getBaseContext();
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		adapter = new MainGridAdapter(MainGroupActivity.this);
		connGrid.setAdapter(adapter);
		for (int i = 0; i < getClasses().length; i++) {
			final BottomItem item = new BottomItem(imageIndexs[i],
					imageNames[i]);
			// Index 1 is the list tab. goodsNum is seeded here so the first broadcast compares
			// against the starting count.
			if (i == 1) {
				item.number = GoGoodsDB.getInstance(context).getGoodsCount();
				goodsNum = item.number;
			}
			bottomItems.add(item);
			classes.put(imageIndexs[i], getClasses()[i]);
		}
		adapter.setListData(bottomItems);
		connGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the tab that is already selected does nothing, so its activity is not
				// rebuilt.
				if (adapter.getSelected() != position) {
					adapter.setSelected(position);
					initialActivity(position);
				}
			}
		});
		// Shows the first tab at startup.
		initialActivity(0);
		updateBottomReceiver = new UpdateBottomReceiver();
		// Both receivers are released in unregister(), which runs from onDestroy and from the exit
		// path.
		registerReceiver(updateBottomReceiver, new IntentFilter("updateBottom"));
		goToBuyReceiver = new GoToBuyReceiver();
		registerReceiver(goToBuyReceiver, new IntentFilter("goToBuy"));
	}

	@Override
	public void onResume() {
		super.onResume();
	};

	@Override
	protected void onDestroy() {
		unregister();
		super.onDestroy();
	}

	/**
	 * Clears the container and adds the decor view of the tab's activity, started under the
	 * drawable id as a string. With FLAG_ACTIVITY_SINGLE_TOP, an activity already running under
	 * that id is reused rather than created again.
	 */
	private void initialActivity(int i) {
		adapter.setSelected(i);
		Intent intent = new Intent(MainGroupActivity.this,
				classes.get(imageIndexs[i]));
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		container.removeAllViews();
		container.addView(getLocalActivityManager().startActivity(
				"" + imageIndexs[i], intent).getDecorView(), layoutParams);
	}

	private UpdateBottomReceiver updateBottomReceiver;
	private GoToBuyReceiver goToBuyReceiver;
	private int goodsNum = 0;

	/**
	 * Each receiver is unregistered at most once, then nulled. This lets the exit path and
	 * onDestroy both call this, since unregisterReceiver throws for a receiver that is not
	 * registered.
	 */
	private void unregister() {
		if (updateBottomReceiver != null) {
			unregisterReceiver(updateBottomReceiver);
			updateBottomReceiver = null;
		}
		if (goToBuyReceiver != null) {
			unregisterReceiver(goToBuyReceiver);
			goToBuyReceiver = null;
		}
	}

	private class UpdateBottomReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-reads the count and compares it with the last value seen. For example, with
			// goodsNum 2, a count of 3 shows the "added" toast and a count of 2 shows the "already
			// in list" toast. A lower count shows no toast, and in every case goodsNum then takes
			// the new value.
			bottomItems.get(1).number = GoGoodsDB.getInstance(context)
					.getGoodsCount();
			if (bottomItems.get(1).number > goodsNum) {
				SCToastUtil.showToast(context, "已加入清单，去支付吧！");
			} else if (bottomItems.get(1).number == goodsNum) {
				SCToastUtil
						.showToast(context, "该商品已在清单中，去支付吧！");
			}
			goodsNum = bottomItems.get(1).number;
			adapter.notifyDataSetChanged();
		}
	}

	private class GoToBuyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Jumps to the home tab whatever tab is current.
			initialActivity(0);
			adapter.setSelected(0);
		}
	}

	private long exitTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the hint. A second press
			// within 2000 ms of the recorded time unregisters and ends the process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				SCToastUtil.showToast(context, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				unregister();
				System.exit(0);
			}
			// Consuming the back key keeps the group and its children from handling it.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
