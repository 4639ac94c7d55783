/*
 * Handles payment result messages for the gift card order screen on the handler's thread. msg.obj
 * must be the raw result string, and it is parsed for every message. Only what code 1 is acted on:
 * success opens MainBaseActivity with the "tab_order" extra, and failure shows a toast.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class PayResultHandler extends Handler {
    final GiftCardCommitSuccessFragment fragment;

    PayResultHandler(GiftCardCommitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String rawResult = (String) msg.obj;
        PayResultParser payResultParser = new PayResultParser(rawResult);
        // Parsing happens before the switch, so even messages with an unhandled what code are
        // parsed.
        payResultParser.parse();
        switch (msg.what) {
            case 1:

                if (payResultParser.isSuccess()) {
                    Intent intent=new Intent(fragment.getActivity(), MainBaseActivity.class);
                    intent.putExtra("tab_order", "tab_order");
                    fragment.startActivity(intent);
                } else {
                    // The toast text is looked up in statusMessages by the parsed result status.
                    ToastUtil.showText((String) PayResultParser.statusMessages.get(payResultParser.getResultStatus()));
                }
                break;

            default:
                break;
        }
    }
}
