/*
 * Parses the pay result strings that AlipayPayThread posts as message 1. Success finishes the
 * fragment's activity; any other result shows the text that statusMessages maps to the result
 * status.
 */
package com.nb.mobile.nbpay.ui.base;

import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.util.ToastUtil;

class PayResultHandler extends Handler {
    final OrderPayFragment fragment;

    PayResultHandler(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is cast to String and parsed before what is checked, so every message sent here
        // must carry a String or null payload.
        String rawResult = (String) msg.obj;
        PayResultParser resultParser = new PayResultParser(rawResult);
        resultParser.parse();

        switch (msg.what) {
            case 1:
                if (resultParser.isSuccess()) {
                    // A fragment detached meanwhile has no activity left to finish.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                } else {
                    ToastUtil.showText((String) PayResultParser.statusMessages.get(resultParser.getResultStatus()));
                }
                break;
        }
    }
}
