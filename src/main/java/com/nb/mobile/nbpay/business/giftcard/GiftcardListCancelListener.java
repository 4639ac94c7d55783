/*
 * Ties GiftcardListFragment's loading dialog to its card list request.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

class GiftcardListCancelListener implements OnDismissListener {
    /**
     * cardListRequest is read when the dialog is dismissed, so it must exist before the dialog is
     * shown.
     */
    final GiftcardListFragment fragment;

    GiftcardListCancelListener(GiftcardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Closing the dialog cancels the list request.
        fragment.cardListRequest.cancelRequests();
    }
}
