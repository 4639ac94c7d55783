/*
 * Handles the transfer request's reply. It hides the progress overlay and, while the fragment is
 * attached, finishes the hosting activity on success or shows the reply's error message on
 * failure.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class TransferResultCallback implements ResponseObserver {
	public void onResponse(ApiResponse response) {
		ProgressDialogManager.getInstance().dismiss();
		
		if (response != null && fragment.getActivity() != null) {
			if (response.isSuccess()) {
				ToastUtil.showText("");
				// Finishing the activity closes the transfer screen together with the fragments it
				// holds.
				fragment.getActivity().finish();
			} else {
				ToastUtil.showText(response.getErrorMsg());
			}
		}
	}
	
	final TransferToAccountFragment fragment;

	@Override
	public void onResponse(Object obj)
	{
		onResponse((ApiResponse)obj);
	}

	TransferResultCallback(TransferToAccountFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
