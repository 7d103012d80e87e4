/*
 * Model for one goods batch, filled either by the field-wise constructor or by the no-arg
 * constructor followed by initFromJson. The response classes use the second path. GoGoodsResponse
 * then sets winnerInfo from the userInfo string when that string is non-empty, because nothing in
 * this class assigns winnerInfo.
 */
package com.pelvano.shopraiders1432304.model;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoGoods extends BaseItem {

	private static final long serialVersionUID = 4017553840451810834L;

	public long shopId;
	public long goodsId;
	public String goodsName;
	public String goodsImage;
	public int qishu;
	public int zongcishu;
	public int shengyucishu;
	public int goucishu;
	public int zoqishu;
	public int yicanyucishu;
	public int isOver;
	public int canDelete;
	public String userInfo;
	public WinnerInfo winnerInfo;

	/**
	 * Overwrites the inherited id from the "id" key. goucishu, canDelete and winnerInfo are not
	 * read from JSON, so they keep whatever values they had before, which is 0 or null on a fresh
	 * object.
	 */
	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		super.initFromJson(json);

		id = ParseUtils.getJsonLong(json, "id");
		shopId = ParseUtils.getJsonLong(json, "shopId");
		goodsId = ParseUtils.getJsonLong(json, "goodsId");
		goodsName = ParseUtils.getJsonString(json, "goodsName");
		goodsImage = ParseUtils.getJsonString(json, "goodsImage");
		qishu = ParseUtils.getJsonInt(json, "qishu");
		zoqishu = ParseUtils.getJsonInt(json, "zoqishu");
		zongcishu = ParseUtils.getJsonInt(json, "zongcishu");
		shengyucishu = ParseUtils.getJsonInt(json, "shengyucishu");
		yicanyucishu = ParseUtils.getJsonInt(json, "yicanyucishu");
		isOver = ParseUtils.getJsonInt(json, "isOver");
		userInfo = ParseUtils.getJsonString(json, "userInfo");
	}

	public GoGoods() {
		super();
	}

	/**
	 * batchId is stored as the inherited id. shopId, zoqishu, yicanyucishu, isOver, userInfo and
	 * winnerInfo are not parameters, so they keep their defaults.
	 */
	public GoGoods(long batchId, long goodsId, String goodsName,
			String goodsImage, int qishu, int zongcishu,
			int shengyucishu, int goucishu, int canDelete) {
		super();
		this.id = batchId;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.goodsImage = goodsImage;
		this.qishu = qishu;
		this.zongcishu = zongcishu;
		this.shengyucishu = shengyucishu;
		this.goucishu = goucishu;
		this.canDelete = canDelete;
	}

}
