/*
 * Turns the pull-down view's refresh and load-more gestures into requests on the owning
 * GiftcardOrderFragment, setting isRefresh first so the callback knows whether to clear or append.
 */
package com.nb.mobile.nbpay.order;

import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.PullDownListener;

class GiftcardPullListener implements PullDownListener {


  final GiftcardOrderFragment owner;

  GiftcardPullListener(GiftcardOrderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    NbLog.debugWithTag("GiftcardOrderFragment", "OnPullDownListener--onRefresh");
    owner.isRefresh = true;
    owner.sendRequest("1", false);
  }

  @Override
  public void onLoadMore() {
    NbLog.debugWithTag("GiftcardOrderFragment", "OnPullDownListener--onLoadMore");
    // Nothing is requested once the counter reports no next page.
    if (owner.pageCounter.hasNextPage()) {
      owner.isRefresh = false;
      owner.sendRequest("" + owner.pageCounter.getPage(), false);
    }
  }
}
