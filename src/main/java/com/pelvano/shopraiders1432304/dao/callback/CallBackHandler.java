/*
 * Turns a server reply's numeric "code" into messages on this handler and shows a toast for
 * failure codes. checkSuccess reads the JSON, returns true only for code 1, and for other codes
 * posts a message to this same handler. Those messages are handled later on the handler's looper,
 * after checkSuccess has returned. handleMessage logs each failure and shows a localized toast
 * only when a Context was given. It has no OK case, so an OK message posted to a plain instance
 * does nothing.
 */
package com.pelvano.shopraiders1432304.dao.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelvano.shopraiders1432304.R;
import com.pelvano.shopraiders1432304.utils.SCToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBackHandler extends Handler {
    /**
     * Values for Message.what. OK, ERROR, NODATA and NOT_LOGIN use the same numbers as the server
     * codes 1, 0, -1 and 2 that checkSuccess maps.
     */
    public static final int OK = 1;
    public static final int ERROR = 0;
    public static final int NOT_LOGIN = 2;
    public static final int EXCEPTION = 3;
    public static final int SERVER_ERROR = 4;
    public static final int NET_ERROR = 5;
    public static final int NODATA = -1;
    public static final int FILE_NOT_EXITS = 6;

    /**
     * Without a Context every toast in handleMessage is skipped, so failures only reach the log.
     */
    public CallBackHandler() {
    }

    public CallBackHandler(Context context) {
        this.mContext = context;
    }

    private Context mContext;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The toast text is msg.obj, which checkSuccess fills from the reply's "msg" field;
            // optString gives an empty string when that field is absent.
            case ERROR:
                if (mContext != null)
                    SCToastUtil.showToast(mContext, msg.obj.toString());
                break;
            case EXCEPTION:
                Log.e("error", "APIHandler:EXCEPTION");
                if (mContext != null)
                    SCToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_text_parser_error));
                break;
            case SERVER_ERROR:
                Log.e("error", "APIHandler:SERVER_ERROR");
                if (mContext != null)
                    SCToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_text_server_error));
                break;
            // NOT_LOGIN and NODATA only log, with no toast even when a Context is set.
            case NOT_LOGIN:
                Log.e("error", "APIHandler:NOT_LOGIN");
                break;
            case NODATA:
                Log.e("error", "APIHandler:NODATA");
                break;
            case NET_ERROR:
                Log.e("error", "APIHandler:NET_ERROR");
                if (mContext != null)
                    SCToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_text_net_unavailable));
                break;
            case FILE_NOT_EXITS:
                Log.e("FILE_NOT_EXITS", "FILE_NOT_EXITS");
                if (mContext != null)
                    SCToastUtil.showToast(mContext, mContext.getResources().getString(R.string.msg_text_file_not_exits));
                break;
        }
    }

    private static final String TAG = "CallBackHandler";

    public boolean checkSuccess(JSONObject json) throws JSONException {
        Log.i(TAG, json.toString());
        boolean flag = false;

        Message msg;
        // optInt gives 0 when "code" is missing or not a number, so such a reply is reported as
        // ERROR.
        int code = json.optInt("code");
        switch (code) {
            case 0:
                Log.e(TAG, "CallBackHandler.ERROR");
                msg = obtainMessage();
                msg.what = CallBackHandler.ERROR;
                msg.obj = json.optString("msg");
                sendMessage(msg);
                break;
            case -1:
                Log.e(TAG, "CallBackHandler.NODATA");
                msg = obtainMessage();
                msg.what = CallBackHandler.NODATA;
                msg.obj = "";
                sendMessage(msg);
                break;
            case 2:
                Log.e(TAG, "CallBackHandler.NOT_LOGIN");
                msg = obtainMessage();
                msg.what = CallBackHandler.NOT_LOGIN;
                msg.obj = "";
                sendMessage(msg);
                break;
            // Only code 1 yields true. The caller then posts OK itself, and nothing is sent from
            // here.
            case 1:
                flag = true;
                break;
            // Code 6 posts NODATA only when msg is exactly "NO DATA". Any other text under code 6
            // posts nothing and still returns false.
            case 6:
                if (json.optString("msg").equals("NO DATA")) {
                    System.out.println("APIHandler.NODATA");
                    Message msg1 = new Message();
                    msg1.what = CallBackHandler.NODATA;
                    msg1.obj = "";
                    sendMessage(msg1);
                }
                break;

            // Any other code, for example 3 or 500, is reported as ERROR carrying the server's msg
            // text.
            default:
                System.out.println("APIHandler.ERROR");
                Message msg2 = new Message();
                msg2.what = CallBackHandler.ERROR;
                msg2.obj = json.optString("msg");
                sendMessage(msg2);
                break;
        }
        return flag;
    }

}
