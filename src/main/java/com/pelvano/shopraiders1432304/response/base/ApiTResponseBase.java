/*
 * Parses the top-level "data" object into a single model item of type T through the subclass's
 * parserArrayItem and stores it in result. A null input or one without "data" leaves result
 * unchanged, which is null on a new instance.
 */
package com.pelvano.shopraiders1432304.response.base;

import com.pelvano.shopraiders1432304.model.BaseItem;
import com.pelvano.shopraiders1432304.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiTResponseBase<T extends BaseItem> extends ApiResponseBase {
    public T result;

    public abstract T parserArrayItem(JSONObject json) throws JSONException;

    public void parseJsonData(JSONObject json) throws JSONException {
        if (json != null && json.has("data")) {
            JSONObject jObj = ParseUtils.getJsonObject(json, "data");
            if (null != jObj) {
                result = parserArrayItem(jObj);
            }
        }
    }

}
