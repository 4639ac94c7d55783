/*
 * Turns pull-down gestures into order loads on FinanceListFragment without showing the progress
 * dialog. A refresh requests page 1 and replaces the rows. Load-more runs only while pageCounter
 * reports a next page, and it requests pageCounter's current page for appending.
 */
package com.nb.mobile.nbpay.fortune.finance;

import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.PullDownListener;

class FinanceListRefreshListener implements PullDownListener
{
    final FinanceListFragment owner;

    
    @Override
    public void onRefresh()
    {
        NbLog.debugWithTag(FinanceListFragment.TAG, "OnPullDownListener--onRefresh");
        owner.isRefresh = true;
        owner.loadOrders("1", false);
    }

    
    @Override
    public void onLoadMore()
    {
        NbLog.debugWithTag(FinanceListFragment.TAG, "OnPullDownListener--onLoadMore");
        if(owner.pageCounter.hasNextPage())
        {
            owner.isRefresh = false;
            owner.loadOrders(String.valueOf(owner.pageCounter.getPage()), false);
        }
    }

    FinanceListRefreshListener(FinanceListFragment owner)
    {
        this.owner = owner;
    }
}
