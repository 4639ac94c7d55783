package com.nb.mobile.nbpay.order;

import android.view.View;

/**
 * Moves the package-visible pager straight to a fixed tab index 0..2. Highlighting follows through
 * the page listener.
 */
public class InvoiceTabClickListener implements View.OnClickListener {
  public InvoiceTabClickListener(InvoiceOrderTabsFragment invoiceOrderTabsFragment, int i) {
    this.outer = invoiceOrderTabsFragment;
    this.tabIndex = 0;
    tabIndex = i;
  }

  private int tabIndex = 0;
  final InvoiceOrderTabsFragment outer;
  @Override
  public void onClick(View v) {
    outer.pager.setCurrentItem(tabIndex);
  }
}
