/*
 * Fills the asset summary in FinanceListFragment's list header from the user-assets response. The
 * totalAssets and totalProfit strings under the response's assets object are formatted as money,
 * given the 元 suffix and written into the header's two text views. A failed response shows its
 * error message instead.
 */
package com.nb.mobile.nbpay.fortune.finance;

import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AssetsCallback implements ResponseObserver {
    final FinanceListFragment owner;

    @Override
    public void onResponse(Object response) {
        updateAssets((ApiResponse) response);
    }

    public void updateAssets(ApiResponse response) {
        TextView totalAssets;
        TextView totalProfit;

        // headerView is inflated in the fragment's onCreateView, which runs before
        // onActivityCreated sends this request.
        if(response != null && owner.getActivity() != null)
            if(response.isSuccess()) {
                JSONObject assets = JsonUtil.optJSONObject(response.getJson(), "assets");
                try {
                    // If totalAssets is missing, the JSONException skips both fields. If only
                    // totalProfit is missing, the assets total is still shown.
                    totalAssets = (TextView)owner.headerView.findViewById(R.id.total_assets);
                    totalAssets.setText(StringUtil.formatMoney(assets.getString("totalAssets")) + "元");
                    totalProfit = (TextView)owner.headerView.findViewById(R.id.total_profit);
                    totalProfit.setText(StringUtil.formatMoney(assets.getString("totalProfit")) + "元");
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
    }

    AssetsCallback(FinanceListFragment owner) {
        super();
        this.owner = owner;
    }
}
