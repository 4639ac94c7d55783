/*
 * Handles the server reply to the add-card request sent by AddBankCardFragment. It dismisses the
 * progress dialog, then on success shows a toast and replaces the page with a fresh
 * BankCardListFragment; otherwise it toasts the server's error message.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;

class AddBankCardCallback implements ResponseObserver {

    final AddBankCardFragment fragment;

    AddBankCardCallback(AddBankCardFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        ProgressDialogFragment.dismissCurrent();
        // The dialog is dismissed before this check, so it closes even when the fragment is
        // detached or the reply is null.
        if (fragment.getActivity() == null || response == null) {
            return;
        }
        if (response.isSuccess()) {
            ToastUtil.showText("\u6dfb\u52a0\u94f6\u884c\u5361\u6210\u529f");
            ((BaseActivity) fragment.getActivity()).showFragment(new BankCardListFragment(), BankCardListFragment.TAG);
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast makes Java pick onResponse(ApiResponse). Without it this call would resolve to
        // this same method and recurse.
        onResponse((ApiResponse) response);
    }

}
