/*
 * Ties InvoiceFragment's progress dialog to its invoiceService.
 */
package com.nb.mobile.nbpay.business.invoice;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Dismiss hook for the form's progress dialog; cancels any pending invoiceService request.
 */
class InvoiceRequestCancelListener implements OnDismissListener {

    final InvoiceFragment fragment;

    InvoiceRequestCancelListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // invoiceService may not exist yet when the dialog closes, so null is skipped.
        if (this.fragment.invoiceService != null) {
            this.fragment.invoiceService.cancelRequests();
        }
    }
}
