/*
 * Handles the reply to a credit card application sent by CreditcardFragment. It hides the progress
 * dialog, then either confirms success and leaves the screen or shows the server's error text.
 */
package com.nb.mobile.nbpay.business.creditcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class CreditcardCallback implements ResponseObserver {
    final CreditcardFragment owner;

    CreditcardCallback(CreditcardFragment fragment) {
        this.owner = fragment;
    }

    public void onResponse(ApiResponse response) {
        // The dialog is dismissed before any check, so it also closes when the reply is null or
        // the fragment has lost its activity.
        ProgressDialogManager.getInstance().dismiss();

        if (response == null || owner.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            ToastUtil.showText("提交成功！");
            owner.getActivity().onBackPressed();
            return;
        }
        ToastUtil.showText(response.getErrorMsg());
    }

    @Override
    public void onResponse(Object o){
        onResponse((ApiResponse)o);
    }
}
