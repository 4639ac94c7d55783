/*
 * Handles the balance reply for BalanceManager: on success it stores the balance field in
 * AccountSession and notifies observers, and on failure it shows the server's error message as a
 * toast.
 */
package com.nb.mobile.nbpay.fortune.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

class BalanceResponseListener implements Response.Listener {
	final BalanceManager manager;

	BalanceResponseListener(BalanceManager manager) {
		this.manager = manager;
	}

	public void onResponse(ApiResponse response) {
		if (response !=null) {
			if (response.isSuccess() ) {
				String balance = JsonUtil.optString(response.getJson(),
						"balance");
				// An absent or empty balance keeps the stored value but still notifies observers;
				// a non-numeric value makes Long.parseLong throw before notification.
				if (!TextUtils.isEmpty(balance)) {
					AccountSession.getInstance().setBalance(
							Long.parseLong(balance));
				}
				manager.notifyObservers(response);
			} else {
				ToastUtil.showText(response.getErrorMsg());
			}
		}
	}

	@Override
	public void onResponse(Object obj) {
		onResponse((ApiResponse) obj);
	}

}
