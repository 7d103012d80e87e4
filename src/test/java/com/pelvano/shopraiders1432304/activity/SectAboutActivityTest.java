/*
 * Robolectric tests for the fourth and fifth cells of the main tab bar and for the shop-info
 * table. openTab launches the main activity through AppTestBase, clicks one tab cell, lets the
 * looper run, and returns the activity that tab now shows. Each tab test reads views out of that
 * activity. The about-tab test also checks the asynchronously loaded logo and the dial intent that
 * a tap starts. The database test saves rows for two ids and re-saves one of them, to show that a
 * save for an existing id updates that row in place.
 */
package com.pelvano.shopraiders1432304.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.config.GlobalConfig;
import com.pelvano.shopraiders1432304.db.DbHelper;
import com.pelvano.shopraiders1432304.db.ShopInfoDb;
import com.pelvano.shopraiders1432304.model.ShopInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectAboutActivityTest extends AppTestBase {

	private static Activity openTab(int i) {
		MainGroupActivity main = launchMain();
		// The position and the id passed are both i, so the cell index alone picks the tab.
		main.connGrid.performItemClick(main.connGrid.getChildAt(i), i, i);
		// Gives the tab switch posted by the click time to run before currentTab reads the shown
		// activity.
		idle(50);
		return currentTab(main);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void mineTabShowsRaffleSite() {
		Activity mine = openTab(3);
		assertTrue(mine instanceof SectMineActivity);
		WebView web = (WebView) mine.findViewById(R.id.webview);
		assertEquals(GlobalConfig.DUO_BAO_URL, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aboutTabShowsStoredShopAndDialsPhone() {
		Activity about = openTab(4);
		assertEquals("夺宝小铺", text(about, R.id.shop_name));
		assertEquals("地址：广东省深圳市南山区科技园南路88号", text(about, R.id.shop_addr));
		assertEquals("一元夺宝，好运连连。正品保证，全场包邮。", text(about, R.id.shop_intro));
		assertEquals("0755-86001234", text(about, R.id.shop_phone));
		assertEquals("微信：duobao_xiaopu", text(about, R.id.shop_wx));

		ImageView logo = about.findViewById(R.id.shop_logo);
		// The logo arrives after the activity is shown, so the test polls until a decoded bitmap
		// replaces whatever drawable was there first.
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) logo.getDrawable()).getBitmap();
		assertEquals(430, b.getWidth());
		// A right shift by 24 leaves only the alpha byte. The corner pixel is fully transparent,
		// while the centre pixel (215 is half of 430) is fully opaque.
		assertEquals(0, b.getPixel(0, 0) >>> 24);
		assertEquals(0xFF, b.getPixel(215, 215) >>> 24);

		// Drains any intent already queued, so the call after the click returns the intent that
		// the click started.
		nextStartedActivity();
		about.findViewById(R.id.shop_phone_relative).performClick();
		Intent dial = nextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0755-86001234", dial.getDataString());
	}

	@Test
	public void shopInfoDbInsertsThenUpdatesSameId() {
		ShopInfoDb db = ShopInfoDb.getInstance(RuntimeEnvironment.getApplication());
		// Id 7 must be absent at the start, so that the first save is an insert.
		assertNull(db.getShopInfo(7));
		db.saveShopInfo(new ShopInfo(7, "a", "addr", "img", "imgs", "1", "intro", "wx", "qq"));
		// A row with a different id is saved between the two saves for id 7, so the test also
		// shows that the update touches only the matching id.
		db.saveShopInfo(new ShopInfo(8, "other", "", "", "", "", "", "", ""));
		db.saveShopInfo(new ShopInfo(7, "b", "addr2", "img2", "imgs2", "2", "intro2", "wx2", "qq2"));
		ShopInfo s = db.getShopInfo(7);
		assertEquals(7, s.id);
		String[] got = { s.name, s.addr, s.image, s.images, s.phone, s.introduce, s.weixin, s.qq };
		String[] want = { "b", "addr2", "img2", "imgs2", "2", "intro2", "wx2", "qq2" };
		// Joining the eight fields into one string compares all of them in a single assertion, and
		// a failure prints every field side by side.
		assertEquals(String.join(",", want), String.join(",", got));
		assertEquals("other", db.getShopInfo(8).name);
		// Two rows in total shows that the second save for id 7 replaced its row instead of adding
		// a third.
		assertEquals(2, DatabaseUtils.queryNumEntries(DbHelper.dbHelper.db, "shopInfoRecord"));
	}
}
