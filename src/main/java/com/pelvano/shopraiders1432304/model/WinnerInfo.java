/*
 * Model for a batch's winner, built from the JSON text that GoGoodsResponse and
 * GoOrderListResponse find in a userInfo field.
 */
package com.pelvano.shopraiders1432304.model;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WinnerInfo extends BaseItem {
	private static final long serialVersionUID = -512833439463646127L;

	public long userId;
	public String winName;
	public String winImage = "";
	public String winGocishu;
	public String qcode;
	public String ip;
	public String q_end_time;


	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		super.initFromJson(json);

		userId = ParseUtils.getJsonLong(json, "userId");
		winName = ParseUtils.getJsonString(json, "winName");
		// Calling equals on the result requires getJsonString to return non-null. An empty name is
		// swapped for a fixed display name, so winName is not empty after this method.
		if (winName.equals("")) {
			winName = "夺宝用户";
		}
		winImage = ParseUtils.getJsonString(json, "winImage");
		winGocishu = ParseUtils.getJsonString(json, "winGocishu");

		// qcode	String	本期第几萬次，即本期中奖码
		// ip	String	购买者IP
		// q_end_time	String	揭晓时间
		qcode = ParseUtils.getJsonString(json, "qcode");
		ip = ParseUtils.getJsonString(json, "ip");
		q_end_time = ParseUtils.getJsonString(json, "q_end_time");
	}

}
