/*
 * Turns pull-to-refresh and load-more gestures into FinanceFragment.loadProducts calls, with no
 * progress dialog. Each gesture sets the fragment's refreshing flag first, so FinanceDataCallback
 * knows whether to replace or append rows.
 */
package com.nb.mobile.nbpay.business.finance;

import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.PullDownListener;

class FinancePullDownListener implements PullDownListener {
    final FinanceFragment fragment;

    FinancePullDownListener(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NbLog.debugWithTag("FinanceOrderFragment", "OnPullDownListener--onRefresh");
        // The flag must be set before loadProducts is called, so that the reply is handled as a
        // refresh and resets the counter and rows.
        fragment.refreshing = true;
        fragment.loadProducts("1", false);
    }

    @Override
    public void onLoadMore() {
        NbLog.debugWithTag("FinanceOrderFragment", "OnPullDownListener--onLoadMore");
        // Load-more asks only when hasNextPage() is true. It requests the page number getPage()
        // reports, as a string.
        if (fragment.pageCounter.hasNextPage()) {
            fragment.refreshing = false;
            fragment.loadProducts(Integer.toString(fragment.pageCounter.getPage()), false);
        }
    }
}
