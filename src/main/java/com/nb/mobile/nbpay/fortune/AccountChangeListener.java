/*
 * Makes any ApiResponse delivered through the ResponseObserver interface redraw the
 * FortuneFragment's name, login id and balance; the response content itself is not read.
 */
package com.nb.mobile.nbpay.fortune;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;

class AccountChangeListener implements ResponseObserver {
	final FortuneFragment fragment;

	AccountChangeListener(FortuneFragment fragment) {
		this.fragment = fragment;

	}

	public void onResponse(ApiResponse response) {
		fragment.refreshUserInfo();
	}

	@Override
	public void onResponse(Object obj) {
		onResponse((ApiResponse) obj);
	}

}
