package com.pelvano.shopraiders1432304;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvano.shopraiders1432304.activity.BaseActivity;
import com.pelvano.shopraiders1432304.activity.MainGroupActivity;
import com.pelvano.shopraiders1432304.db.DbHelper;
import com.pelvano.shopraiders1432304.db.GoGoodsDB;
import com.pelvano.shopraiders1432304.db.ShopInfoDb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server (reached through the proxy setting) and a fresh
 * database; the app's singletons outlive Robolectric's per-test application, so they are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ShopServer server;

	@Before
	public void startServer() {
		// A new server per test, so data edited through server.data() in one test never reaches
		// the next.
		server = ShopServer.start();
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		BaseActivity.cancleProgress();
		server.stop();
		// These statics outlive the test's application. Clearing them makes the next getInstance
		// build on the new context.
		GoGoodsDB.goGoodsDB = null;
		ShopInfoDb.shopInfoDb = null;
		if (DbHelper.dbHelper != null) {
			// The shared db is closed before the helper is dropped, so the next test opens its
			// own.
			DbHelper.dbHelper.close();
			DbHelper.dbHelper = null;
		}
	}

	/** Runs the main looper with its clock following real time (for the HTTP threads and
	 * timers) until done, 10 s at most. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round sleeps 20 ms of real time for background threads, then advances the
			// looper 20 ms, so the clock roughly keeps pace.
			sleep(20);
			idle(20);
		}
	}

	/** How many -1 answers CallBackHandler has handled so far (it logs each as APIHandler:NODATA
	 * under the tag "error"); a test waits for one more than before it asked, not for a time. */
	protected static long noDataHandled() {
		// Logs accumulate within a test, so callers compare against a count taken earlier.
		return ShadowLog.getLogsForTag("error").stream().filter(l -> l.msg.equals("APIHandler:NODATA")).count();
	}

	/** Whether the app has sent the request for that page (BaseDaoImpl logs each URL as it sends
	 * it, before the server may have seen it). */
	protected static boolean askedPage(int pagerNo) {
		// The trailing "&" keeps page 3 from also matching pagerNo=30.
		return ShadowLog.getLogsForTag("BaseDaoImpl").stream().anyMatch(l -> l.msg.contains("pagerNo=" + pagerNo + "&"));
	}

	/** Lets the requests under way answer, then runs what falls due within ms. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The tab bar that launchMain opened last, to take it through its lifecycle. */
	protected static ActivityController<MainGroupActivity> shown;

	/** Opens the tab bar as the splash does and waits for the home grid's first page. */
	protected static MainGroupActivity launchMain() {
		// setup takes the activity through create, start, resume and visible.
		shown = Robolectric.buildActivity(MainGroupActivity.class).setup();
		MainGroupActivity main = shown.get();
		GridView grid = currentTab(main).findViewById(R.id.go_goods_grid);
		waitFor(() -> grid.getCount() > 0);
		return main;
	}

	/** The text of the TextView with that id under v. */
	protected static String text(View v, int id) {
		// The view must exist under v and be a TextView.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static Activity currentTab(MainGroupActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	protected static Intent nextStartedActivity() {
		// Each call takes one started intent off the queue, oldest first.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
