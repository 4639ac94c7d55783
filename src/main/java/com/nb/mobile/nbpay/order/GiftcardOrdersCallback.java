/*
 * Handles each order-list response for a GiftcardOrderFragment. On success it parses the "orders"
 * array into OrderSummary items, adds them to the adapter, updates paging and the pull-down view,
 * and swaps in an empty-state layout when the list is empty. On failure it reports the error only
 * if the owner's tab is the selected one.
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

class GiftcardOrdersCallback implements ResponseObserver<ApiResponse> {

  final GiftcardOrderFragment owner;

  GiftcardOrdersCallback(GiftcardOrderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(ApiResponse response) {
    ProgressDialogFragment.dismissCurrent();
    if (response == null || owner.getActivity() == null) {
      return;
    }
    if (response.isSuccess()) {
      // A refresh starts the page count and the list over; a load-more response keeps both and
      // appends.
      if (owner.isRefresh) {
        owner.pageCounter.reset();
        owner.adapter.clearItems();
      }

      List orders = new ArrayList();
      try {
        // getJSONArray throws when "orders" is missing; the catch then keeps whatever was parsed
        // before the failure, and that empty or partial list is still added below.
        JSONArray orderArray = response.getJson().getJSONArray("orders");
        if (orderArray != null && orderArray.length() > 0) {
          for (int i = 0; i < orderArray.length(); i++) {
            OrderSummary orderSummary = new OrderSummary(orderArray.getJSONObject(i));
            orders.add(orderSummary);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // 刷新列表中的数据
      owner.adapter.addItems(orders);
      owner.adapter.notifyDataSetChanged();

      try { // paging
        // A missing totalCount throws and skips every paging and pull-down call in this block; a
        // value of 0 or less leaves the page counter's total as it was.
        int totalCount = response.getJson().getInt("totalCount");
        if (totalCount > 0) {
          owner.pageCounter.setTotalCount(totalCount);
        }
        if (owner.isRefresh) {
          owner.pullDownView.enableAutoLoad(true, 1);
          owner.pullDownView.onRefreshComplete(owner.pageCounter.hasNextPage());
        } else {
          owner.pullDownView.onLoadMoreComplete(owner.pageCounter.hasNextPage());
        }
        owner.pullDownView.setHasMore(owner.pageCounter.hasNextPage());

      } catch (JSONException e) {
        e.printStackTrace();
      }

      if (owner.adapter.getCount() == 0) {
        owner.pullDownView.setVisibility(View.GONE);
        View noOrderView = owner.getActivity().getLayoutInflater().inflate(R.layout.my_bills_no_order, null);
        owner.showContent(noOrderView);
      } else {
        owner.pullDownView.setVisibility(View.VISIBLE);
        owner.noDataLayout.setVisibility(View.GONE);
      }
    } else {
      // All three pages request at once, so only the page of the selected tab shows an error and
      // the others stay silent.
      if (owner.isCurrentTab()) {
        // "0014" leads to login only while the fragment is resumed. Otherwise that code shows nothing.
        if ("0014".equals(response.getErrorCode()) && owner.getActivity() != null && owner.isResumed()) {
          Intent intent = new Intent();
          intent.setAction("com.nb.mobile.nbpay.tabnewboom.intent.action.CHANGE_LOGON_STATUS");
          owner.getActivity().sendBroadcast(intent);
          LoginGuard.redirectToLogin(owner.getActivity());
        } else if (!"0014".equals(response.getErrorCode())) {
          ToastUtil.showText(response.getErrorMsg());
        }
      }
    }
  }
}
