/*
 * Moves the invoice container's pager straight to a fixed tab index; InvoiceTabPageListener then
 * updates the tab views and selectedTab.
 */
package com.nb.mobile.nbpay.order;

import android.view.View;

public class InvoiceTabClickListener implements View.OnClickListener {
  public InvoiceTabClickListener(InvoiceOrderTabsFragment tabsFragment, int tabIndex) {
    this.tabsFragment = tabsFragment;
    this.tabIndex = tabIndex;
  }

  private int tabIndex = 0;
  final InvoiceOrderTabsFragment tabsFragment;
  @Override
  public void onClick(View v) {
    tabsFragment.pager.setCurrentItem(tabIndex);
  }
}
