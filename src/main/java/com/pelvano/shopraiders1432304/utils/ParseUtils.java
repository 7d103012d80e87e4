/*
 * Readers for org.json objects that return a default instead of throwing when the key is missing.
 * The number readers also map JSON null to 0; the boolean, string, array and object readers check
 * only presence and default to false, "", null and null.
 */
package com.pelvano.shopraiders1432304.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseUtils {
    public static Long getJsonLong(JSONObject json, String key) throws JSONException {
        return (json.has(key) && !json.isNull(key)) ? json.getLong(key) : Long.valueOf(0);
    }
    public static int getJsonInt(JSONObject json, String key) throws JSONException {
        return (json.has(key) && !json.isNull(key)) ? json.getInt(key) : 0;
    }
    public static double getJsonDouble(JSONObject json, String key) throws JSONException {
        // Like the int and long readers, a missing or JSON-null value gives 0.
        return (json.has(key) && !json.isNull(key)) ? json.getDouble(key) : 0;
    }
    public static Boolean getJsonBoolean(JSONObject json, String key) throws JSONException {
        return json.has(key) ? json.getBoolean(key) : false;
    }
    public static String getJsonString(JSONObject json, String key) throws JSONException {
        return json.has(key) ? json.getString(key) : "";
    }
    /**
     * Callers must null-check the array and object results, and a present value of the wrong type
     * still throws JSONException.
     */
    public static JSONArray getJsonArray(JSONObject json, String key) throws JSONException {
        return json.has(key) ? json.getJSONArray(key) : null;
    }
    public static JSONObject getJsonObject(JSONObject json, String key) throws JSONException {
        return json.has(key) ? json.getJSONObject(key) : null;
    }
}
