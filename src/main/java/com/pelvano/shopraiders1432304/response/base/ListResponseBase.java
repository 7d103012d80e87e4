/*
 * Parses a JSON array of objects into a list of T, one parserArrayItem call per element in array
 * order. parseJsonData skips the base "data" unwrap and reads the array from the top-level object
 * under arrayKey(), which a subclass may override.
 */
package com.pelvano.shopraiders1432304.response.base;

import com.pelvano.shopraiders1432304.model.BaseItem;
import com.pelvano.shopraiders1432304.utils.ParseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListResponseBase<T extends BaseItem> extends ApiResponseBase {

    public int count = 0;
    public ArrayList<T> result = new ArrayList<>();

    public void resetResult() {
        result.clear();
        count = 0;
    }

    protected String arrayKey() {
        return "data";
    }



    public void parseJsonData(JSONObject jsonObject) throws JSONException {
        parseJsonObject(jsonObject);
    }

    /**
     * Earlier results are cleared first, so reparsing replaces rather than appends. A missing key
     * leaves the list empty; {"data":[{},{}]} gives two items.
     */
    public void parseJsonObject(JSONObject json) throws JSONException {
        resetResult();

        final JSONArray arraysObj = ParseUtils.getJsonArray(json, arrayKey());
        if (arraysObj != null) {
            final int length = arraysObj.length();
            for (int i = 0; i < length; ++i) {
                // A non-object element makes getJSONObject throw, leaving the items added so far
                // in result.
                final JSONObject obj = arraysObj.getJSONObject(i);
                final T item = parserArrayItem(obj);
                result.add(item);
            }
        }
    }

    public abstract T parserArrayItem(JSONObject json) throws JSONException;


}
