/*
 * Fills TransferFragment's list with the transfer users from a reply's list array, after
 * dismissing the shared progress dialog that TransferFragment opened. A failed reply shows its
 * error message as a toast.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransferListHandler implements ResponseObserver<ApiResponse> {
    final TransferFragment fragment;

    TransferListHandler(final TransferFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The dialog is dismissed before the null checks so it does not stay up when the reply or
        // the activity is gone.
        ProgressDialogManager.getInstance().dismiss();
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            try {
                List<JSONObject> records = new ArrayList<JSONObject>();
                JSONArray array = response.getJson().getJSONArray("list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject obj = array.getJSONObject(i);
                        records.add(obj);
                    }

                }
                // Rows are appended without clearing. If list is missing or malformed, the
                // exception skips this step and the adapter keeps what it had.
                fragment.adapter.addItems(records);
                fragment.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            ToastUtil.showText(response.getErrorMsg());
        }

    }
}
