/*
 * Reads GiftcardOrderFragment's presenter only when the dialog is dismissed, so a presenter set
 * after construction is the one cancelled.
 */
package com.nb.mobile.nbpay.order;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Cancels the pending order request when the progress dialog is dismissed.
 */
class GiftcardCancelListener implements OnDismissListener {
  final GiftcardOrderFragment owner;
  GiftcardCancelListener(GiftcardOrderFragment owner) {this.owner = owner;}
  @Override
  public void onDismiss() {
    owner.presenter.cancelRequests();
  }
}
