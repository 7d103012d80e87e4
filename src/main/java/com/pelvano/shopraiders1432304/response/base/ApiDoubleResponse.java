/*
 * Parses a response into one double: parseJsonData passes the whole top-level object, not its
 * "data" child, to the subclass's parseJsonDouble and keeps the value in result.
 */
package com.pelvano.shopraiders1432304.response.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiDoubleResponse extends ApiResponseBase {
    public double result;

    @Override
    public void parseJsonData(JSONObject jsonObject) throws JSONException {
        result = parseJsonDouble(jsonObject);
    }

    public abstract double parseJsonDouble(JSONObject jsonObject) throws JSONException;

}
