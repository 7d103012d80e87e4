/*
 * Parses each order list element into a GoOrder and attaches winner details decoded from its
 * userInfo text.
 */
package com.pelvano.shopraiders1432304.response;

import com.pelvano.shopraiders1432304.model.GoOrder;
import com.pelvano.shopraiders1432304.model.WinnerInfo;
import com.pelvano.shopraiders1432304.response.base.ListResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GoOrderListResponse extends ListResponseBase<GoOrder>{
	
	@Override
	public GoOrder parserArrayItem(JSONObject json) throws JSONException {
		GoOrder item = new GoOrder();
		item.initFromJson(json);
		// Same nested parse as in GoGoodsResponse: a non-empty but malformed userInfo throws
		// JSONException for that element, while an empty one leaves winnerInfo null.
		if (!item.userInfo.equals("")) {
			item.winnerInfo = new WinnerInfo();
			JSONObject object = new JSONObject(item.userInfo);
			item.winnerInfo.initFromJson(object);
		}
		return item;
	}

}
