/*
 * Serves as the base for request classes. One static HttpUtils client is shared by every subclass.
 * post turns a key/value map into POST body parameters, logs the equivalent query string, and
 * sends the request asynchronously with the given callback.
 */
package com.pelvano.shopraiders1432304.dao.impl;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelvano.shopraiders1432304.dao.callback.CustomRequestCallBack;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseDaoImpl {

    protected static HttpUtils httpClient;

    static {
        httpClient = new HttpUtils();
        if (httpClient == null) {

            httpClient = new HttpUtils(10 * 1000);
            httpClient.configSoTimeout(20 * 1000);
            httpClient.configResponseTextCharset("UTF-8");
        }
    }

    /**
     * Keys and values become strings by concatenation, so an int 2 is sent as "2" and a null as
     * "null". The map is cleared after send is called, so callers must not rely on its contents
     * afterwards.
     */
    protected <T> void post(String url, Map<Object, Object> map, CustomRequestCallBack<T> callBack) {

        RequestParams params = new RequestParams();
        Set<Map.Entry<Object, Object>> entries = map.entrySet();

        Iterator<Map.Entry<Object, Object>> iterator = entries.iterator();
        String paramsStr = url + "?";
        while (iterator.hasNext()) {

            Map.Entry<Object, Object> entry = iterator.next();
            paramsStr += entry.getKey() + "=" + entry.getValue() + "&";
            params.addBodyParameter("" + entry.getKey(), "" + entry.getValue());
        }

        // Drops the last character: the trailing '&', or the '?' when the map is empty. For
        // example, "url?shopId=5&" is logged as "url?shopId=5".
        Log.d("BaseDaoImpl", paramsStr.substring(0, paramsStr.length() - 1));
        httpClient.send(HttpRequest.HttpMethod.POST, url, params, callBack);
        map.clear();
    }

}
