/*
 * Shows one page of invoice orders filtered by the "orderStatus" argument, as one of the three
 * pages of InvoiceOrderTabsFragment. onActivityCreated creates the OrderRequest and attaches
 * InvoiceResponseListener, onStart asks for page 1, and InvoicePullListener asks for page 1 on
 * pull-down or the next page on load more. isRefresh is set before each request for the response
 * side to read.
 */
package com.nb.mobile.nbpay.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nb.mobile.nbpay.order.adapter.InvoiceOrderAdapter;
import com.nb.mobile.nbpay.order.data.OrderRequest;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.PullDownListener;

import java.lang.reflect.Field;

public class InvoiceOrderFragment extends RefreshListFragment {
  InvoiceOrderAdapter adapter;
  OrderRequest presenter;

  private String orderStatus;

  // Whether the tab for this fragment's order status is the selected one
  final boolean isCurrentTab() {
    // Same mapping as the gift card page ("" to 0, "0" to 1, "1" to 2, others 0), but compared
    // with InvoiceOrderTabsFragment's own static selectedTab, so the two containers never affect
    // each other. A null orderStatus throws NullPointerException in the switch.
    int tab = 0;
    switch (orderStatus) {
      case "":
        tab = 0;
        break;
      case "0":
        tab = 1;
        break;
      case "1":
        tab = 2;
        break;
    }
    return InvoiceOrderTabsFragment.getSelectedTab() == tab;
  }

  boolean isRefresh = true;
  void sendRequest(String pageNo, boolean showDialog) {
    NbLog.debugWithTag("sendRequest", "status:" + orderStatus + "   pageNo:" + pageNo + "  dialog:" + showDialog);
    if (showDialog) {
      ProgressDialogFragment.showWithContent(getFragmentManager(), -1, true, new InvoiceCancelListener(this));
    }
    // The second argument is "1" here, where the gift card page passes "0".
    presenter.getUserOrderList(pageNo, "1", orderStatus);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // Without arguments the status is "", the all tab; a bundle that lacks the key gives null.
    orderStatus = bundle != null ? bundle.getString("orderStatus") : "";

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public BaseAdapter createAdapter() {
    adapter = new InvoiceOrderAdapter(getActivity());
    adapter.setStatusFilter("newdetailfragment");
    return adapter;
  }

  @Override
  public PullDownListener createRefreshConfig() {
    return new InvoicePullListener(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clear the support Fragment's child fragment manager field via reflection
    try {
      Field childManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
      childManagerField.setAccessible(true);
      childManagerField.set(this, null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // presenter exists only from here on, so sendRequest and onDestroy depend on this having run
    // first.
    presenter = new OrderRequest();
    pullDownView.setVisibility(View.GONE);
    presenter.setListener(new InvoiceResponseListener(this));
  }

  @Override
  public void onStart() {
    super.onStart();
    // only the "all" tab shows the loading dialog
    isRefresh = true;
    sendRequest("1", "".equals(orderStatus));
  }

  @Override
  public void onDestroy() {
    presenter.cancelRequests();
    super.onDestroy();
  }
}
