/*
 * Per-element parser for GoGoods lists: each JSON object becomes a new GoGoods filled by
 * initFromJson. Unlike GoGoodsResponse, it does not decode userInfo, so winnerInfo stays null.
 */
package com.pelvano.shopraiders1432304.response;

import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.response.base.ListResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GoGoodsListResponse extends ListResponseBase<GoGoods> {
	@Override
	public GoGoods parserArrayItem(JSONObject json) throws JSONException {
		GoGoods item = new GoGoods();
		item.initFromJson(json);
		return item;
	}
}
