/*
 * Handles the result string that AlipayThread posts as message 1. It parses the string; on success
 * it registers a PayFinishCallback and has TradeOrderPoller start querying the fragment's order
 * while a loading dialog shows. Otherwise it toasts the message mapped to the result status.
 */
package com.nb.mobile.nbpay.pay;

import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.util.ToastUtil;

class PayHandler extends Handler {
    final PayFragment fragment;

    PayHandler(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        PayResultParser parser = new PayResultParser((String) msg.obj);
        parser.parse();
        switch (msg.what) {
            case 1:
                if (parser.isSuccess()) {
                    TradeOrderPoller.getInstance().registerObserver(new PayFinishCallback(fragment));
                    TradeOrderPoller.getInstance().startQuery(fragment.tradeOrderId);
                    fragment.showLoading();
                } else {
                    ToastUtil.showText((String) PayResultParser.statusMessages.get(parser.getResultStatus()));
                }
                break;
            default:
                break;
        }
    }
}
