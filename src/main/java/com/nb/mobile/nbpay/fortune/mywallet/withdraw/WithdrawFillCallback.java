/*
 * Handles the withdrawal reply. It hides the progress overlay and, while the fragment is attached,
 * opens WithdrawSuccessFragment on success or shows the reply's error message on failure.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * <p> treat withdraw result.
 *
 */
class WithdrawFillCallback implements ResponseObserver {

	/**
	 * <p> If withdraw is successful, go to WithdrawSuccessFragment.
	 */
	public void onResponse(ApiResponse response) {
		ProgressDialogManager.getInstance().dismiss();
		if (response != null && fragment.getActivity() != null) {
			if (response.isSuccess()) {
        		WithdrawSuccessFragment withdrawSuccessFragment = new WithdrawSuccessFragment();
        		// This is the form's own arguments Bundle, so it must be present. It already
        		// carries the card details and now gains the typed amount, which the form's
        		// arguments then hold as well.
        		Bundle bundle = fragment.getArguments();
        		bundle.putString("amount", fragment.amountEdit.getText().toString());
        		withdrawSuccessFragment.setArguments(bundle);
        		
        		((BaseActivity)fragment.getActivity()).showFragment(
        				withdrawSuccessFragment, true);
			} else {
				ToastUtil.showText(response.getErrorMsg());
			}
		}
	}
	
	final WithdrawFillFragment fragment;

	@Override
	public void onResponse(Object obj)
	{
		onResponse((ApiResponse)obj);
	}

	WithdrawFillCallback(WithdrawFillFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
