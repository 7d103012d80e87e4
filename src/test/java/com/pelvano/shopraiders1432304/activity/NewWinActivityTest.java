/*
 * Checks the latest-winners list opened from the home screen. The first test reads the first row's
 * fields and opens its detail as a WebActivity. It then pages until the server answers with no
 * data and checks that exactly three list requests went out. The second test edits the server's
 * finished batches before opening, removing one winner and blanking another's name, to check how
 * each kind of row is shown.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pelvano.shopraiders1432304.activity.NewGoodsActivityTest.dragPastLastPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewWinActivityTest extends AppTestBase {

	/**
	 * Launches the tab bar, taps new_win on the home tab and builds NewWinActivity from the intent
	 * that tap started, then waits for the first page of 10 rows.
	 */
	private ListView open() {
		MainGroupActivity main = launchMain();
		currentTab(main).findViewById(R.id.new_win).performClick();
		NewWinActivity act = Robolectric.buildActivity(NewWinActivity.class, nextStartedActivity()).setup().get();
		ListView list = act.findViewById(R.id.win_list);
		waitFor(() -> list.getCount() == 10);
		return list;
	}

	@Test
	public void latestWinnersPageUntilNoDataOpenDetailAndGoBack() {
		ListView list = open();
		NewWinActivity act = (NewWinActivity) list.getContext();
		assertEquals("最新揭晓", text(act.getWindow().getDecorView(), R.id.header_title));
		View row = list.getChildAt(0);
		assertEquals("(第29期)话费充值卡 100元", text(row, R.id.goods_name));
		assertEquals("100人次", text(row, R.id.zong_ren_ci));
		assertEquals("一元梦想", text(row, R.id.win_name));
		assertEquals("30", text(row, R.id.win_ren_ci));
		assertEquals("10000012", text(row, R.id.win_code));
		assertEquals("2016-03-10 17:56:09", text(row, R.id.win_end_date));

		row.findViewById(R.id.check_detail).performClick();
		Intent web = nextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("话费充值卡 100元", web.getStringExtra("webTitle"));
		assertTrue(web.getStringExtra("webUrl").endsWith("GoGoodsMobile_goGoodsDetail?goodsId=118"));

		// Page one holds 10 rows and page two brings the total to 12; page three answers with no
		// data.
		dragPastLastPage(list, 12);
		// One request per page: the extra drag after the no-data answer must not ask again.
		assertEquals(3, server.requests().stream().filter(r -> r.contains("FinishBatchList")).count());

		act.findViewById(R.id.header_back).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void winnerRowHidesRemainingCountAndRowWithoutWinnerShowsIt() throws Exception {
		// Edited before open, so the first page is served from the changed data.
		JSONArray batches = server.data().getJSONArray("finishedBatches");
		// As the asserts below show, index 11 appears as row 0 and index 10 as row 1.
		batches.getJSONObject(11).remove("winner");
		batches.getJSONObject(10).getJSONObject("winner").put("winName", "");
		ListView list = open();

		View none = list.getChildAt(0);
		assertEquals(View.VISIBLE, none.findViewById(R.id.sheng_linear).getVisibility());
		// With no winner, the remaining-count block is shown, here 0.
		assertEquals("0", text(none, R.id.sheng_ren_ci));
		assertEquals(View.GONE, none.findViewById(R.id.is_over_2_linear).getVisibility());

		View unnamed = list.getChildAt(1);
		assertEquals(View.GONE, unnamed.findViewById(R.id.sheng_linear).getVisibility());
		assertEquals(View.VISIBLE, unnamed.findViewById(R.id.is_over_2_linear).getVisibility());
		// An empty winName shows the default user name.
		assertEquals("夺宝用户", text(unnamed, R.id.win_name));
		assertEquals("12", text(unnamed, R.id.win_ren_ci));
	}
}
