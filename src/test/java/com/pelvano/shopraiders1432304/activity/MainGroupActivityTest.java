/*
 * Drives MainGroupActivity's tab bar through the shared launchMain. One test taps tabs and checks
 * which child activity is shown, that the selection moves with the tap and that re-tapping keeps
 * the same instance. It also checks that a goToBuy broadcast returns to home and that Back shows
 * an exit hint. The other test fills the cart table and uses the updateBottom broadcast to check
 * the badge on the second tab: the plain count, "99+" above 99, and hidden at zero with no toast.
 */
package com.pelvano.shopraiders1432304.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.model.GoGoods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainGroupActivityTest extends AppTestBase {

	private static View cell(MainGroupActivity main, int i) {
		// Lets pending layout run, so the child read reflects the latest state.
		idle(50);
		return main.connGrid.getChildAt(i);
	}

	private static void tap(MainGroupActivity main, int i) {
		// The position also serves as the item id.
		main.connGrid.performItemClick(cell(main, i), i, i);
		idle(50);
	}

	private static TextView badge(MainGroupActivity main) {
		return cell(main, 1).findViewById(R.id.mian_circle);
	}

	@Test
	public void tabsSwapScreensGoToBuyReturnsHomeAndBackHints() {
		// Set before launch, so the tab bar is created in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		MainGroupActivity main = launchMain();
		String[] names = { "首页", "清单", "晒单", "我", "关于我们" };
		assertEquals(5, main.connGrid.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], ((TextView) cell(main, i).findViewById(R.id.main_name)).getText());
			// Only the first tab starts out selected.
			assertEquals(i == 0, cell(main, i).findViewById(R.id.main_relative).isSelected());
		}
		assertTrue(currentTab(main) instanceof SectHomeActivity);

		tap(main, 1);
		Activity car = currentTab(main);
		assertTrue(car instanceof SectCarActivity);
		assertTrue(cell(main, 1).findViewById(R.id.main_relative).isSelected());
		assertFalse(cell(main, 0).findViewById(R.id.main_relative).isSelected());
		// The container shows the tab's window decor view as its first child.
		assertSame(car.getWindow().getDecorView(), main.container.getChildAt(0));
		tap(main, 1);
		// Tapping the current tab again keeps the same instance instead of creating a new one.
		assertSame(car, currentTab(main));
		tap(main, 2);
		assertTrue(currentTab(main) instanceof SectShowActivity);

		// Sent from a non-home tab; the broadcast switches back to home and reselects the first
		// cell.
		main.sendBroadcast(new Intent("goToBuy"));
		idle(50);
		assertTrue(currentTab(main) instanceof SectHomeActivity);
		assertTrue(cell(main, 0).findViewById(R.id.main_relative).isSelected());

		// The first Back press is consumed and only shows the exit hint.
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	private static void updateBottom(MainGroupActivity main) {
		main.sendBroadcast(new Intent("updateBottom"));
		idle(50);
	}

	private static void save(GoGoodsDB db, long from, long to) {
		// Saves one cart row per id, from and to inclusive.
		for (long id = from; id <= to; id++) {
			db.saveGoGoods(new GoGoods(id, id, "g", "", 1, 10, 5, 0, 0));
		}
	}

	@Test
	public void badgeCountsCartHidesAtZeroAndCapsAt99() {
		GoGoodsDB db = GoGoodsDB.getInstance(RuntimeEnvironment.getApplication());
		// Saved before launch, so the first badge shows it without a broadcast.
		save(db, 1, 1);
		MainGroupActivity main = launchMain();
		assertEquals(View.VISIBLE, badge(main).getVisibility());
		assertEquals("1", badge(main).getText());

		// 98 more rows make 99, the largest count shown as a number.
		save(db, 2, 99);
		updateBottom(main);
		assertEquals("99", badge(main).getText());
		// The 100th row goes past the cap.
		save(db, 100, 100);
		updateBottom(main);
		assertEquals("99+", badge(main).getText());

		for (long id = 1; id <= 100; id++) {
			db.deleteGoods(id);
		}
		// Reset so the count below proves that an empty cart raises no toast.
		ShadowToast.reset();
		updateBottom(main);
		// At zero the badge is INVISIBLE, keeping its space, not GONE.
		assertEquals(View.INVISIBLE, badge(main).getVisibility());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
