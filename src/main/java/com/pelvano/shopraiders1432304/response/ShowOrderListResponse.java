/*
 * Per-element parser for ShowOrder lists: each JSON object becomes a new ShowOrder filled by
 * initFromJson, with no nested decoding.
 */
package com.pelvano.shopraiders1432304.response;

import com.pelvano.shopraiders1432304.model.ShowOrder;
import com.pelvano.shopraiders1432304.response.base.ListResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowOrderListResponse extends ListResponseBase<ShowOrder> {
	@Override
	public ShowOrder parserArrayItem(JSONObject json) throws JSONException {
		ShowOrder item = new ShowOrder();
		item.initFromJson(json);
		return item;
	}
}
