package com.pelvano.shopraiders1432304.utils;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AutoAdTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	private ViewPager show(LinearLayout dots, String... urls) {
		ViewPager pager = new ViewPager(app);
		AutoAd ad = new AutoAd(app);
		ad.adForStrs(urls, pager);
		ad.showCircle(dots);
		return pager;
	}

	@Test
	public void bareNamesGetPrefixZerosSkippedSizeRewrittenPlaceholderWhenNone() {
		LinearLayout dots = new LinearLayout(app);
		ViewPager pager = show(dots, "b1.jpg", "0", "http://img.shop-cdn.example/shop/YM0000-b2.jpg");
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		waitFor(() -> server.requests().contains("GET /img/i/480X285-b1.jpg")
				&& server.requests().contains("GET /shop/480X285-b2.jpg"));

		dots = new LinearLayout(app);
		pager = show(dots, "0", "0");
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(1, dots.getChildCount());
		View page = (View) pager.getAdapter().instantiateItem(pager, 0);
		assertEquals(R.drawable.shop_banner_ico,
				shadowOf(page.findViewById(R.id.imageview).getBackground()).getCreatedFromResId());
	}
}
