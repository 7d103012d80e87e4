package com.pelvano.shopraiders1432304.model;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiGouAd extends BaseItem {

	private static final long serialVersionUID = 8251842788743687935L;


	public String title = "";
	public String smallImage = "";
	public String bigImage = "";
	public String webImage = "";
	public String startTime = "";
	public String endTime = "";
	public String publishTime = "";
	public String remark = "";
	public int rate = 0;
	public String outLink = "";
	public int orderNum;
	/**
	 * Starts at 1, not 0, and keeps that value only until initFromJson overwrites it.
	 */
	public int isDelete = 1;
	public int type;

	// title	String	标题
	// smallImage	String	[分类\最新]对应的小图
	// bigImage	String	商品详情的轮播图
	// webImage	String	[商品详情]对应的web网页
	// type	int	[商品详情] 1 表示显示购买记录 2 开奖记录 3 其他图文广告
	// startTime	String	开始时间
	// endTime	String	结束时间
	// publishTime	String	发布时间
	// remark	String	备注
	// rate	int	轮询时间

	@Override
	public void initFromJson(JSONObject json) throws JSONException {
		super.initFromJson(json);
		
		id = ParseUtils.getJsonLong(json, "id");
		title = ParseUtils.getJsonString(json, "title");
		smallImage = ParseUtils.getJsonString(json, "smallImage");
		bigImage = ParseUtils.getJsonString(json, "bigImage");
		webImage = ParseUtils.getJsonString(json, "webImage");
		type = ParseUtils.getJsonInt(json, "type");
		startTime = ParseUtils.getJsonString(json, "startTime");
		endTime = ParseUtils.getJsonString(json, "endTime");
		publishTime = ParseUtils.getJsonString(json, "publishTime");
		remark = ParseUtils.getJsonString(json, "remark");
		rate = ParseUtils.getJsonInt(json, "rate");
		outLink = ParseUtils.getJsonString(json, "outLink");
		orderNum = ParseUtils.getJsonInt(json, "orderNum");
		isDelete = ParseUtils.getJsonInt(json, "isDelete");
	}

}
