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

/**
 * Fills the header totals from the response's "assets" object.
 */
class AssetsCallback implements ResponseObserver {
    final FinanceListFragment owner;

    @Override
    public void onResponse(Object response) {
        updateAssets((ApiResponse) response);
    }

    public void updateAssets(ApiResponse apiresponse) {
        TextView totalAssets;
        TextView totalProfit;

        // The else binds to the inner if, so the error toast appears only for a non-null response
        // while attached.
        if(apiresponse != null && owner.getActivity() != null)
            if(apiresponse.isSuccess()) {
                JSONObject jsonobject = JsonUtil.optJSONObject(apiresponse.getJson(), "assets");
                // totalAssets is set before totalProfit is read, so a missing totalProfit key
                // still leaves the assets shown. A missing totalAssets key leaves both unset.
                try {
                    totalAssets = (TextView)owner.headerView.findViewById(R.id.total_assets);
                    String s = jsonobject.getString("totalAssets");
                    totalAssets.setText((new StringBuilder(String.valueOf(StringUtil.formatMoney(s)))).append("元").toString());
                    totalProfit = (TextView)owner.headerView.findViewById(R.id.total_profit);
                    String s2 = jsonobject.getString("totalProfit");
                    totalProfit.setText((new StringBuilder(String.valueOf(StringUtil.formatMoney(s2)))).append("元").toString());
                }
                catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            } else {
                ToastUtil.showText(apiresponse.getErrorMsg());
            }
    }

    AssetsCallback(FinanceListFragment financelistfragment) {
        super();
        owner = financelistfragment;
    }
}
