package com.pelvano.shopraiders1432304.response;

import com.pelvano.shopraiders1432304.model.GoOrder;
import com.pelvano.shopraiders1432304.model.WinnerInfo;
import com.pelvano.shopraiders1432304.response.base.ListResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GoOrderListResponse extends ListResponseBase<GoOrder>{
	
	@Override
	public GoOrder parserArrayItem(JSONObject json) throws JSONException {
		GoOrder goGoodsItem = new GoOrder();
		goGoodsItem.initFromJson(json);
		if (!goGoodsItem.userInfo.equals("")) {
			goGoodsItem.winnerInfo = new WinnerInfo();
			JSONObject object = new JSONObject(goGoodsItem.userInfo);
			goGoodsItem.winnerInfo.initFromJson(object);
		}
		return goGoodsItem;
	}

}
