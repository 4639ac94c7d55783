/*
 * Shows the user's total assets in a list header above a paged list of orders. Two separate
 * UserAssetRequest objects are used so that each response reaches its own observer: AssetsCallback
 * fills the header once, and OrdersCallback fills the adapter. Order pages are requested through
 * loadOrders, both from onStart and from FinanceListRefreshListener. The isRefresh flag that each
 * caller sets tells OrdersCallback whether to replace the rows or append to them.
 */
package com.nb.mobile.nbpay.fortune.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.OrderAdapter;
import com.nb.mobile.nbpay.business.request.UserAssetRequest;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.view.PullDownListener;

import java.util.List;

public class FinanceListFragment extends RefreshListFragment implements
		OnClickListener {
	public static final String TAG = FinanceListFragment.class
			.getSimpleName();
	private UserAssetRequest assetsRequest;
	/**
	 * Read by AssetsCallback to find the total assets and total profit text views.
	 */
	View headerView;

	UserAssetRequest ordersRequest;
	OrderAdapter adapter;
	List orders;
	/**
	 * Set before each load and read by OrdersCallback when the response arrives. True resets the
	 * page counter and clears the adapter; false appends the new rows.
	 */
	boolean isRefresh = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; onPrepare later adds it to listView as a header.
		headerView = inflater.inflate(R.layout.list_item_myfinance_head, null);
		setTitle("我的理财");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPrepare() {
		listView.addHeaderView(headerView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new OrderAdapter(getActivity());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	@Override
	public BaseAdapter createAdapter() {
		adapter = new OrderAdapter(getActivity());
		return adapter;
	}

	@Override
	public PullDownListener createRefreshConfig() {
		return new FinanceListRefreshListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		assetsRequest = new UserAssetRequest();
		assetsRequest.setListener(new AssetsCallback(this));
		assetsRequest.requestUserAssets();
		ordersRequest = new UserAssetRequest();
		// The list stays hidden until OrdersCallback finds at least one order and makes it
		// visible.
		pullDownView.setVisibility(View.GONE);
		ordersRequest.setListener(new OrdersCallback(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart follows onActivityCreated, so ordersRequest and its listener exist. The list
		// reloads from page 1 on every start, in place of the rows already shown.
		isRefresh = true;
		loadOrders("1", true);
	}

	/**
	 * pageNo is a string page number and the page size is fixed at 10. Only page-level loads show
	 * the dialog, and dismissing it cancels the request through OrdersCancelListener.
	 */
	void loadOrders(String pageNo, boolean isRefreshFromPage) {
		if (isRefreshFromPage) {
			ProgressDialogFragment.showWithContent(getFragmentManager(),
					-1, true, new OrdersCancelListener(this));
		}
		ordersRequest.requestUserOrders("10", pageNo);
	}

}
