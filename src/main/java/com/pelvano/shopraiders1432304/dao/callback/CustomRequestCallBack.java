/*
 * Adapts an xUtils string request callback to a CallBackHandler. On success it parses the body as
 * JSON and lets checkSuccess vet the code. For code 1 it builds an instance of the given response
 * class, fills it from the JSON and posts it as an OK message. JSON or reflection failures post
 * EXCEPTION, and transport failures post SERVER_ERROR.
 */
package com.pelvano.shopraiders1432304.dao.callback;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelvano.shopraiders1432304.response.base.ApiResponseBase;

import org.json.JSONObject;

public class CustomRequestCallBack<T> extends RequestCallBack<String> {

    /**
     * Must be an ApiResponseBase subclass with an accessible no-argument constructor; otherwise
     * newInstance or the cast throws, and EXCEPTION is posted.
     */
    private Class<T> classObj;
    private CallBackHandler handler;

    public CustomRequestCallBack(CallBackHandler handler, Class<T> classObj) {
        super();
        this.handler = handler;
        this.classObj = classObj;
    }

    private static final String TAG = "CustomRequestCallBack";

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // When this returns false, checkSuccess has already posted its own message (or none
            // for some code 6 replies), so nothing more is sent.
            if (handler.checkSuccess(jsonObject)) {
                Message msg = handler.obtainMessage();
                msg.what = CallBackHandler.OK;
                // 解析json数据
                ApiResponseBase data = (ApiResponseBase) classObj.newInstance();
                data.parseJsonData(jsonObject);
                msg.obj = data;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            Log.e("Exception", e.toString());
            handler.sendEmptyMessage(CallBackHandler.EXCEPTION);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e(TAG, msg);
        handler.sendEmptyMessage(CallBackHandler.SERVER_ERROR);
    }

}
