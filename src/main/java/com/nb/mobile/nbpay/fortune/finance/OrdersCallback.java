/*
 * Handles each order-page response for FinanceListFragment. It turns the orders array into
 * OrderInfo objects for the adapter and updates the fragment's pageCounter from totalCount. It
 * then tells pullDownView whether the refresh or load-more finished and whether more pages remain,
 * and switches between the list and an empty-state view. owner.isRefresh, set by whichever caller
 * started the load, selects the replace or append path.
 */
package com.nb.mobile.nbpay.fortune.finance;

import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.model.trade.OrderInfo;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrdersCallback implements ResponseObserver {
    final FinanceListFragment owner;

    @Override
    public void onResponse(Object response) {
        handleOrders((ApiResponse) response);
    }

    public void handleOrders(ApiResponse response) {
        JSONArray orderArray;
        // Runs before any check so that the dialog from loadOrders closes even for a null or
        // failed response.
        ProgressDialogFragment.dismissCurrent();
        if(response != null && owner.getActivity() != null)
            if(response.isSuccess()) {
                if(owner.isRefresh) {
                    owner.pageCounter.reset();
                    owner.adapter.clearItems();
                }
                // A new list for each response, so addItems receives only this page's orders.
                owner.orders = new ArrayList();
                try {
                    orderArray = response.getJson().getJSONArray("orders");
                    for(int i = 0; i < orderArray.length(); i++) {
                        JSONObject orderJson = (JSONObject)orderArray.get(i);
                        OrderInfo order = new OrderInfo(orderJson);
                        owner.orders.add(order);
                    }
                }
                catch(JSONException e) {
                    // A malformed entry stops parsing, but the orders read before it are still
                    // added below.
                    e.printStackTrace();
                }
                owner.adapter.addItems(owner.orders);
                owner.adapter.notifyDataSetChanged();
                try {
                	 // A missing totalCount skips the rest of this block, so neither completion
                	 // call on pullDownView is made. A count of 0 leaves the page counter's total
                	 // unchanged.
                	 int totalCount = response.getJson().getInt("totalCount");
                        if(totalCount > 0)
                            owner.pageCounter.setTotalCount(totalCount);
                        if(owner.isRefresh) {
                            owner.pullDownView.enableAutoLoad(true, 1);
                            owner.pullDownView.onRefreshComplete(owner.pageCounter.hasNextPage());
                        } else {
                            owner.pullDownView.onLoadMoreComplete(owner.pageCounter.hasNextPage());
                        }
                        owner.pullDownView.setHasMore(owner.pageCounter.hasNextPage());
                }catch(JSONException e) {
                	e.printStackTrace();
                }
                // An empty adapter swaps the list for the my_bills_no_order layout. Otherwise the
                // list is shown and noDataLayout is hidden.
                if(owner.adapter.getCount() == 0) {
                    owner.pullDownView.setVisibility(View.GONE);
                    View noOrderView = owner.getActivity().getLayoutInflater().inflate(R.layout.my_bills_no_order, null);
                    owner.showContent(noOrderView);
                } else {
                    owner.pullDownView.setVisibility(View.VISIBLE);
                    owner.noDataLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
    }

    OrdersCallback(FinanceListFragment owner) {
        super();
        this.owner = owner;
    }
}
