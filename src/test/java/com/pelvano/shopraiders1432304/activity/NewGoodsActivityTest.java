package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.model.GoGoods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewGoodsActivityTest extends AppTestBase {

	private long newsPageRequests() {
		// Counts every request for the news order, including page one.
		return server.requests().stream().filter(r -> r.contains("orderCode=news")).count();
	}

	/** Drags the list up with a finger until its last item shows, at least once (so a list
	 * already at its end is dragged and stops there again). */
	static void dragToEnd(AbsListView list) {
		// Each drag moves from 3/4 to 1/4 of the list height, up to 10 drags.
		int x = list.getWidth() / 2, h = list.getHeight();
		for (int i = 0; i < 10; i++) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, h * 3 / 4, 0));
			list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, h / 2, 0));
			list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, h / 4, 0));
			list.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, h / 4, 0));
			// 500 ms of looper time lets the scroll end and any page load land.
			idle(500);
			if (list.getLastVisiblePosition() == list.getCount() - 1) {
				return;
			}
		}
	}

	/** Drags to page two until the list holds rows; returns the -1 answers handled before it. */
	static long dragToPageTwo(AbsListView list, int rows) {
		long noData = noDataHandled();
		dragToEnd(list);
		// A quick page two lets the same drag go on to ask page three; then its answer comes first.
		waitFor(() -> list.getCount() == rows && (!askedPage(3) || noDataHandled() > noData));
		return noData;
	}

	/** Drags to page two, then to page three, whose -1 answer is awaited, then once more; what
	 * that last drag asks is left a second to reach the server. */
	static void dragPastLastPage(AbsListView list, int rows) {
		long noData = dragToPageTwo(list, rows);
		dragToEnd(list);
		waitFor(() -> noDataHandled() > noData);
		dragToEnd(list);
		// Real time lets a request sent by the last drag reach the server before it is counted.
		sleep(1000);
		idle(100);
	}

	@Test
	public void newGoodsPagesInNewsOrderAddsToCartOpensDetailAndGoesBack() {
		MainGroupActivity main = launchMain();
		currentTab(main).findViewById(R.id.new_pro).performClick();
		NewGoodsActivity act = Robolectric.buildActivity(NewGoodsActivity.class, nextStartedActivity()).setup().get();
		GridView grid = act.findViewById(R.id.go_goods_grid);
		// The first page holds 16 goods.
		waitFor(() -> grid.getCount() == 16);
		assertEquals("最新商品", ((TextView) act.findViewById(R.id.header_title)).getText().toString());
		// News order is newest first: ids fall from 2020.
		assertEquals(2020, ((GoGoods) grid.getItemAtPosition(0)).id);
		assertEquals(2019, ((GoGoods) grid.getItemAtPosition(1)).id);

		grid.getChildAt(0).findViewById(R.id.buy_now).performClick();
		idle(100);
		// The cart row records the goods' goodsId, which here is 120, not the list id 2020.
		assertEquals(120, GoGoodsDB.getInstance(act).getGoodsList().get(0).goodsId);
		assertEquals("已加入清单，去支付吧！", ShadowToast.getTextOfLatestToast());

		grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
		Intent web = nextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("五常大米 10kg", web.getStringExtra("webTitle"));
		// The detail link is built from goodsId, so the second row gives 119.
		assertTrue(web.getStringExtra("webUrl").endsWith("GoGoodsMobile_goGoodsDetail?goodsId=119"));

		dragPastLastPage(grid, 20);
		// Pages one to three make three requests. The drag after the -1 answer must add none.
		assertEquals(3, newsPageRequests());
		assertEquals(20, grid.getCount());
		// 16 + 4 = 20 rows, with ids running from 2020 down to 2001.
		assertEquals(2001, ((GoGoods) grid.getItemAtPosition(19)).id);

		act.findViewById(R.id.header_back).performClick();
		assertTrue(act.isFinishing());
	}
}
