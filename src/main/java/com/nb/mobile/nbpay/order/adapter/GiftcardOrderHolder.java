/*
 * Caches one gift-card row's text views as the row's tag, so recycled rows skip view lookups.
 */
package com.nb.mobile.nbpay.order.adapter;

import com.nb.mobile.nbpay.view.OldTextView;

class GiftcardOrderHolder {

    OldTextView cardName;
    OldTextView cardValue;
    OldTextView buyNum;
    OldTextView cardPayment;
    OldTextView orderStatus;

    final GiftcardOrderAdapter adapter;

    GiftcardOrderHolder(GiftcardOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
