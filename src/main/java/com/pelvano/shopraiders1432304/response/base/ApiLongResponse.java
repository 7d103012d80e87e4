/*
 * Parses a response into one long: parseJsonData passes the whole top-level object, skipping the
 * "data" unwrap, to parseJsonLong and keeps the value in result.
 */
package com.pelvano.shopraiders1432304.response.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiLongResponse extends ApiResponseBase {
    public long result;

    @Override
    public void parseJsonData(JSONObject jsonObject) throws JSONException {
        result = parseJsonLong(jsonObject);
    }

    public abstract long parseJsonLong(JSONObject jsonObject) throws JSONException;

}
