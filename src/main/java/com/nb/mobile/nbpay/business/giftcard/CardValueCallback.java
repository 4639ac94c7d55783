/*
 * Handles the loader's reply to the denomination request sent by
 * GiftcardDetailFragment.requestCardValues. On success it rebuilds fragment.cardValues from the
 * JSON "values" array and hands the list to a CompanyListDialog. On an empty list or a failed
 * response it closes the loading dialog and shows a toast with the reason instead.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.model.ValueInfo;
import com.nb.mobile.nbpay.business.adapter.CompanyAdapter;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.CompanyListDialog;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CardValueCallback implements ResponseObserver<ApiResponse> {
	final GiftcardDetailFragment fragment;

	CardValueCallback(GiftcardDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse response) {
		// Nothing happens when the response is missing or getActivity() is null, so no dialog opens without
		// a host.
		if (response == null || fragment.getActivity() == null) {
			return;
		} else if (response.isSuccess()) {
			// A fresh list is made for each successful reply, so values from an earlier request
			// never remain.
			fragment.cardValues = new ArrayList<ValueInfo>();
			// A JSONException stops parsing but keeps the entries read so far, so a bad third item
			// still leaves the first two to show.
			try {
				JSONArray array = response.getJson().getJSONArray("values");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					ValueInfo value = new ValueInfo((JSONObject) array.get(i));
					fragment.cardValues.add(value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Without values, as on an error, the loading dialog is closed here.
			if (!fragment.cardValues.isEmpty()) {
				CompanyListDialog dialog = CompanyListDialog.show(fragment.getFragmentManager());
				dialog.setItems(fragment.cardValues);
				dialog.setAdapter(new CompanyAdapter(fragment.getActivity()));
				dialog.reshow();
			} else {
				fragment.showLoading(false);
				ToastUtil.showText("没有面值");
			}
		} else {
			fragment.showLoading(false);
			ToastUtil.showText(response.getErrorMsg());
		}
	}
}
