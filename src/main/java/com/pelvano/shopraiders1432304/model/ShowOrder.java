/*
 * Model for one ShowOrder entry that links user, shop, goods, batch and record ids with its title,
 * content, pictures and send time. Only initFromJson fills it, and ShowOrderListResponse creates
 * one per array element through the implicit no-arg constructor.
 */
package com.pelvano.shopraiders1432304.model;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowOrder extends BaseItem {

	private static final long serialVersionUID = 5118233955338249395L;


	public long userId;
	public long shopId;
	public long goodsId;
	public long batchId;
	public long recordId;
	public String userName;
	public String userImage;
	public String goodsName;
	public String goodsImage;
	public String title;
	public String pics;
	public String content;
	public String sendTime;
	public int qishu;
	public int isShow;

	/**
	 * Reads each field from the JSON key of the same name, including the inherited id. pics and
	 * sendTime stay raw strings, with no splitting or date parsing.
	 */
	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		super.initFromJson(json);

		id = ParseUtils.getJsonLong(json, "id");
		userId = ParseUtils.getJsonLong(json, "userId");
		shopId = ParseUtils.getJsonLong(json, "shopId");
		goodsId = ParseUtils.getJsonLong(json, "goodsId");
		batchId = ParseUtils.getJsonLong(json, "batchId");
		recordId = ParseUtils.getJsonLong(json, "recordId");
		userName = ParseUtils.getJsonString(json, "userName");
		userImage = ParseUtils.getJsonString(json, "userImage");
		goodsName = ParseUtils.getJsonString(json, "goodsName");
		goodsImage = ParseUtils.getJsonString(json, "goodsImage");
		title = ParseUtils.getJsonString(json, "title");
		pics = ParseUtils.getJsonString(json, "pics");
		content = ParseUtils.getJsonString(json, "content");
		sendTime = ParseUtils.getJsonString(json, "sendTime");
		qishu = ParseUtils.getJsonInt(json, "qishu");
		isShow = ParseUtils.getJsonInt(json, "isShow");
	}

}
