package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

class GiftcardRetryListener implements OnDismissListener {
    final GiftcardListFragment fragment;

    GiftcardRetryListener(GiftcardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Closing the dialog cancels the list request.
        fragment.presenter.register();
    }
}
