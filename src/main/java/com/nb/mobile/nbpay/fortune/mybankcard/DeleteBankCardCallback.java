/*
 * Handles the reply to deleteBankcardInfo sent from DeleteBankCardFragment. A null reply or a
 * detached fragment ends it silently, success opens DeleteSuccessFragment, and failure toasts the
 * server's error message.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.ui.base.BaseActivity;

class DeleteBankCardCallback implements ResponseObserver {

    final DeleteBankCardFragment fragment;

    DeleteBankCardCallback(DeleteBankCardFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        if (response == null) {
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        } else if (response.isSuccess()) {
            if (fragment.getActivity() != null) {
                DeleteSuccessFragment successFragment = new DeleteSuccessFragment();
                ((BaseActivity) fragment.getActivity()).showFragment(
                        successFragment, true);
            }
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }

    }

    @Override
    public void onResponse(Object response) {
        // The cast selects the ApiResponse overload; without it this call would resolve to itself.
        onResponse((ApiResponse) response);
    }

}
