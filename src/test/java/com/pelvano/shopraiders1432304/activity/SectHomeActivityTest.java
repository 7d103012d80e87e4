/*
 * Tests for the home tab (tab 0), run against the stub ShopServer held in AppTestBase's server
 * field. home launches the main activity and returns its first tab. requests counts the server's
 * logged request lines that contain a given fragment, which shows which pages and images were
 * fetched. sortBy taps a sort tab and waits for the grid to refill. release scrolls to the bottom
 * and lifts the finger, which is how the next page is requested. The tests cover the banner,
 * sorting, paging and retrying, image caching, adding to the cart, detail pages, and the update
 * prompt.
 */
package com.pelvano.shopraiders1432304.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.db.ShopInfoDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectHomeActivityTest extends AppTestBase {

	private static SectHomeActivity home() {
		return (SectHomeActivity) currentTab(launchMain());
	}

	private static GridView grid(SectHomeActivity home) {
		return home.findViewById(R.id.go_goods_grid);
	}

	/**
	 * Returns the drawable resource the view's drawable was created from, so a placeholder can be
	 * told apart from a downloaded image.
	 */
	private static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private static int imageWidth(GridView grid, int pos) {
		Drawable d = ((ImageView) grid.getChildAt(pos).findViewById(R.id.goods_image)).getDrawable();
		// Returns -1 while the cell still shows a non-bitmap drawable, such as the placeholder.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	private long requests(String part) {
		return server.requests().stream().filter(r -> r.contains(part)).count();
	}

	/** Taps a sort tab and returns the first cell's name once the grid has reloaded. */
	private static String sortBy(SectHomeActivity home, int tab) {
		home.findViewById(tab).performClick();
		// Polls until the new rows arrive, then idles so the remaining cells are bound before the
		// first one is read.
		waitFor(() -> grid(home).getCount() > 0);
		idle(100);
		assertTrue(home.findViewById(tab).isSelected());
		return text(grid(home).getChildAt(0), R.id.goods_name);
	}

	/** Scrolls to the bottom and lifts the finger. */
	private static void release(SectHomeActivity home) {
		idle(100);
		ScrollView sv = home.findViewById(R.id.sv);
		// Scrolling by the content height minus the viewport height lands exactly at the bottom.
		sv.scrollTo(0, home.findViewById(R.id.ll).getHeight() - sv.getHeight());
		// Only an up event is sent, with no down or move before it.
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void homeStoresShopShowsTurningBannerAndGoodsByProgress() {
		SectHomeActivity home = home();
		// Loading home stores the shop under id 1432304, and the about tab later reads that
		// record.
		assertEquals("夺宝小铺", ShopInfoDb.getInstance(home).getShopInfo(1432304).name);
		ViewPager pager = home.findViewById(R.id.go_shop_viewpager);
		LinearLayout dots = home.findViewById(R.id.go_shop_circle_linear);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.shop_banner_circle_pressed, resId(dots.getChildAt(0).getBackground()));
		// Eight seconds of looper time turn the banner one page, and the pressed dot moves from 0
		// to 1 with it.
		idle(8000);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.shop_banner_circle_unpressed, resId(dots.getChildAt(0).getBackground()));
		assertEquals(R.drawable.shop_banner_circle_pressed, resId(dots.getChildAt(1).getBackground()));
		GridView grid = grid(home);
		assertEquals(16, grid.getCount());
		View first = grid.getChildAt(0);
		assertEquals("(第9期)电动牙刷", text(first, R.id.goods_name));
		assertEquals("199", text(first, R.id.zong_ren_ci));
		// 188 of 199 bought (11 left) is about 94.5%, shown as 94%.
		assertEquals("94%", text(first, R.id.jindu));
		assertEquals("(第5期)运动跑鞋", text(grid.getChildAt(1), R.id.goods_name));

		// shown is the launched activity's controller. After it is destroyed, another eight
		// seconds leave the pager on page 1, so the banner stops turning.
		shown.pause().stop().destroy();
		idle(8000);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void sortTabsReloadInTheirOrderAndRenciFlips() {
		SectHomeActivity home = home();
		assertEquals("(第4期)平板电脑 10英寸", sortBy(home, R.id.code_renqi));
		assertEquals("(第2期)护肤礼盒", sortBy(home, R.id.code_news));
		// Each tap on the renci tab reverses its order, so the first result repeats on the third
		// tap.
		assertEquals("(第15期)保温杯 500ml", sortBy(home, R.id.code_renci));
		assertEquals("(第5期)智能手机 64G 曜石黑", sortBy(home, R.id.code_renci));
		assertEquals("(第15期)保温杯 500ml", sortBy(home, R.id.code_renci));
		assertEquals(16, grid(home).getCount());
	}

	@Test
	public void releaseAtBottomLoadsNextPageUntilMinusOneAndOrderChange() {
		SectHomeActivity home = home();
		GridView grid = grid(home);
		// The first release loads page 2, which brings the grid from 16 to 20 cells.
		release(home);
		waitFor(() -> grid.getCount() == 20);
		// noDataHandled is read before the release so the wait below can tell that a new no-data
		// answer was handled.
		long noData = noDataHandled();
		release(home);
		// Page 3 is requested once and answered with no data.
		waitFor(() -> requests("pagerNo=3") == 1 && noDataHandled() > noData);
		release(home);
		sleep(300);
		idle(100);
		// After no data, another release sends no new request, so only pages 1 to 3 were ever
		// asked for.
		assertEquals(3, requests("getShopGoods"));
		assertEquals(20, grid.getCount());
		// Changing the sort resets paging, so a release loads a second page again.
		sortBy(home, R.id.code_renqi);
		release(home);
		waitFor(() -> grid.getCount() == 20);
	}

	@Test
	public void failedPageIsAskedAgainOnNextRelease() {
		SectHomeActivity home = home();
		// With the server stopped and the proxy still pointing at it, the page-2 request fails and
		// a connection toast is shown.
		server.stop();
		server.useAsProxy();
		release(home);
		waitFor(() -> "服务器连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// The field is reassigned so that the request counts below come from the new server.
		server = ShopServer.start();
		server.useAsProxy();
		release(home);
		waitFor(() -> grid(home).getCount() == 20);
		// Page 2 is asked for again on the next release, and the new server sees it exactly once.
		assertEquals(1, requests("pagerNo=2"));
	}

	@Test
	public void goodsImagesShowPlaceholderThenDownloadAndComeFromCache() {
		SectHomeActivity home = home();
		GridView grid = grid(home);
		ImageView last = grid.getChildAt(15).findViewById(R.id.goods_image);
		// A cell first shows the ic_empty placeholder until its image has downloaded.
		assertEquals(R.drawable.ic_empty, resId(last.getDrawable()));
		waitFor(() -> imageWidth(grid, 15) == 430);
		assertTrue(requests("GET /goods/430X430-g117") == 0 && requests("GET /goods/430X430-g109") > 0);
		long downloads = requests("GET /goods/");
		// After re-sorting, the last cell already has a 430-pixel image, and the server's count of
		// image downloads is unchanged, so the image came from the cache.
		sortBy(home, R.id.code_jindu);
		assertEquals(430, imageWidth(grid, 15));
		sleep(300);
		idle(100);
		assertEquals(downloads, requests("GET /goods/"));
	}

	@Test
	public void buyNowAddsToCartOnceAndBadgeCounts() {
		MainGroupActivity main = launchMain();
		View buy = grid((SectHomeActivity) currentTab(main)).getChildAt(0).findViewById(R.id.buy_now);
		GridView tabs = main.findViewById(R.id.conn_grid);
		buy.performClick();
		idle(100);
		// The first tap adds the goods and sets the badge to 1. A second tap on the same goods
		// only shows a different toast.
		assertEquals("已加入清单，去支付吧！", ShadowToast.getTextOfLatestToast());
		View badge = tabs.getChildAt(1).findViewById(R.id.mian_circle);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", text(tabs.getChildAt(1), R.id.mian_circle));
		buy.performClick();
		idle(100);
		assertEquals("该商品已在清单中，去支付吧！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(tabs.getChildAt(1), R.id.mian_circle));
	}

	@Test
	public void tappingGoodsOpensItsDetailPage() {
		GridView grid = grid(home());
		// The click passes the grid's own item id for position 0.
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStartedActivity()).setup().get();
		// The page title is the goods name without the (第N期) prefix shown in the grid.
		assertEquals("电动牙刷", text(web.getWindow().getDecorView(), R.id.header_title));
		assertEquals("http://www.raiders.example/mobile/GoGoodsMobile_goGoodsDetail?goodsId=110",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	private static PopupWindow popup() {
		// Returns null when no popup has been shown yet.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void newerVersionShowsUpdatePopupOthersNothing() throws Exception {
		// With version 1.0 on the server, the version check runs once and no popup appears.
		// Changing it to 1.1 makes the next launch show the update popup.
		server.data().getJSONObject("appVersion").put("versionName", "1.0");
		home();
		sleep(300);
		idle(100);
		assertEquals(1, requests("checkVersion"));
		assertNull(popup());
		server.data().getJSONObject("appVersion").put("versionName", "1.1");
		home();
		waitFor(() -> popup() != null);
		View content = popup().getContentView();
		assertTrue(popup().isShowing());
		assertEquals("您的应用有更新，是否下载更新？", text(content, R.id.dialog_msg));
		assertEquals("更新", text(content, R.id.sure));
		// Confirming the popup closes it and opens the download address with ACTION_VIEW.
		content.findViewById(R.id.sure).performClick();
		assertFalse(popup().isShowing());
		Intent view = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.shop-api.example/download/app-1.1.apk", view.getDataString());
	}

	@Test
	public void topButtonsOpenNewGoodsNewWinAndRules() {
		SectHomeActivity home = home();
		home.findViewById(R.id.new_pro).performClick();
		assertEquals(NewGoodsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.new_win).performClick();
		assertEquals(NewWinActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		// The rules button opens a WebActivity and passes its title and address as the webTitle
		// and webUrl extras.
		home.findViewById(R.id.raiders_rule).performClick();
		Intent rules = nextStartedActivity();
		assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("夺宝规则", rules.getStringExtra("webTitle"));
		assertEquals("http://www.raiders.example/calculate_rule.html", rules.getStringExtra("webUrl"));
	}
}
