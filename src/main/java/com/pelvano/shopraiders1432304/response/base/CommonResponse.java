/*
 * Parser for responses whose body is ignored: both hooks are empty, so parsing reads nothing and
 * cannot throw.
 */
package com.pelvano.shopraiders1432304.response.base;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonResponse extends ApiResponseBase {

    @Override
    public void parseJsonObject(JSONObject json) throws JSONException {
    }

    @Override
    public void parseJsonData(JSONObject json) throws JSONException {
    }
}
