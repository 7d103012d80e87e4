/*
 * Parses a single ShopInfo from a JSON object through its initFromJson.
 */
package com.pelvano.shopraiders1432304.response;

import com.pelvano.shopraiders1432304.model.ShopInfo;
import com.pelvano.shopraiders1432304.response.base.ApiTResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfoResponse extends ApiTResponseBase<ShopInfo>{

	@Override
	public ShopInfo parserArrayItem(JSONObject json) throws JSONException {
		ShopInfo item = new ShopInfo();
		item.initFromJson(json);
		return item;
	}

	/**
	 * Left empty, so nothing outside the item itself is read.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
		
	}

}
