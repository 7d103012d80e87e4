/*
 * Parses a single GoGoods and, when its userInfo string is non-empty, decodes that string as
 * nested JSON into a WinnerInfo.
 */
package com.pelvano.shopraiders1432304.response;

import com.pelvano.shopraiders1432304.model.GoGoods;
import com.pelvano.shopraiders1432304.model.WinnerInfo;
import com.pelvano.shopraiders1432304.response.base.ApiTResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GoGoodsResponse extends ApiTResponseBase<GoGoods>{

	@Override
	public GoGoods parserArrayItem(JSONObject json) throws JSONException {
		GoGoods item = new GoGoods();
		item.initFromJson(json);
		// userInfo carries JSON text, so new JSONObject throws JSONException if that text is not a
		// valid object; an empty string skips the step and leaves winnerInfo null.
		if (!item.userInfo.equals("")) {
			item.winnerInfo = new WinnerInfo();
			JSONObject object = new JSONObject(item.userInfo);
			item.winnerInfo.initFromJson(object);
		}
		return item;
	}

	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}

}
