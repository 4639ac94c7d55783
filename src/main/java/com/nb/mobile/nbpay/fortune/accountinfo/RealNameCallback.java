/*
 * Receives the answer to the real-name submission from RealNameWriteInfoFragment: it closes the
 * progress dialog that the fragment opened. On success it opens the success screen and stores the
 * entered details; otherwise it shows the server's error message.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class RealNameCallback implements ResponseObserver {
    final RealNameWriteInfoFragment owner;

    public void onResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        // Nothing happens for a null response, or once the fragment has left its activity, because
        // the activity is needed to show the next fragment.
        if(response != null && owner.getActivity() != null) {
            if(response.isSuccess())  {
                RealnameSuccessFragment realnameSuccessFragment = new RealnameSuccessFragment();
                ((BaseActivity)owner.getActivity()).showFragment(realnameSuccessFragment, true);
                owner.saveRealNameInfo();
            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        onResponse((ApiResponse) response);
    }

    RealNameCallback(RealNameWriteInfoFragment owner) {
        super();
        this.owner = owner;
    }
}
