/*
 * Receives payment results posted to the order-detail page. Each message's obj string is parsed
 * with PayResultParser. For what == 1, success opens MainBaseActivity with the "tab_order" extra
 * and failure toasts the parser's status message. Other codes are parsed and then ignored.
 */
package com.nb.mobile.nbpay.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class OrderDetailHandler extends Handler {

    final OrderDetailFragment fragment;

    OrderDetailHandler(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String or this cast throws ClassCastException. Parsing runs before the
        // switch, so it happens for every message code.
        PayResultParser resultParser = new PayResultParser((String) msg.obj);
        resultParser.parse();
        switch (msg.what) {
            case 1: {
                if (resultParser.isSuccess()) {
                    Intent intent = new Intent(fragment.getActivity(),
                            MainBaseActivity.class);

                    intent.putExtra("tab_order", "tab_order");
                    fragment.startActivity(intent);
                } else {
                    ToastUtil.showText((String) PayResultParser.statusMessages.get(resultParser.getResultStatus()));
                }
            }
            break;
            default:
                break;
        }
    }

}
