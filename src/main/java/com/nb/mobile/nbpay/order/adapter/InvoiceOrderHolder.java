/*
 * Caches one deposit-order row's text views as the row's tag, so recycled rows skip view lookups.
 */
package com.nb.mobile.nbpay.order.adapter;

import com.nb.mobile.nbpay.view.OldTextView;

class InvoiceOrderHolder {


    OldTextView cardName;
    OldTextView cardValue;
    OldTextView invoicePrice;
    OldTextView orderStatus;

    final InvoiceOrderAdapter adapter;

    InvoiceOrderHolder(InvoiceOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
