/*
 * Ties FinanceListFragment's loading dialog to its orders request, so closing the dialog cancels
 * the request.
 */
package com.nb.mobile.nbpay.fortune.finance;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

// Cancels the pending order request when the loading dialog is dismissed.
class OrdersCancelListener implements OnDismissListener {
    /**
     * Gives access to ordersRequest, which must already be set when the dialog can be dismissed.
     */
    final FinanceListFragment financeListFragment;

    OrdersCancelListener(FinanceListFragment financeListFragment) {
        super();
        this.financeListFragment = financeListFragment;
    }
    @Override
    public void onDismiss() {
    	// Reads ordersRequest at dismiss time, so it cancels whichever request the fragment holds
    	// then.
    	financeListFragment.ordersRequest.cancelRequests();
    }
}
