/*
 * Fills the bank card list of the owning BankCardListFragment from a network response: the JSON
 * array under "bankinfo" becomes the items of a new BankCardAdapter, and an absent or empty array
 * shows the no-card view instead.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.view.View;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.fortune.mywallet.adapter.BankCardAdapter;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

import org.json.JSONArray;

class BankInfoCallback implements ResponseObserver<ApiResponse> {

  final BankCardListFragment owner;

  BankInfoCallback(BankCardListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(ApiResponse response) {
    // Dismissed before any check, so the dialog also closes when the response is null or the
    // fragment has left its activity.
    ProgressDialogManager.getInstance().dismiss();
    if (response != null && owner.getActivity() != null) {
      JSONArray array = JsonUtil.optJSONArray(response.getJson(), "bankinfo");
      if (array == null || array.length() == 0) {
        owner.noBankCardView.setVisibility(View.VISIBLE);
      } else {
        owner.bankCardAdapter = new BankCardAdapter(owner.getActivity());
        owner.bankCardAdapter.addItems(JsonUtil.toList(array));
        owner.bankCardList.setAdapter(owner.bankCardAdapter);
        owner.bankCardList.setVisibility(View.VISIBLE);
      }
    }
  }
}
