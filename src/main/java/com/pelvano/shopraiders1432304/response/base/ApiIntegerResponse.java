/*
 * Parses a response into one int: parseJsonData passes the whole top-level object, skipping the
 * "data" unwrap, to parseJsonInt and keeps the value in result.
 */
package com.pelvano.shopraiders1432304.response.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiIntegerResponse extends ApiResponseBase {
    public int result;

    @Override
    public void parseJsonData(JSONObject jsonObject) throws JSONException {
        result = parseJsonInt(jsonObject);
    }

    public abstract int parseJsonInt(JSONObject jsonObject) throws JSONException;

}
