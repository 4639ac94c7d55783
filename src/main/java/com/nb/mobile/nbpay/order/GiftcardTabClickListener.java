package com.nb.mobile.nbpay.order;

import android.view.View;

/**
 * Moves the pager to a fixed tab index 0..2. Highlighting then follows through the page listener.
 */
public class GiftcardTabClickListener implements View.OnClickListener {
  public GiftcardTabClickListener(GiftcardOrderTabsFragment giftcardOrderTabsFragment, int i) {
    this.outer = giftcardOrderTabsFragment;
    this.tabIndex = 0;
    tabIndex = i;
  }

  private int tabIndex = 0;
  final GiftcardOrderTabsFragment outer;
  @Override
  public void onClick(View v) {
    outer.setPage(tabIndex);
  }
}
