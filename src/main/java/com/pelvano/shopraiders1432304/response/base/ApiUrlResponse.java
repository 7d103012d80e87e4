/*
 * Sets result straight from the top-level "url" string, or an empty string when the key is
 * missing; neither abstract parser is called on this path.
 */
package com.pelvano.shopraiders1432304.response.base;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiUrlResponse extends ApiResponseBase {
    public String result;

    public abstract String parseJsonString(JSONObject json) throws JSONException;

    public void parseJsonData(JSONObject json) throws JSONException {
        result = ParseUtils.getJsonString(json, "url");
    }

}
