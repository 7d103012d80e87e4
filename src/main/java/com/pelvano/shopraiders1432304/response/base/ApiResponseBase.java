/*
 * Root of the response parsers: parseJsonData takes the top-level "data" object and hands it to
 * the subclass's parseJsonObject, and when "data" is absent nothing is parsed.
 */
package com.pelvano.shopraiders1432304.response.base;

import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseBase {
    public abstract void parseJsonObject(JSONObject json) throws JSONException ;

    public void parseJsonData(JSONObject json) throws JSONException {
        final JSONObject data = ParseUtils.getJsonObject(json, "data");
        if (data != null) parseJsonObject(data);
    }

}
