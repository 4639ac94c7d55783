/*
 * Receives the bank card lookup result for FortuneFragment and writes the number of entries in the
 * response's bankinfo array into the fragment's card count view.
 */
package com.nb.mobile.nbpay.fortune;

import org.json.JSONArray;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.JsonUtil;

class BankCardCountListener implements ResponseObserver {
	final FortuneFragment fragment;

	BankCardCountListener(FortuneFragment fragment) {
		this.fragment = fragment;
	}

	public void onResponse(ApiResponse response) {
		if (null == response) {
			return;
		}
		// When getActivity() returns null, no view is touched.
		if (fragment.getActivity() == null) {
			return;
		}
		JSONArray bankInfo = JsonUtil
				.optJSONArray(response.getJson(), "bankinfo");
		// A missing or empty array shows a count of 0; an array of three entries shows 3 with the
		// same suffix.
		if (bankInfo != null && bankInfo.length() != 0) {
			fragment.bankCardNumView.setText(bankInfo.length() + "张");
		}else {
			fragment.bankCardNumView.setText("0张");
		}

	}

	@Override
	public void onResponse(Object obj) {
		onResponse((ApiResponse) obj);
	}

}
