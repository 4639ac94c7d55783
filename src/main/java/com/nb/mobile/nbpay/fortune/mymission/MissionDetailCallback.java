/*
 * Handles the reply for a mission order's detail: it closes the loading dialog and then shows the
 * order's QR code or the server's error message.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.product.InvestOrder;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * Receives showUserOrderDetail.do: the order's fields are at the top level of the reply.
 */
class MissionDetailCallback implements ResponseObserver<ApiResponse> {
	final MyMissionDetailActivity activity;

	MissionDetailCallback(MyMissionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		// Runs first, so the dialog closes whatever the outcome, including a null response.
		ProgressDialogManager.getInstance().dismiss();
		// A null response or a finishing activity ends the call here without any toast or screen
		// update.
		if (response == null || activity.isFinishing()) {
			return;
		}
		if (response.isSuccess()) {
			// The whole reply JSON is turned into an InvestOrder, and only its order number is
			// passed to showQrCode.
			activity.showQrCode(new InvestOrder(response.getJson()).getOrderNo());
		} else {
			ToastUtil.showText(response.getErrorMsg());
		}
	}
}
