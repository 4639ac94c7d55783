package com.nb.mobile.nbpay.order;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Cancels the pending order request when the progress dialog is dismissed.
 */
class GiftcardRetryListener implements OnDismissListener {
  final GiftcardOrderFragment owner;
  GiftcardRetryListener(GiftcardOrderFragment owner) {this.owner = owner;}
  @Override
  public void onDismiss() {
    owner.presenter.register();
  }
}
