/*
 * Ties a progress dialog's dismissal to BalanceRecordFragment's request, which it reads from the
 * fragment at dismiss time, so that field must be set by then.
 */
package com.nb.mobile.nbpay.fortune.mywallet.record;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

class RecordCancelListener implements OnDismissListener {
    final BalanceRecordFragment fragment;

    RecordCancelListener(final BalanceRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Dismissing the first-load progress dialog cancels the pending record request.
     */
    @Override
    public void onDismiss() {
        fragment.request.cancelRequests();
    }

}
