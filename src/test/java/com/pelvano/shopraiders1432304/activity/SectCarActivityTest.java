/*
 * Tests for the cart tab (tab 1), driven through the main tab bar. openCart launches the main
 * activity and hands off to add. add taps buy_now on home-grid cells, then switches to the cart
 * and returns it. The main field is shared by add, tab and badge, so openCart has to run before
 * any of them. row and rows idle before reading the cart list, so that adapter updates made by
 * earlier clicks are drawn first. The tests cover the empty view, row order, clamping of the
 * bought count, edit mode with deletion, reloading when the cart is shown again, and buying from
 * the cart.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectCarActivityTest extends AppTestBase {
	/**
	 * Set by openCart. add, tab and badge all read it.
	 */
	MainGroupActivity main;

	/**
	 * With no cells given, this only opens an empty cart.
	 */
	SectCarActivity openCart(int... cells) {
		main = launchMain();
		return add(cells);
	}

	/** Adds the home grid's cells at the given positions (a few ms apart, as the cart sorts by
	 * addTime), then opens 清单. */
	SectCarActivity add(int... cells) {
		// The grid is read from whatever tab is current, so callers must be on the home tab first.
		// For that reason tests that call add again switch back with tab(0) before doing so.
		GridView goods = currentTab(main).findViewById(R.id.go_goods_grid);
		for (int c : cells) {
			sleep(5);
			goods.getChildAt(c).findViewById(R.id.buy_now).performClick();
			idle(10);
		}
		tab(1);
		return (SectCarActivity) currentTab(main);
	}

	void tab(int i) {
		GridView grid = main.findViewById(R.id.conn_grid);
		grid.performItemClick(grid.getChildAt(i), i, i);
		idle(10);
	}

	String badge() {
		idle(10);
		TextView circle = ((GridView) main.findViewById(R.id.conn_grid)).getChildAt(1).findViewById(R.id.mian_circle);
		// An empty string means the badge is hidden, so a hidden badge and a visible one never
		// compare equal.
		return circle.getVisibility() == View.VISIBLE ? circle.getText().toString() : "";
	}

	static View row(SectCarActivity car, int i) {
		idle(10);
		return ((ListView) car.findViewById(R.id.car_list)).getChildAt(i);
	}

	static int rows(SectCarActivity car) {
		idle(10);
		return ((ListView) car.findViewById(R.id.car_list)).getCount();
	}

	@Test
	public void listsGoodsNewestFirstOrEmptyViewThatGoesBackHome() {
		SectCarActivity car = openCart();
		// With nothing added, the empty layout is shown, and goto_buy returns to the home tab.
		assertEquals(View.VISIBLE, car.findViewById(R.id.car_empty_linear).getVisibility());
		car.findViewById(R.id.goto_buy).performClick();
		idle(10);
		assertTrue(currentTab(main) instanceof SectHomeActivity);

		// Cell 1 is added after cell 0, so it becomes the first row even though the home grid
		// lists it second.
		car = add(0, 1);
		assertEquals(View.GONE, car.findViewById(R.id.car_empty_linear).getVisibility());
		assertEquals(2, rows(car));
		View first = row(car, 0);
		// progress order: 2010 电动牙刷 (199, 11 left) then 2014 运动跑鞋 (699, 44 left)
		assertEquals("(第5期)运动跑鞋", text(first, R.id.goods_name));
		assertEquals("总需：699人次", text(first, R.id.zong_ci_shu));
		assertEquals("44", text(first, R.id.sheng_ci_shu));
		// A newly added item starts at a count of 10, and each count costs 1 元, so the total reads
		// 10元.
		assertEquals("10", text(first, R.id.buy_num));
		assertEquals("10元", text(first, R.id.gou_ci_shu));
		assertEquals("(第9期)电动牙刷", text(row(car, 1), R.id.goods_name));
	}

	@Test
	public void countStaysWithinOneAndRemainingByButtonsAndPopup() {
		SectCarActivity car = openCart(0);
		View row = row(car, 0);
		GoGoodsDB db = GoGoodsDB.getInstance(car);
		// The toothbrush has 11 left. The first click raises the count from 10 to 11, and the
		// second is held at the 11 remaining.
		for (int i = 0; i < 2; i++)
			row.findViewById(R.id.buy_up).performClick();
		assertEquals("11", text(row, R.id.buy_num));
		assertEquals(11, db.getGoGoods(110).goucishu);
		// Ten clicks bring 11 down to 1, and the eleventh leaves it at 1.
		for (int i = 0; i < 11; i++)
			row.findViewById(R.id.buy_down).performClick();
		assertEquals("1元", text(row, R.id.gou_ci_shu));
		assertEquals(1, db.getGoGoods(110).goucishu);

		// Each pair is the text typed into the popup and the count expected after confirming it.
		// For example, 500 is cut to the 11 remaining, and empty text becomes 1.
		String[][] typed = { { "500", "11" }, { "", "1" }, { "7", "7" }, { "0", "1" }, { "00", "0" } };
		for (String[] t : typed) {
			row(car, 0).findViewById(R.id.buy_num).performClick();
			// The popup opened by tapping the count is fetched from the application shadow,
			// because it is not a child of the row.
			PopupWindow pw = shadowOf(car.getApplication()).getLatestPopupWindow();
			assertTrue(pw.isShowing());
			View v = pw.getContentView();
			((TextView) v.findViewById(R.id.dialog_msg)).setText(t[0]);
			v.findViewById(R.id.sure).performClick();
			assertFalse(pw.isShowing());
			assertEquals(t[1], text(row(car, 0), R.id.buy_num));
			// The stored count must match the shown count after every edit, not only at the end.
			assertEquals(Integer.parseInt(t[1]), db.getGoGoods(110).goucishu);
		}
		row(car, 0).findViewById(R.id.buy_down).performClick();
		assertEquals("0", text(row(car, 0), R.id.buy_num));
		assertEquals(0, db.getGoGoods(110).goucishu);
	}

	@Test
	public void editModeMarksSelectsAllAndDeletesMarkedRows() {
		SectCarActivity car = openCart(0, 1);
		// Two goods in the cart put 2 on the cart tab's badge.
		assertEquals("2", badge());
		TextView right = car.findViewById(R.id.header_right);
		View bottom = car.findViewById(R.id.bottom_relative);
		// The header toggle switches edit mode. In edit mode it reads 完成, and the bottom bar and
		// the row marks show.
		right.performClick();
		assertEquals("完成", right.getText().toString());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(View.VISIBLE, mark(car, 1).getVisibility());
		right.performClick();
		assertEquals("编辑", right.getText().toString());
		assertEquals(View.GONE, bottom.getVisibility());
		assertEquals(View.GONE, mark(car, 1).getVisibility());
		// A third toggle leaves edit mode on for the rest of the test.
		right.performClick();

		// Deleting with no row marked only shows a toast.
		car.findViewById(R.id.delete_goods).performClick();
		assertEquals("请选择要删除的夺宝商品", ShadowToast.getTextOfLatestToast());
		View selectAll = car.findViewById(R.id.select_all_linear);
		mark(car, 0).performClick();
		mark(car, 1).performClick();
		// Marking every row also selects select-all, and unmarking any one row clears it.
		assertTrue(mark(car, 1).isSelected() && selectAll.isSelected());
		mark(car, 1).performClick();
		assertFalse(mark(car, 1).isSelected() || selectAll.isSelected());
		// A tap on the bottom bar marks every row, and a second tap clears them all.
		bottom.performClick();
		assertTrue(mark(car, 0).isSelected() && mark(car, 1).isSelected());
		bottom.performClick();
		assertFalse(mark(car, 0).isSelected() || mark(car, 1).isSelected());

		// Row 1 is the toothbrush, added first. Deleting it leaves the shoes, and the badge drops
		// to 1.
		mark(car, 1).performClick();
		car.findViewById(R.id.delete_goods).performClick();
		assertEquals(1, rows(car));
		assertEquals("(第5期)运动跑鞋", text(row(car, 0), R.id.goods_name));
		assertEquals("1", badge());
	}

	@Test
	public void cartShownAgainShowsGoodsBoughtSinceAndClearsSelectAll() {
		SectCarActivity car = openCart(0, 1);
		car.findViewById(R.id.header_right).performClick();
		// Selects all rows while in edit mode, so the delete below empties the cart.
		car.findViewById(R.id.bottom_relative).performClick();
		car.findViewById(R.id.delete_goods).performClick();
		assertEquals(View.VISIBLE, car.findViewById(R.id.car_empty_linear).getVisibility());
		// add reads the home grid from the current tab, so the home tab has to be shown first.
		tab(0);
		add(2, 3);
		// Showing the cart again clears the select-all state left over from the earlier deletion.
		assertFalse(car.findViewById(R.id.select_all_linear).isSelected());
		tab(0);
		// Reads the name of cell 4 before adding it, so the test can check that it becomes the
		// cart's first row.
		String newest = text(((GridView) currentTab(main).findViewById(R.id.go_goods_grid)).getChildAt(4), R.id.goods_name);
		add(4);
		assertEquals(newest, text(row(car, 0), R.id.goods_name));
	}

	/**
	 * The goods_delete view in each row serves as the mark that edit mode toggles.
	 */
	static View mark(SectCarActivity car, int i) {
		return row(car, i).findViewById(R.id.goods_delete);
	}

	@Test
	public void buyOpensDetailPageAndTakesGoodsOutOfCart() {
		SectCarActivity car = openCart(0, 1);
		// Row 1 holds the toothbrush (goodsId 110). Buying it starts a WebActivity, which is then
		// built from that intent.
		row(car, 1).findViewById(R.id.buy_now).performClick();
		Intent web = nextStartedActivity();
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals("电动牙刷", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
		assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
				.endsWith("GoGoodsMobile_goGoodsDetail?goodsId=110"));
		// Buying removes the goods from the cart, so the badge falls from 2 to 1.
		assertEquals("1", badge());
		// Leaving the cart and coming back makes it reload, and the list then holds only the
		// remaining row.
		tab(0);
		tab(1);
		assertEquals(1, rows(car));
		assertEquals("(第5期)运动跑鞋", text(row(car, 0), R.id.goods_name));
	}
}
