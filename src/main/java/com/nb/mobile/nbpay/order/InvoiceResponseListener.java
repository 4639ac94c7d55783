/*
 * Handles the response to an order-list page request for an InvoiceOrderFragment. On success it
 * parses the "orders" array into OrderSummary items and appends them to the fragment's adapter,
 * clearing the adapter first on a refresh. It then updates the pull-down view's paging state from
 * "totalCount" and switches between the list and an empty-order view. On failure, and only while
 * the fragment's tab is current, error code "0014" broadcasts a logon-status change and redirects
 * to login; other codes show their message as a toast. It reads and writes the fragment's
 * isRefresh, pageCounter, adapter, pullDownView and noDataLayout directly.
 */
package com.nb.mobile.nbpay.order;

import android.content.Intent;
import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.api.model.OrderSummary;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class InvoiceResponseListener implements ResponseObserver<ApiResponse> {

    final InvoiceOrderFragment fragment;

    InvoiceResponseListener(InvoiceOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final ApiResponse response) {
        // The dialog is dismissed before any early return, so it closes even for a null response
        // or a detached fragment.
        ProgressDialogFragment.dismissCurrent();
        if (response == null) {
            return;
        }
        // With no activity the fragment is detached, and the inflater and broadcast below need
        // one.
        if (fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            // On a refresh the counter and list start over, so the first page replaces the old
            // items instead of being appended to them.
            if (fragment.isRefresh) {
                fragment.pageCounter.reset();
                fragment.adapter.clearItems();
            }
            List<OrderSummary> orders = new ArrayList<OrderSummary>();
            // A JSONException stops parsing at the failing element, but the orders parsed before
            // it are still added. For example, if element 2 of 5 fails, elements 0 and 1 are
            // shown.
            try {
                JSONArray orderArray = response.getJson().getJSONArray("orders");
                if (orderArray != null && orderArray.length() > 0) {
                    for (int i = 0; i < orderArray.length(); i++) {
                        OrderSummary order = new OrderSummary(
                                orderArray.getJSONObject(i));
                        orders.add(order);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.adapter.addItems(orders);
            fragment.adapter.notifyDataSetChanged();
            try {
                // This is a separate try, so a missing "totalCount" keeps the items added above.
                // It does skip the rest of this block, including the refresh and load-more
                // completion calls.
                int totalCount = response.getJson().getInt("totalCount");
                // A zero or negative total leaves the counter's earlier total in place.
                if (totalCount > 0) {
                    fragment.pageCounter.setTotalCount(totalCount);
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
            // This checks the adapter's whole count, not this page's, so an empty later page keeps
            // the list visible.
            if (fragment.adapter.getCount() == 0) {
                fragment.pullDownView.setVisibility(View.GONE);
                View noOrderView = fragment.getActivity().getLayoutInflater().inflate(R.layout.my_bills_no_order,
                        null);
                fragment.showContent(noOrderView);
            } else {
                fragment.pullDownView.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.GONE);
            }
        } else {
            // Errors are acted on only for the tab that is showing.
            if (fragment.isCurrentTab()) {
                if ("0014".equals(response.getErrorCode())) {//未登录
                    if (fragment.getActivity() != null && fragment.isResumed()) {
                        Intent intent = new Intent();
                        intent.setAction("com.nb.mobile.nbpay.tabnewboom.intent.action.CHANGE_LOGON_STATUS");
                        fragment.getActivity().sendBroadcast(intent);
                        LoginGuard.redirectToLogin(fragment.getActivity());
                    }
                } else {
                    if (!"0014".equals(response.getErrorCode())) {
                        ToastUtil.showText(response.getErrorMsg());
                    }
                }
            }
        }
    }

}
