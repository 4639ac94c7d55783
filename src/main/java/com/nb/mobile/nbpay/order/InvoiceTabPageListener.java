/*
 * Keeps the three invoice tab views and InvoiceOrderTabsFragment.selectedTab in step with the
 * selected page. Each case marks one tab view selected and builds a TranslateAnimation whose start
 * and end are the previous and new tab offsets, so selectedTab has to be read before it is
 * replaced.
 */
package com.nb.mobile.nbpay.order;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class InvoiceTabPageListener implements ViewPager.OnPageChangeListener {
  public InvoiceTabPageListener(InvoiceOrderTabsFragment tabsFragment) {
    this.tabsFragment = tabsFragment;
  }

  final InvoiceOrderTabsFragment tabsFragment;
  @Override
  public void onPageSelected(int position) {
    Animation animation = null;
    switch (position) {
      case 0:
        if (InvoiceOrderTabsFragment.selectedTab == 1) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetOne, 0, 0, 0);
        }
        else if (InvoiceOrderTabsFragment.selectedTab == 2) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetTwo, 0, 0, 0);
        }

        // After each case exactly one of the three views is selected.
        tabsFragment.allTab.setSelected(true);
        tabsFragment.ongoingTab.setSelected(false);

        tabsFragment.doneTab.setSelected(false);
        break;
      case 1:
        // Coming from tab 0 the start is tabOffsetZero; on a 720-pixel screen that runs from 90 to
        // 240.
        if (InvoiceOrderTabsFragment.selectedTab == 0) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetZero, tabsFragment.tabOffsetOne, 0, 0);
        }
        else if (InvoiceOrderTabsFragment.selectedTab == 2) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetTwo, tabsFragment.tabOffsetOne, 0, 0);
        }
        tabsFragment.allTab.setSelected(false);
        tabsFragment.ongoingTab.setSelected(true);

        tabsFragment.doneTab.setSelected(false);
        break;
      case 2:
        if (InvoiceOrderTabsFragment.selectedTab == 0) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetZero, tabsFragment.tabOffsetTwo, 0, 0);
        }
        else if (InvoiceOrderTabsFragment.selectedTab == 1) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetOne, tabsFragment.tabOffsetTwo, 0, 0);
        }
        tabsFragment.allTab.setSelected(false);
        tabsFragment.ongoingTab.setSelected(false);

        tabsFragment.doneTab.setSelected(true);
        break;
    }

    // Updated only after the switch has used the old value; a position beyond 2 changes no tab
    // view but is still stored here.
    InvoiceOrderTabsFragment.selectedTab = position;

    if (animation != null) {
      animation.setFillAfter(true);
      animation.setDuration(300);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
