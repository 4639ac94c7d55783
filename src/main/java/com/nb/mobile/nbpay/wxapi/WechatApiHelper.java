/*
 * Lazily creates one process-wide WeChat OpenSDK handle, and forwards result intents, version
 * queries and pay requests to it.
 */
package com.nb.mobile.nbpay.wxapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat OpenSDK handle, registered under the app id that the pay requests carry.
 */
public class WechatApiHelper {

    /**
     * Must equal PayReq.appId as set by the WeChat pay callbacks.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static WechatApiHelper instance;

    private final IWXAPI api;

    private WechatApiHelper(Context context) {
        api = createApi(context);
    }

    public static synchronized WechatApiHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds on to the activity it
            // was first asked from.
            instance = new WechatApiHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new handle, registered with WeChat under APP_ID.
     */
    public static IWXAPI createApi(Context context) {
        // The third argument asks the SDK to check WeChat's signature. Each call makes a new
        // handle, separate from the one getApi returns.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        wxapi.registerApp(APP_ID);
        return wxapi;
    }

    public static IWXAPI getApi(Context context) {
        return getInstance(context).api;
    }

    /**
     * Hands a result intent from WeChat to the handler's onReq/onResp.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /**
     * The API level of the installed WeChat app, 0 when it is not installed.
     */
    public int getVersion() {
        return api.getWXAppSupportAPI();
    }

    public boolean sendPayRequest(PayReq req) {
        // True when the request was handed to WeChat; the outcome of the payment arrives later
        // through onResp.
        return api.sendReq(req);
    }
}
