package com.nb.mobile.nbpay.pay;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;

/**
 * Registered on the poller when Alipay reports success; the poller notifies it only for a paid
 * status. It unregisters every observer, not just itself, then closes the activity if the
 * fragment is still attached to one.
 */
class PayFinishCallback implements ResponseObserver {
    final PayFragment fragment;

    PayFinishCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        if (response != null) {
            TradeOrderPoller.getInstance().unregisterAll();
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();//支付完成
            }
        }
    }

    @Override
    public void onResponse(Object o) {
        onResponse((ApiResponse) o);
    }
}
