/*
 * Shows pages of trade records with one transfer user in a pull-to-refresh list and lets the user
 * start another transfer to them. onActivityCreated creates the TransferRequest and hooks
 * TransferHistoryResponseHandler to it, and onStart loads page 1. TransferHistoryPullDownListener
 * loads later pages and sets isRefresh first, so the handler knows whether to replace or append.
 * When its view is torn down, the fragment gives the transfer list back its title, since this
 * fragment had set the title to the user's name.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.fortune.mywallet.adapter.TransferHistoryAdapter;
import com.nb.mobile.nbpay.fortune.mywallet.trade.TransferRequest;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.view.PullDownListener;

/**
 * Paged transfer history with one user. The bundle from getArguments() must carry transferUserId and
 * transferUserName, plus transferUserLoginName for "transfer again".
 */
public class TransferHistoryFragment extends RefreshListFragment implements View.OnClickListener {
    TransferHistoryAdapter adapter;
    /**
     * TransferHistoryResponseHandler reads this on each reply. True clears the rows and paging
     * first, and false appends.
     */
    boolean isRefresh = true;
    TransferRequest presenter;

    void loadData(String pageIndex, boolean isFirstTime) {

        // Only the first load shows a progress dialog. Dismissing it cancels the query through
        // TransferHistoryCancelListener.
        if (isFirstTime) {
            ProgressDialogFragment.showWithContent(this.getFragmentManager(), -1, true, new TransferHistoryCancelListener(this));
        }
        // The user id is read from the arguments on each call, so every page queries the same
        // user.
        String userId = getArguments().getString("transferUserId");
        presenter.queryAllTradeOrders(userId, pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tranfer_history_refresh, container, false);

        setTitle(getArguments().getString("transferUserName"));
        interceptClicks(rootView);
        rootView.findViewById(R.id.transfer_again).setOnClickListener(this);
        return rootView;
    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new TransferHistoryAdapter(getActivity());
        return adapter;
    }

    @Override
    public PullDownListener createRefreshConfig() {
        return new TransferHistoryPullDownListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here so that loadData, first called from onStart, can use it.
        presenter = new TransferRequest();
        pullDownView.setVisibility(View.GONE);
        // The list stays hidden until the first reply shows either it or the no-data view.
        presenter.setCallback(new TransferHistoryResponseHandler(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page 1 replaces the rows already shown.
        isRefresh = true;
        loadData("1", true);
    }

    @Override
    public void onDestroyView() {
        // Give the transfer list its title back
        Fragment transferList = getFragmentManager().findFragmentByTag("TransferFragment");
        // The lookup uses the tag TransferActivity gives the list. When the list is absent or of
        // another type, the title is left alone.
        if (transferList != null && transferList instanceof TransferFragment) {
            ((TransferFragment) transferList).setTitle("转账");
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_again:
                // to transfer account page
                TransferToAccountFragment toAccountFragment = new TransferToAccountFragment();
                // The three user fields are copied into a new bundle for
                // TransferToAccountFragment. Bundle.getString returns null for absent keys, so
                // those are stored as null.
                Bundle args = new Bundle();
                args.putString("transferUserName", getArguments().getString("transferUserName"));
                args.putString("transferUserId", getArguments().getString("transferUserId"));
                args.putString("transferUserLoginName", getArguments().getString("transferUserLoginName"));
                toAccountFragment.setArguments(args);
                ((BaseActivity) getActivity()).showFragment(toAccountFragment, true);
                break;
            default:
                break;
        }

    }

}
