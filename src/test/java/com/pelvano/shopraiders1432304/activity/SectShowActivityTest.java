/*
 * Tests for the show-order tab (tab 2) and its detail page. openShowTab opens the tab and waits
 * for the first page. The paging drags come from NewGoodsActivityTest. pageRequests counts
 * requests to the show-order list for one exact page number. One test follows the list from row
 * contents through the second page to repeated requests for page 3. Another checks the fields and
 * picture sizes on the detail page. The last test pulls the list down by measured distances to
 * find the refresh threshold.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.model.ShowOrder;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pelvano.shopraiders1432304.activity.NewGoodsActivityTest.dragToEnd;
import static com.pelvano.shopraiders1432304.activity.NewGoodsActivityTest.dragToPageTwo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectShowActivityTest extends AppTestBase {

	/** Opens the 晒单 tab and waits for its first page (10 rows below the pull header). */
	private static ListView openShowTab() {
		MainGroupActivity main = launchMain();
		GridView tabs = main.findViewById(R.id.conn_grid);
		tabs.performItemClick(tabs.getChildAt(2), 2, 2);
		ListView list = currentTab(main).findViewById(R.id.show_order_list);
		waitFor(() -> list.getCount() == 11);
		return list;
	}

	private long pageRequests(int pagerNo) {
		// The \b after the number keeps pagerNo=1 from also matching pagerNo=12 or pagerNo=10.
		return server.requests().stream().filter(r -> r.matches(".*shaidanList.*pagerNo=" + pagerNo + "\\b.*")).count();
	}

	@Test
	public void showOrdersListPagesAsksFailedPageAgainAndOpensDetails() {
		ListView list = openShowTab();
		// Child 0 is the pull header, so the first order is child 1.
		View row = list.getChildAt(1);
		assertEquals("一元梦想", text(row, R.id.user_name));
		assertEquals("03-13 16:02", text(row, R.id.send_time));
		assertEquals("一块钱的惊喜", text(row, R.id.order_title));
		assertEquals("(第29期)话费充值卡 100元", text(row, R.id.goods_name));
		assertEquals(2, ((GridView) row.findViewById(R.id.order_pics)).getCount());
		// The avatar is loaded asynchronously, so the test waits for its drawable.
		waitFor(() -> ((ImageView) row.findViewById(R.id.user_image)).getDrawable() != null);

		row.findViewById(R.id.btn_linear).performClick();
		Intent intent = nextStartedActivity();
		assertEquals(ShowOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped order travels to the detail page as a serialized ShowOrder, here with id 12.
		assertEquals(12, ((ShowOrder) intent.getSerializableExtra("showOrder")).id);

		// The page-two drag is expected to bring the list to 13 rows.
		dragToPageTwo(list, 13);
		// Pictures that load late can push the last row of page one off screen.
		list.setSelection(10);
		idle(100);
		assertEquals("幸运星", text(list.getChildAt(0), R.id.user_name));
		ImageView noAvatar = list.getChildAt(0).findViewById(R.id.user_image);
		// A user without an avatar gets no drawable; only the default user_image_ico background is
		// shown.
		assertNull(noAvatar.getDrawable());
		assertEquals(R.drawable.user_image_ico, shadowOf(noAvatar.getBackground()).getCreatedFromResId());
		// Page 3 is answered with no data. A further drag still asks for page 3 again, so a
		// no-data answer does not end paging.
		long asked = pageRequests(3), handled = noDataHandled();
		dragToEnd(list);
		waitFor(() -> pageRequests(3) == asked + 1 && noDataHandled() > handled);
		dragToEnd(list);
		waitFor(() -> pageRequests(3) == asked + 2);
	}

	@Test
	public void detailsShowOrderPicturesAtScreenWidthAndBatchWinner() {
		openShowTab().getChildAt(1).findViewById(R.id.btn_linear).performClick();
		ShowOrderDetailsActivity details = Robolectric.buildActivity(ShowOrderDetailsActivity.class, nextStartedActivity()).setup().get();
		View top = details.getWindow().getDecorView();
		// The win code comes from a separate asynchronous load, so its being filled marks the page
		// as complete.
		waitFor(() -> text(top, R.id.win_code).length() > 0);
		assertEquals("一元梦想", text(top, R.id.user_name));
		assertEquals("03-13 16:02", text(top, R.id.send_time));
		assertEquals("话费充值卡 100元", text(top, R.id.goods_name));
		assertEquals("1012", text(top, R.id.batch_id));
		assertEquals("一块钱的惊喜", text(top, R.id.order_title));
		assertEquals("话费已经充上了，继续参加！", text(top, R.id.order_content));
		assertEquals("30", text(top, R.id.can_ren_ci));
		assertEquals("10000012", text(top, R.id.win_code));
		assertEquals("2016-03-10 17:56:09", text(top, R.id.q_end_time));
		ListView pics = details.findViewById(R.id.order_pics_list);
		assertEquals(2, pics.getCount());
		View second = pics.getChildAt(1).findViewById(R.id.shop_images_logo);
		// Each picture is widened to the screen width, with its height kept in a 480:640 ratio.
		// For example, a width of 480 gives a height of 640.
		waitFor(() -> second.getLayoutParams().width == BaseActivity.W);
		assertEquals(BaseActivity.W * 640 / 480, second.getLayoutParams().height);

		details.findViewById(R.id.header_back).performClick();
		assertTrue(details.isFinishing());
	}

	private static void pull(ListView list, int travel) {
		// Down at y 20, then a move and an up at 20 + travel, so travel is the whole pull
		// distance.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 20 + travel, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 20 + travel, 0));
	}

	@Test
	public void pullingPastHeaderHeightRefreshesFromPageOne() throws Exception {
		ListView list = openShowTab();
		dragToEnd(list);
		waitFor(() -> list.getCount() == 13);
		list.setSelection(0);
		idle(100);
		// Changing a title on the server lets the test prove that the refresh fetched new data.
		server.data().getJSONArray("showOrders").getJSONObject(11).put("title", "新标题");
		// The header is inflated and measured on its own, with unspecified size, to get its
		// natural height.
		View header = LayoutInflater.from(list.getContext()).inflate(R.layout.lv_header, null);
		header.measure(0, 0);
		int height = header.getMeasuredHeight();
		assertTrue(height > 0);

		// A pull three pixels short of three header heights leaves the tip at 下拉刷新. A pull of
		// exactly three heights starts a refresh.
		pull(list, 3 * height - 3);
		assertEquals("下拉刷新", text(list, R.id.lvHeaderTipsTv));

		pull(list, 3 * height);
		assertEquals("正在刷新...", text(list, R.id.lvHeaderTipsTv));
		// The refresh asks for page 1 a second time and cuts the list back to one page (10 rows
		// plus the header).
		waitFor(() -> pageRequests(1) == 2 && list.getCount() == 11);
		waitFor(() -> "下拉刷新".equals(text(list, R.id.lvHeaderTipsTv)));
		assertEquals("新标题", text(list.getChildAt(1), R.id.order_title));
	}
}
