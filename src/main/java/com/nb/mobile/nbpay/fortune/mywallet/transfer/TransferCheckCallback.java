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
		if (response != null && outer.getActivity() != null) {
			if (response.isSuccess()) {
				try {
					JSONObject jObj = response.getJson().getJSONObject("userInfo");
					if (jObj != null) {
						final String userId = jObj.getString("userId");
						if (jObj.getInt("isRealauth") != 1) {
							Bundle args = new Bundle();
							CustomDialog.putArgs(args, "", "", "", "");
							CustomDialog.setRightListener(new RealAuthClickListener(this, userId));
							CustomDialog.show(outer.getFragmentManager(), args);
						} else {
							outer.doTransfer(userId);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showText(response.getErrorMsg());
			}
		}
	}
	
	final TransferToAccountFragment outer;

	@Override
	public void onResponse(Object obj)
	{
		onResponse((ApiResponse)obj);
	}

	TransferCheckCallback(TransferToAccountFragment transfertoaccountfragment)
	{
		super();
		outer = transfertoaccountfragment;
	}
}
