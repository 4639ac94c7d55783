/*
 * Maps the history list's pull gestures onto TransferHistoryFragment.loadData. A pull to refresh
 * asks for page 1, and a load-more asks for the counter's page only while the counter reports
 * another one. isRefresh is set beforehand so the response handler replaces or appends.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.PullDownListener;

class TransferHistoryPullDownListener implements PullDownListener {
    final TransferHistoryFragment fragment;

    TransferHistoryPullDownListener(final TransferHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NbLog.debugWithTag("TransferHistoryFragment", "OnPullDownListener--onRefresh");
        fragment.isRefresh = true;
        fragment.loadData("1", false);
    }

    @Override
    public void onLoadMore() {
        NbLog.debugWithTag("TransferHistoryFragment", "OnPullDownListener--onLoadMore");
        if (fragment.pageCounter.hasNextPage()) {
            fragment.isRefresh = false;
            // The page number is sent as a string, for example 3 becomes "3".
            fragment.loadData(Integer.toString(fragment.pageCounter.getPage()), false);
        }
    }

}
