/*
 * Handles the industry category reply requested by requestCategoryRate. It replaces the fragment's
 * mRateList with the parsed "rates" entries and shows them in a CategoryRateListDialog. When the
 * list is empty or the request failed, it hides loading and shows a toast instead. A null response
 * or a detached fragment is ignored.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.category.CategoryInfo;
import com.nb.mobile.nbpay.business.adapter.ChoiceAdapter;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.CategoryRateListDialog;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RateListCallback implements ResponseObserver {
	final GiftcardConfirmFragment fragment;

	RateListCallback(GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResponse(ApiResponse response) {
		if (response != null && fragment.getActivity() != null) {
			if (response.isSuccess()) {
				// The list is created before parsing, so a parse failure still leaves a list
				// holding any entries read before the error.
				fragment.mRateList = new ArrayList<CategoryInfo>();
				try {
					JSONArray rateArray = response.getJson().getJSONArray("rates");
					for (int i = 0; i < rateArray.length(); i++) {
						CategoryInfo category = new CategoryInfo((JSONObject) rateArray.get(i));
						fragment.mRateList.add(category);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An empty list comes either from no rates or from a failure on the first entry.
				if (!fragment.mRateList.isEmpty()) {
					CategoryRateListDialog dialog = CategoryRateListDialog.show(fragment.getFragmentManager());
					dialog.setItems(fragment.mRateList);
					dialog.setAdapter(new ChoiceAdapter(fragment.getActivity()));
					dialog.reshow();
				}else{
					// Loading is hidden here for the empty case, as it is on an error.
					fragment.showLoading(false);
					ToastUtil.showText("暂无行业");
				}
			} else {
				fragment.showLoading(false);
				ToastUtil.showText(response.getErrorMsg());
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ApiResponse) response);
	}
}
