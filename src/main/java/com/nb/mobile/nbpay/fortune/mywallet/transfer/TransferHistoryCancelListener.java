/*
 * Holds a TransferHistoryFragment and cancels through its presenter, which is read when the dialog
 * is dismissed, so the presenter must already exist by then.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

class TransferHistoryCancelListener implements OnDismissListener {
    final TransferHistoryFragment fragment;

    TransferHistoryCancelListener(final TransferHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Dismissing the first-load progress dialog cancels the pending history query.
        fragment.presenter.cancelRequests();
    }

}
