/*
 * Pulls a single url string out of the "data" object of an API response.
 */
package com.pelvano.shopraiders1432304.response;

import com.pelvano.shopraiders1432304.response.base.ApiStringResponse;
import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUrlResponse extends ApiStringResponse {
	/**
	 * getJSONObject throws JSONException when "data" is missing or is not an object, so that error
	 * reaches the caller instead of producing an empty url.
	 */
	@Override
	public String parseJsonString(JSONObject json) throws JSONException {
		json = json.getJSONObject("data");
		return ParseUtils.getJsonString(json, "url");
	}

	/**
	 * Left empty; all reading happens in parseJsonString.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {

	}
}
