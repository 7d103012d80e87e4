/*
 * Model for a shop's profile whose string fields default to empty strings. They are filled either
 * by the field-wise constructor or by initFromJson; ShopInfoResponse uses the second path.
 */
package com.pelvano.shopraiders1432304.model;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfo extends BaseItem {

	private static final long serialVersionUID = 155322439243661673L;

	public String name = "";
	public String addr = "";
	public String image = "";
	public String images = "";
	public String phone = "";
	public String introduce = "";
	public String weixin = "";
	public String qq = "";

	public ShopInfo() {
		super();
	}

	/**
	 * Assigns every field directly, including the inherited id, with no null checks, so a null
	 * argument replaces the empty-string default.
	 */
	public ShopInfo(long id, String name, String addr, String image,
			String images, String phone, String introduce, String weixin,
			String qq) {
		super();
		this.id = id;
		this.name = name;
		this.addr = addr;
		this.image = image;
		this.images = images;
		this.phone = phone;
		this.introduce = introduce;
		this.weixin = weixin;
		this.qq = qq;
	}

	/**
	 * Overwrites every field, including id, from JSON keys spelled exactly like the field names;
	 * the values ParseUtils returns replace the empty-string defaults.
	 */
	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		super.initFromJson(json);

		id = ParseUtils.getJsonLong(json, "id");
		name = ParseUtils.getJsonString(json, "name");
		addr = ParseUtils.getJsonString(json, "addr");
		image = ParseUtils.getJsonString(json, "image");
		images = ParseUtils.getJsonString(json, "images");
		phone = ParseUtils.getJsonString(json, "phone");
		introduce = ParseUtils.getJsonString(json, "introduce");
		weixin = ParseUtils.getJsonString(json, "weixin");
		qq = ParseUtils.getJsonString(json, "qq");
	}

}
