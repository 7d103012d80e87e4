package com.pelvano.shopraiders1432304.response;

import android.os.Message;

import com.pelvano.shopraiders1432304.AppTestBase;
import com.pelvano.shopraiders1432304.dao.CollectionHelper;
import com.pelvano.shopraiders1432304.dao.GoGoodsDao;
import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;
import com.pelvano.shopraiders1432304.model.GoOrder;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ListResponseTest extends AppTestBase {

	private final Object[] answer = new Object[1];
	private final CallBackHandler handler = new CallBackHandler() {
		@Override
		public void handleMessage(Message msg) {
			answer[0] = msg.what == OK ? msg.obj : msg.what;
		}
	};

	private Object ask(Runnable request) {
		answer[0] = null;
		request.run();
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void finishedListParsesItemsAndWinnerFromUserInfoText() throws Exception {
		server.data().getJSONArray("finishedBatches").getJSONObject(10).remove("winner");
		GoGoodsDao dao = CollectionHelper.getInstance().getGoGoodsDao();
		List<GoOrder> page = ((GoOrderListResponse) ask(() -> dao.shopFinishBatchList("1432304", 1, handler))).result;
		assertEquals(10, page.size());
		assertEquals(1012, page.get(0).batchId);
		assertEquals("话费充值卡 100元", page.get(0).goodsName);
		assertEquals("一元梦想", page.get(0).winnerInfo.winName);
		assertEquals("10000012", page.get(0).winnerInfo.qcode);
		assertEquals("2016-03-10 17:56:09", page.get(0).winnerInfo.q_end_time);
		assertEquals(1011, page.get(1).batchId);
		assertNull(page.get(1).winnerInfo);

		GoGoodsResponse detail = (GoGoodsResponse) ask(() -> dao.goBatchDetail(1001, handler));
		assertEquals("空气净化器", detail.result.goodsName);
		assertEquals("小鹿乱撞", detail.result.winnerInfo.winName);
		assertEquals("300", detail.result.winnerInfo.winGocishu);
	}
}
