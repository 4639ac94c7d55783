/*
 * Fills the bank card list from the server reply to getBankcardInfo. It dismisses the progress
 * overlay and reads the bankinfo array. It then either shows the no-card hint, or builds a fresh
 * BankCardAdapter, binds it to the list, makes the list visible and installs the row click
 * listener. It writes straight into the fragment's package-private fields, which
 * BankCardItemClickListener later reads through this callback.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.view.View;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.fortune.mywallet.adapter.BankCardAdapter;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

import org.json.JSONArray;

class BankCardListCallback implements ResponseObserver {

    final BankCardListFragment fragment;

    BankCardListCallback(BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        // A detached fragment has no activity to build the adapter from, so the reply is dropped.
        if (response == null || fragment.getActivity() == null)
            return;
        JSONArray banks = JsonUtil.optJSONArray(response.getJson(),
                "bankinfo");
        // A missing bankinfo key and an empty array are treated the same way: only the hint is
        // shown.
        if (banks == null ||banks.length()==0) {
            fragment.noBindHint.setVisibility(View.VISIBLE);
        } else {
            // A new adapter is built for each reply, so a repeated reply replaces the rows rather
            // than appending to them.
            fragment.bankCardAdapter = new BankCardAdapter(fragment.getActivity());
            fragment.bankCardAdapter.addItems(JsonUtil.toList(banks));
            fragment.bankCardList.setAdapter(fragment.bankCardAdapter);
            fragment.bankCardList.setVisibility(View.VISIBLE);
            //点击事件
            fragment.bankCardList.setOnItemClickListener(new BankCardItemClickListener(this));
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast selects the ApiResponse overload; without it this call would recurse into
        // itself.
        onResponse((ApiResponse) response);
    }

}
