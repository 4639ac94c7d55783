/*
 * Ties InvoiceConfirmFragment's progress dialog to its address re-query.
 */
package com.nb.mobile.nbpay.business.invoice;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Dismiss hook for the confirm page's progress dialog; cancels the address re-query once it
 * exists.
 */
class AddressQueryCancelListener implements OnDismissListener {

    final InvoiceConfirmFragment fragment;

    AddressQueryCancelListener(InvoiceConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // addressManager stays null until the re-query is made, so a dismiss before that does
        // nothing.
        if (fragment.addressManager != null) {
            fragment.addressManager.cancelRequests();
        }
    }
}
