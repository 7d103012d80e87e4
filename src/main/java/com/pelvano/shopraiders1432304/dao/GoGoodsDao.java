/*
 * Declares shop and goods queries that return nothing and report their results through the
 * CallBackHandler passed in. Most are keyed by a shop id, and the listing ones take a page number;
 * CollectionHelper supplies the GoGoodsDaoImpl implementation.
 */
package com.pelvano.shopraiders1432304.dao;

import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;

/**
 * 夺宝接口
 */
public interface GoGoodsDao {

	public void getShopGoods(String shopId, String orderCode, int page,
			CallBackHandler handler);

	public void goBatchDetail(long batchId,
			CallBackHandler handler);

	public void getShopInfo(String id,
			CallBackHandler handler);

	public void shaidanList(String shopId, int page,
			CallBackHandler handler);

	public void shopFinishBatchList(String shopId, int page,
			CallBackHandler handler);

	public void checkVersion(String shopId,
			String versionName, CallBackHandler handler);

}
