/*
 * Handles the reply to the loan form submission. It closes the progress dialog, then on success
 * toasts and goes back; otherwise it toasts the server's error message.
 */
package com.nb.mobile.nbpay.business.loan;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class LoanResultCallback implements ResponseObserver {
	private final LoanFragment fragment;
	
	LoanResultCallback(LoanFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onResponse(ApiResponse response) {
        // Dismissed before any check, so the dialog closes even for a null response or a detached
        // fragment.
        ProgressDialogManager.getInstance().dismiss();

		if (response != null && fragment.getActivity() != null) 
		{
            if (response.isSuccess()) {
                ToastUtil.showText("提交成功！");
                fragment.getActivity().onBackPressed();
            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
		}
	}

	@Override
	public void onResponse(Object object) {
		onResponse((ApiResponse) object);
	}
}
