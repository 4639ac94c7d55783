/*
 * Handles the reply to the sell-card submission. On success it replaces the current fragment with
 * GiftcardSaleSuccessFragment under the tag that GiftcardActivity.onBackPressed looks for, and on
 * failure it shows the server's error message. It ignores null replies and replies that arrive
 * after the fragment has detached.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class GiftcardSaleCallback implements com.nb.mobile.nbpay.core.net.ResponseObserver {
    final GiftcardSaleFragment fragment;

    GiftcardSaleCallback(GiftcardSaleFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(ApiResponse response) {
        if(response == null) {
            return;
        }
        
        if(fragment.getActivity() == null) {
            return;
        }
        
        if (response.isSuccess()) {
            ((BaseActivity)fragment.getActivity()).replaceFragment(new GiftcardSaleSuccessFragment(), 
                    "GiftcardSaleSuccessFragment",
                    true);
        }else{
            ToastUtil.showText(response.getErrorMsg());
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }
}
