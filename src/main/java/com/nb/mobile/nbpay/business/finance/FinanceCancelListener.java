/*
 * Ties FinanceFragment's progress dialog to its product loader, so closing the dialog stops the
 * load.
 */
package com.nb.mobile.nbpay.business.finance;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

class FinanceCancelListener implements OnDismissListener {
    /**
     * financeLoader is read when the dialog is dismissed, so it must be set before the dialog can
     * close.
     */
    final FinanceFragment fragment;

    FinanceCancelListener(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Closing the progress dialog cancels the pending product request.
        fragment.financeLoader.cancelRequests();
    }
}
