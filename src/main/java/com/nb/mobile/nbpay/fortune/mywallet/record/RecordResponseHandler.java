/*
 * Applies each income and expense page reply to BalanceRecordFragment. On success it clears or
 * extends the adapter's rows according to the fragment's isRefresh flag and updates the page
 * counter from totalRows. It then tells the pull-down view that the refresh or load-more has
 * finished and swaps in a no-data view when nothing is listed. A failed reply shows its error
 * message as a toast and leaves the list untouched.
 */
package com.nb.mobile.nbpay.fortune.mywallet.record;

import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordResponseHandler implements ResponseObserver<ApiResponse> {
    final BalanceRecordFragment fragment;

    RecordResponseHandler(final BalanceRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The dialog is dismissed before the checks so it never stays up, even when the response
        // or getActivity() is null and nothing else happens.
        ProgressDialogFragment.dismissCurrent();
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            // A refresh starts over from page 1, so earlier rows and paging state are dropped
            // before the new rows go in.
            if (fragment.isRefresh) {
                fragment.pageCounter.reset();
                fragment.adapter.clearItems();
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            // A missing or malformed inOutList throws into the catch and leaves the list empty.
            // The empty list is still added, so the count check below still runs.
            try {
                JSONArray array = response.getJson().getJSONArray("inOutList");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject obj = array.getJSONObject(i);
                        list.add(obj);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.adapter.addItems(list);
            fragment.adapter.notifyDataSetChanged();
            try {
                // A missing totalRows throws here and skips the completion calls below. A total of
                // zero or less leaves the counter as it was.
                int totalRows = response.getJson().getInt("totalRows");
                if (totalRows > 0) {
                    fragment.pageCounter.setTotalCount(totalRows);
                }
                if (fragment.isRefresh) {
                    fragment.pullDownView.enableAutoLoad(true, 1);
                    fragment.pullDownView.onRefreshComplete(fragment.pageCounter.hasNextPage());
                } else {
                    fragment.pullDownView.onLoadMoreComplete(fragment.pageCounter.hasNextPage());
                }
                fragment.pullDownView.setHasMore(fragment.pageCounter.hasNextPage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This checks the adapter's whole count, not just this page, so an empty later page
            // keeps the rows already shown.
            if (fragment.adapter.getCount() == 0) {
                fragment.pullDownView.setVisibility(View.GONE);
                View noDataView = fragment.getActivity().getLayoutInflater().inflate(R.layout.my_bills_no_order, null);
                fragment.showContent(noDataView);
            } else {
                fragment.pullDownView.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.GONE);
            }

        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }

}
