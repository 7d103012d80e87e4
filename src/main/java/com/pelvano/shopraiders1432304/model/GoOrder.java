/*
 * Model for one order record, filled by initFromJson from keys named like the fields. Unlike
 * GoGoods it never assigns the inherited id, so recordId and batchId are the only identifiers it
 * reads.
 */
package com.pelvano.shopraiders1432304.model;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoOrder extends BaseItem {

	private static final long serialVersionUID = -5181871880827261580L;

	public long recordId;
	public String number;
	public long goodsId;
	public String goodsName;
	public String goodsImage;
	public int qishu;
	public int zongcishu;
	public int shengyucishu;
	public int gocishu;
	public int status;
	public long batchId;
	// 是否揭晓：0 未揭晓 1 已揭晓
	public int isOver;
	// 中奖狀態：0未中奖 1中奖
	public int iswin;
	public String userInfo;
	/**
	 * Not set by initFromJson; GoOrderListResponse builds it after parsing, from the userInfo
	 * text.
	 */
	public WinnerInfo winnerInfo;
	public String q_end_time;

	/**
	 * userInfo is kept as a raw string, so on a freshly built GoOrder this method alone leaves
	 * winnerInfo null until a caller decodes that string.
	 */
	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		super.initFromJson(json);

		recordId = ParseUtils.getJsonLong(json, "recordId");
		number = ParseUtils.getJsonString(json, "number");
		goodsId = ParseUtils.getJsonLong(json, "goodsId");
		goodsName = ParseUtils.getJsonString(json, "goodsName");
		goodsImage = ParseUtils.getJsonString(json, "goodsImage");
		qishu = ParseUtils.getJsonInt(json, "qishu");
		zongcishu = ParseUtils.getJsonInt(json, "zongcishu");
		shengyucishu = ParseUtils.getJsonInt(json, "shengyucishu");
		gocishu = ParseUtils.getJsonInt(json, "gocishu");
		status = ParseUtils.getJsonInt(json, "status");
		batchId = ParseUtils.getJsonLong(json, "batchId");
		isOver = ParseUtils.getJsonInt(json, "isOver");
		iswin = ParseUtils.getJsonInt(json, "iswin");
		userInfo = ParseUtils.getJsonString(json, "userInfo");
		q_end_time = ParseUtils.getJsonString(json,"q_end_time");
	}

}
