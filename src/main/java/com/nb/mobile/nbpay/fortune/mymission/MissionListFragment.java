/*
 * Pull-to-refresh list of the user's task orders for one status. A TaskRequest made in
 * onActivityCreated reports to MissionLoadCallback. Page 1 loads on onStart and on pull-down, and
 * onLoadMore asks for the page held by pageCounter. isRefresh, set before each request, tells the
 * callback whether to replace the list or append to it. The request is cancelled when the fragment
 * is destroyed.
 */
package com.nb.mobile.nbpay.fortune.mymission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nb.mobile.nbpay.business.request.TaskRequest;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.view.PullDownListener;

/**
 * One page of the user's task orders, filtered by the "status" argument (a task status code).
 */
public class MissionListFragment extends RefreshListFragment implements PullDownListener {
	MissionRecordAdapter missionAdapter;
	TaskRequest request;
	private String status;

	/**
	 * True makes the next response replace the list, and false makes it append.
	 */
	boolean isRefresh = true;

	void loadData(String pageNo, boolean showDialog) {
		if (showDialog) {
			// The dialog can be cancelled by the user; showing it is optional per call.
			ProgressDialogFragment.showCancelable(getFragmentManager(), true);
		}
		// The status is sent as read from the arguments, and may be "" or null.
		request.requestUserOrderList(pageNo, status);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments the status is ""; with arguments that lack "status", getString returns
		// null.
		status = getArguments() != null ? getArguments().getString("status") : "";
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public BaseAdapter createAdapter() {
		missionAdapter = new MissionRecordAdapter(this, getActivity());
		return missionAdapter;
	}

	@Override
	public PullDownListener createRefreshConfig() {
		return this;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created in onActivityCreated, which runs before onStart, so loadData in onStart always
		// finds the request.
		request = new TaskRequest();
		// Hidden until the first response shows either the list or the empty view.
		pullDownView.setVisibility(View.GONE);
		request.setCallback(new MissionLoadCallback(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time the fragment starts again, so coming back reloads page 1 and
		// replaces the list.
		isRefresh = true;
		// Only the page shown first puts up the loading dialog.
		loadData("1", getArguments() != null && getArguments().getBoolean("first"));
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		loadData("1", false);
	}

	@Override
	public void onLoadMore() {
		if (pageCounter.hasNextPage()) {
			isRefresh = false;
			// Sends pageCounter's page value as a decimal string, so 2 becomes "2"; nothing is
			// requested when hasNextPage is false.
			loadData(Integer.toString(pageCounter.getPage()), false);
		}
	}

	@Override
	public void onDestroy() {
		// Cancelled before super.onDestroy so that no pending reply is delivered to the callback
		// after the fragment is gone.
		request.cancelRequests();
		super.onDestroy();
	}
}
