/*
 * Moves the tab container's pager to a fixed tab index on click; the tab views and selectedTab are
 * then updated by the page listener.
 */
package com.nb.mobile.nbpay.order;

import android.view.View;

public class GiftcardTabClickListener implements View.OnClickListener {
  public GiftcardTabClickListener(GiftcardOrderTabsFragment tabsFragment, int tabIndex) {
    this.tabsFragment = tabsFragment;
    this.tabIndex = tabIndex;
  }

  private int tabIndex = 0;
  final GiftcardOrderTabsFragment tabsFragment;
  @Override
  public void onClick(View v) {
    tabsFragment.setPage(tabIndex);
  }
}
