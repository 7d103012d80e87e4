/*
 * Boots the app under Robolectric against a local ShopServer and prints what the home screen
 * shows. It starts the server, optionally on the data file named by the shop.data property, and
 * routes app traffic to it as a proxy. It then runs the splash until it asks for MainGroupActivity
 * and opens that intent. After waiting for the home goods grid to fill, it prints the tab names,
 * the banner page count and each goods cell's name and progress. Finally it waits until requests
 * stop arriving and reports API calls and image GETs; the server is stopped even on failure.
 */
package com.pelvano.shopraiders1432304;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.activity.LoadingActivity;
import com.pelvano.shopraiders1432304.activity.MainGroupActivity;
import com.pelvano.shopraiders1432304.application.RaidersApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app against the stand-in shop server and prints what the home screen shows.
 * Run with: mvn -q test -Dtest=AppStart [-Dshop.data=path/to/data.json]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RaidersApp.class)
public class AppStart {

	/**
	 * Upper bound for each waitFor; if a condition is missed, the run fails naming what it waited
	 * for.
	 */
	private static final long TIMEOUT_MS = 20_000;

	@Test
	public void start() throws Exception {
		// An empty property means no file was given, so the server's default data is used.
		String dataFile = System.getProperty("shop.data", "");
		ShopServer server = ShopServer.start(dataFile.isEmpty() ? ShopServer.DEFAULT_DATA : dataFile);
		try {
			// Set before any activity starts, so the app's first requests already reach this
			// server.
			server.useAsProxy();
			System.out.println("shop server on 127.0.0.1:" + server.port()
					+ (dataFile.isEmpty() ? "" : " with " + dataFile));

			// Splash: a 1 s java.util.Timer, then a 1 s postDelayed on the main handler.
			Robolectric.buildActivity(LoadingActivity.class).setup();
			ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
			// A one-element array lets the lambda keep the intent it found.
			Intent[] next = new Intent[1];
			// getNextStartedActivity removes each intent it returns, so other started intents are
			// skipped and the loop ends only when one for MainGroupActivity appears.
			waitFor("the splash to open MainGroupActivity", () -> {
				Intent intent = app.getNextStartedActivity();
				if (intent != null && intent.getComponent() != null
						&& MainGroupActivity.class.getName().equals(intent.getComponent().getClassName())) {
					next[0] = intent;
				}
				return next[0] != null;
			});

			// Built from the splash's own intent, so it gets whatever extras the splash set.
			MainGroupActivity mainGroup = Robolectric.buildActivity(MainGroupActivity.class, next[0])
					.setup().get();
			// The home screen is the child activity the tab host is showing right after setup.
			Activity home = mainGroup.getLocalActivityManager().getCurrentActivity();
			GridView goodsGrid = home.findViewById(R.id.go_goods_grid);
			// Both the item count and the laid-out children are checked, because data can arrive
			// before the grid has laid out any rows.
			waitFor("the home goods grid to fill", () -> goodsGrid.getAdapter() != null
					&& goodsGrid.getAdapter().getCount() > 0 && goodsGrid.getChildCount() > 0);
			// A little more looper time lets pending layout and image callbacks run before the
			// texts are read.
			idle(300);

			List<String> tabs = new ArrayList<>();
			for (View cell : cells((GridView) mainGroup.findViewById(R.id.conn_grid))) {
				tabs.add(text(cell, R.id.main_name));
			}
			System.out.println("tabs: " + String.join(" ", tabs));

			ViewPager banner = home.findViewById(R.id.go_shop_viewpager);
			System.out.println("banner pages: "
					+ (banner.getAdapter() == null ? 0 : banner.getAdapter().getCount()));

			for (View cell : cells(goodsGrid)) {
				System.out.println("goods: " + text(cell, R.id.goods_name) + " " + text(cell, R.id.jindu));
			}

			// Waits out image loads still under way, so the counts below include them.
			settle(server);
			List<String> requests = server.requests();
			// Requests starting with "GET " are counted as images and all others as API calls.
			long images = requests.stream().filter(r -> r.startsWith("GET ")).count();
			System.out.println("server: " + (requests.size() - images) + " API requests, " + images + " images");
		} finally {
			server.stop();
		}
	}

	/** The grid's cell views; positions not laid out yet are taken from its adapter. */
	private static List<View> cells(GridView grid) {
		List<View> cells = new ArrayList<>();
		ListAdapter adapter = grid.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// A position maps to child index i - first; for example, with first visible 2, position 5
		// is child 3. Positions with no laid-out child get a fresh view from the adapter, so every
		// item is printed.
		int first = grid.getFirstVisiblePosition();
		for (int i = 0; i < count; i++) {
			int child = i - first;
			View cell = child >= 0 && child < grid.getChildCount() ? grid.getChildAt(child) : null;
			cells.add(cell != null ? cell : adapter.getView(i, null, grid));
		}
		return cells;
	}

	private static String text(View cell, int id) {
		TextView view = cell.findViewById(id);
		// A cell without that TextView prints as "?".
		return view == null ? "?" : String.valueOf(view.getText());
	}

	/** Runs the main looper and sleeps in real time (for the HTTP threads) until done. */
	private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!done.getAsBoolean()) {
			// Checked before each sleep, so a condition already true returns at once and one never
			// true fails after TIMEOUT_MS.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// The real-time sleep gives the background HTTP threads time to answer; the idle then
			// advances the looper 100 ms so timers and posted callbacks run.
			Thread.sleep(50);
			idle(100);
		}
	}

	/** Lets image loads still in flight reach the server: waits until no new request for 0.5 s. */
	private static void settle(ShopServer server) throws InterruptedException {
		long end = System.currentTimeMillis() + 10_000;
		// Starting at -1 ensures at least one round even if no request is pending.
		int seen = -1;
		// Loops while the count changed since the last round. Each round takes about 0.5 s of real
		// time and 1 s of looper time, and the whole wait gives up after 10 s.
		while (server.requests().size() != seen && System.currentTimeMillis() < end) {
			seen = server.requests().size();
			for (int i = 0; i < 10; i++) {
				Thread.sleep(50);
				idle(100);
			}
		}
	}

	/** Advances the main looper's clock by ms, running whatever falls due. */
	private static void idle(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs what is already due before the clock moves forward.
		looper.idle();
		looper.idleFor(Duration.ofMillis(ms));
	}
}
