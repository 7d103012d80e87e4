/*
 * Parses a response into one string: parseJsonData passes the whole top-level object, not its
 * "data" child, to parseJsonString and keeps the value in result.
 */
package com.pelvano.shopraiders1432304.response.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiStringResponse extends ApiResponseBase {
    public String result;

    @Override
    public void parseJsonData(JSONObject jsonObject) throws JSONException {
        result = parseJsonString(jsonObject);
    }

    public abstract String parseJsonString(JSONObject jsonObject) throws JSONException;

}
