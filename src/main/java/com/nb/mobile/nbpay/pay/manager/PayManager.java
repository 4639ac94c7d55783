/*
 * Lazily created singleton whose only work is in init. The instance holds no state, and init
 * passes the application object, not an activity, to WechatApiHelper.getInstance.
 */
package com.nb.mobile.nbpay.pay.manager;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;

/**
 * Start-up hook of the pay module, called once from the splash screen.
 */
public class PayManager {

    private static PayManager instance;

    private PayManager() {
    }

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Registers the app with WeChat, so WeChat pay requests and results can be exchanged.
     */
    public void init() {
        WechatApiHelper.getInstance(NbApp.getInstance());
    }
}
