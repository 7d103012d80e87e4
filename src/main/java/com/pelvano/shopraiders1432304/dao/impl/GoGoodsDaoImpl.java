/*
 * Implements the goods and shop requests by building a fresh parameter map per call and posting it
 * through BaseDaoImpl.post to one of two hosts. Each method pairs an endpoint with a response
 * class. The handler therefore receives either an OK message whose obj is that class, filled by
 * CustomRequestCallBack, or an error code. Calls return at once, and results arrive later through
 * the handler.
 */
package com.pelvano.shopraiders1432304.dao.impl;

import com.pelvano.shopraiders1432304.dao.GoGoodsDao;
import com.pelvano.shopraiders1432304.dao.callback.CallBackHandler;
import com.pelvano.shopraiders1432304.dao.callback.CustomRequestCallBack;
import com.pelvano.shopraiders1432304.response.AppUrlResponse;
import com.pelvano.shopraiders1432304.response.GoGoodsListResponse;
import com.pelvano.shopraiders1432304.response.GoGoodsResponse;
import com.pelvano.shopraiders1432304.response.GoOrderListResponse;
import com.pelvano.shopraiders1432304.response.ShopInfoResponse;
import com.pelvano.shopraiders1432304.response.ShowOrderListResponse;

import java.util.HashMap;
import java.util.Map;

public class GoGoodsDaoImpl extends BaseDaoImpl implements GoGoodsDao {

    /**
     * Endpoint paths appended to a host base in each method. The json/ paths go to the goods host,
     * and the weidian/ and smartService/ paths go to the shop host.
     */
    private String GOGOODSAPP_GETSHOPGOODS = "json/GoGoodsApp_getShopGoods";
    private String GOGOODSAPP_SHOPFINISHBATCHLIST = "json/GoGoodsApp_shopFinishBatchList";
    private String GET_SHOP = "weidian/getShop";
    private String CHECK_VERSION = "smartService/checkVersion";
    private String GOGOODSAPP_SHAIDANLIST = "json/GoGoodsApp_shaidanList";
    private String GOGOODSAPP_GOBATCHDETAIL = "json/GoGoodsApp_goBatchDetail";

    /**
     * Requests pages of 16 goods, with page sent as pagerNo and orderCode passed unchanged. The
     * reply is parsed into GoGoodsListResponse.
     */
    @Override
    public void getShopGoods(String shopId, String orderCode, int page,
                             CallBackHandler handler) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("shopId", shopId);
        map.put("orderCode", orderCode);
        map.put("pagerNo", page);
        map.put("pagerSize", "16");
        post("http://www.goods-service.example/" + GOGOODSAPP_GETSHOPGOODS, map,
                new CustomRequestCallBack<GoGoodsListResponse>(handler, GoGoodsListResponse.class));

    }

    /**
     * Requests finished batches for a shop, 10 per page, parsed into GoOrderListResponse.
     */
    @Override
    public void shopFinishBatchList(String shopId, int page,
                             CallBackHandler handler) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("shopId", shopId);
        map.put("pagerNo", page);
        map.put("pagerSize", "10");
        post("http://www.goods-service.example/" + GOGOODSAPP_SHOPFINISHBATCHLIST, map,
                new CustomRequestCallBack<GoOrderListResponse>(handler, GoOrderListResponse.class));

    }

    /**
     * Sends only the id parameter; the reply becomes a ShopInfoResponse.
     */
    @Override
    public void getShopInfo(String id,
                            CallBackHandler handler) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("id", id);
        post("http://www.shop-api.example/" + GET_SHOP, map,
                new CustomRequestCallBack<ShopInfoResponse>(handler, ShopInfoResponse.class));

    }

    /**
     * Sends fixed values appCategory 2 and type 1 together with the given shopId and versionName.
     * The reply is parsed into AppUrlResponse.
     */
    @Override
    public void checkVersion(String shopId, String versionName,
                             CallBackHandler handler) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("shopId", shopId);
        map.put("appCategory", 2);
        map.put("type", 1);
        map.put("versionName", versionName);
        post("http://www.shop-api.example/" + CHECK_VERSION, map,
                new CustomRequestCallBack<AppUrlResponse>(handler, AppUrlResponse.class));

    }

    /**
     * Requests 10 entries per page for the shop, parsed into ShowOrderListResponse.
     */
    @Override
    public void shaidanList(String shopId, int page,
                                    CallBackHandler handler) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("shopId", shopId);
        map.put("pagerNo", page);
        map.put("pagerSize", "10");
        post("http://www.goods-service.example/" + GOGOODSAPP_SHAIDANLIST, map,
                new CustomRequestCallBack<ShowOrderListResponse>(handler, ShowOrderListResponse.class));

    }

    /**
     * batchId is a long and is sent as its decimal text. The reply is parsed into GoGoodsResponse.
     */
    @Override
    public void goBatchDetail(long batchId,
                            CallBackHandler handler) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("batchId", batchId);
        post("http://www.goods-service.example/" + GOGOODSAPP_GOBATCHDETAIL, map,
                new CustomRequestCallBack<GoGoodsResponse>(handler, GoGoodsResponse.class));

    }
}
