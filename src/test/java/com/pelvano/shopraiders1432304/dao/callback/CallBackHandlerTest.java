/*
 * Tests for how CallBackHandler reacts to server answers: code 1 fills the view, -1 ends a list
 * quietly, code 0 shows the server's message as a toast, and a dead server or a non-JSON body
 * shows fixed toasts. A table-driven test records which message checkSuccess sends for each code.
 * toastWhenProgressEnds builds the tab bar without waiting for goods, takes the Progress dialog it
 * shows, and waits for it to close before reading the latest toast. A last test covers ParseUtils
 * defaults for null and missing keys, and a response that has no data.
 */
package com.pelvano.shopraiders1432304.dao.callback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.lidroid.xutils.http.ResponseInfo;
import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.activity.MainGroupActivity;
import com.pelvano.shopraiders1432304.activity.SectMineActivity;
import com.pelvano.shopraiders1432304.response.ShopInfoResponse;
import com.pelvano.shopraiders1432304.utils.ParseUtils;
import com.pelvano.shopraiders1432304.views.Progress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CallBackHandlerTest extends AppTestBase {

	private static void assertProgressDismissed() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof Progress);
		// The latest dialog has to be the Progress dialog, and it has to be dismissed.
		assertFalse(d.isShowing());
	}

	/** Opens the tab bar without waiting for goods; returns the toast when home's progress ends. */
	private static String toastWhenProgressEnds() {
		Robolectric.buildActivity(MainGroupActivity.class).setup();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof Progress);
		waitFor(() -> !d.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void codeOneFillsHomeAndMinusOneEndsListQuietly() throws Exception {
		Activity home = currentTab(launchMain());
		GridView grid = home.findViewById(R.id.go_goods_grid);
		assertEquals(16, grid.getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ad_relative).getVisibility());
		assertProgressDismissed();

		// An empty goods list makes the next load answer with no data. That is detected through
		// the error-tagged log line, since no toast is shown.
		server.data().put("goodsBatches", new JSONArray());
		home.findViewById(R.id.code_renqi).performClick();
		waitFor(() -> ShadowLog.getLogsForTag("error").stream()
				.anyMatch(l -> l.msg.equals("APIHandler:NODATA")));
		assertEquals(0, grid.getCount());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void codeZeroToastsServerMessage() throws Exception {
		// Changing the shop's id makes the shop lookup fail with a code 0 message.
		server.data().getJSONArray("shops").getJSONObject(0).put("id", 1);
		assertEquals("店铺不存在", toastWhenProgressEnds());
	}

	@Test
	public void noServerToastsServerError() {
		server.stop();
		server.useAsProxy();
		assertEquals("服务器连接失败，请稍后再试", toastWhenProgressEnds());
	}

	@Test
	public void bodyNotJsonToastsParserError() {
		Activity a = Robolectric.buildActivity(SectMineActivity.class).setup().get();
		// A non-JSON body is fed straight into onSuccess. idle(0) then runs the message it posts,
		// which shows the parser-error toast.
		new CustomRequestCallBack<>(new CallBackHandler(a), ShopInfoResponse.class)
				.onSuccess(new ResponseInfo<>("<html>502</html>"));
		idle(0);
		assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkSuccessSendsWhatTheCodeMeans() throws Exception {
		List<String> seen = new ArrayList<>();
		// Records each message sent as what:obj, so the sent table can be compared as one string.
		CallBackHandler h = new CallBackHandler() {
			@Override
			public void handleMessage(Message m) {
				seen.add(m.what + ":" + m.obj);
			}
		};
		String[] answers = { "{code:0,msg:'bad'}", "{code:-1,msg:'NO DATA'}", "{code:1}", "{code:2}",
				"{code:6,msg:'NO DATA'}", "{code:6,msg:'x'}", "{code:7,msg:'odd'}" };
		// Code 1 sends nothing. Code 6 with the message NO DATA is treated like -1, code 6 with
		// any other message sends nothing, and code 7 falls back to 0 with its message.
		String[] sent = { "0:bad", "-1:", "", "2:", "-1:", "", "0:odd" };
		for (int i = 0; i < answers.length; i++) {
			seen.clear();
			boolean ok = h.checkSuccess(new JSONObject(answers[i]));
			idle(0);
			assertEquals(answers[i], sent[i], String.join("|", seen));
			// Only the answer with code 1 makes checkSuccess return true.
			assertEquals(answers[i], i == 2, ok);
		}
	}

	@Test
	public void parseUtilsDefaultsAndResponseWithoutData() throws Exception {
		JSONObject j = new JSONObject("{n:null}");
		for (String key : new String[] { "n", "missing" }) {
			// A null value and a missing key both read as 0.
			assertEquals(0L, (long) ParseUtils.getJsonLong(j, key));
			assertEquals(0, ParseUtils.getJsonInt(j, key));
		}
		assertEquals("", ParseUtils.getJsonString(j, "missing"));
		assertEquals(0, ParseUtils.getJsonDouble(j, "missing"), 0);
		assertFalse(ParseUtils.getJsonBoolean(j, "missing"));
		assertNull(ParseUtils.getJsonArray(j, "missing"));
		assertNull(ParseUtils.getJsonObject(j, "missing"));

		ShopInfoResponse r = new ShopInfoResponse();
		// Without a data key, result stays null, and a later parse with data fills it.
		r.parseJsonData(new JSONObject("{code:1,msg:''}"));
		assertNull(r.result);
		r.parseJsonData(new JSONObject("{code:1,data:{id:5,name:'s'}}"));
		assertEquals("s", r.result.name);
	}
}
