/*
 * Shows the wallet's income and expense records as a pull-to-refresh list that pages through
 * results from InOutRecordRequest. onActivityCreated builds the request and hooks
 * RecordResponseHandler to it. onStart then loads page 1 behind a progress dialog, and
 * RecordPullDownListener asks for later pages. The handler writes into this fragment's
 * package-visible adapter, isRefresh and pullDownView, so isRefresh has to be set before each load
 * to tell it whether to replace or append the rows.
 */
package com.nb.mobile.nbpay.fortune.mywallet.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.fortune.mywallet.adapter.BalanceRecordAdapter;
import com.nb.mobile.nbpay.fortune.mywallet.trade.InOutRecordRequest;
import com.nb.mobile.nbpay.ui.category.popup.BalanceCategoryPopup;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.view.PullDownListener;

public class BalanceRecordFragment extends RefreshListFragment implements View.OnClickListener {
    /**
     * Created in onActivityCreated. loadPage needs it, and onStart, which first calls loadPage,
     * runs after onActivityCreated in the fragment lifecycle.
     */
    InOutRecordRequest request;
    BalanceRecordAdapter adapter;
    /**
     * RecordResponseHandler reads this when the reply arrives. True clears the page counter and
     * rows first, and false appends to them.
     */
    boolean isRefresh = true;
    private String type;


    /**
     * The trade category is read from the shared popup on every call, so each page and each
     * refresh follows the popup's current choice.
     */
    void loadData(String pageIndex, boolean isFirstTime) {
        loadPage(pageIndex, isFirstTime, BalanceCategoryPopup.getInstance().getSelectedType());
    }

    private void loadPage(String pageIndex, boolean isFirstTime, int tradeCategory) {
        // Only the first load shows a progress dialog. Dismissing it cancels the request through
        // RecordCancelListener.
        if (isFirstTime) {
            ProgressDialogFragment.showWithContent(this.getFragmentManager(), -1, true, new RecordCancelListener(this));
        }
        request.loadInOutRecords(pageIndex, tradeCategory);
    }

    private void initView(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_balance_record_refresh, container, false);

        interceptClicks(rootView);

        // Falls back to "typeAll" when getArguments() returns null.
        type = getArguments() == null ? "typeAll" : getArguments().getString("type");

        initView(rootView);
        return rootView;
    }

    @Override
    public BaseAdapter createAdapter() {
        adapter = new BalanceRecordAdapter(getActivity());
        return adapter;
    }

    @Override
    public PullDownListener createRefreshConfig() {
        return new RecordPullDownListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request = new InOutRecordRequest();
        pullDownView.setVisibility(View.GONE);
        request.setCallback(new RecordResponseHandler(this));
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
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
