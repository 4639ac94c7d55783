/*
 * Handles the payee lookup reply for the transfer fragment. It hides the progress overlay and, on
 * success, reads userId from the userInfo object. It then either calls doTransfer at once or, when
 * isRealauth is not 1, first shows a dialog whose confirm button calls it. A failed reply shows
 * its error message.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.CustomDialog;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Check user before transfer to the user account.
 *
 */
class TransferCheckCallback implements ResponseObserver {

	/**
	 * <p> If user is authenticated.
	 */
	public void onResponse(ApiResponse response) {
		ProgressDialogManager.getInstance().dismiss();
		// A null reply or a detached fragment ends here, with only the overlay hidden.
		if (response != null && fragment.getActivity() != null) {
			if (response.isSuccess()) {
				try {
					JSONObject userInfo = response.getJson().getJSONObject("userInfo");
					if (userInfo != null) {
						final String userId = userInfo.getString("userId");
						if (userInfo.getInt("isRealauth") != 1) {
							Bundle args = new Bundle();
							CustomDialog.putArgs(args, "", "", "", "");
							CustomDialog.setRightListener(new RealAuthClickListener(this, userId));
							CustomDialog.show(fragment.getFragmentManager(), args);
						} else {
							fragment.doTransfer(userId);
						}
					}
				} catch (JSONException e) {
					// A missing userInfo, userId or isRealauth key throws JSONException, so
					// nothing more happens beyond the printed stack trace.
					e.printStackTrace();
				}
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

	TransferCheckCallback(TransferToAccountFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
