package com.nb.mobile.nbpay.business.invoice;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Dismiss hook for the confirm page's progress dialog; cancels the address re-query once it
 * exists.
 */
class InvoiceConfirmListener implements OnDismissListener {

    final InvoiceConfirmFragment fragment;

    InvoiceConfirmListener(InvoiceConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.addressAdapter != null) {
            fragment.addressAdapter.register();
        }
    }
}
