package com.pelvano.shopraiders1432304.dao;

import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;

/**
 * 夺宝接口
 */
public interface GoGoodsDao {

	/**
	 * Page numbers are strings here, while shaidanList takes an int.
	 */
	public void getShopGoods(String page, String type, int categoryOrder,
			CallBackHandler handler);

	public void goBatchDetail(long batCode,
			CallBackHandler handler);

	public void getShopInfo(String pagePos,
			CallBackHandler handler);

	public void shaidanList(String status, int pagePos,
			CallBackHandler handler);

	public void shopFinishBatchList(String pagePos, int finishPos,
			CallBackHandler handler);

	public void checkVersion(String appkey,
			String versions, CallBackHandler handler);

}
