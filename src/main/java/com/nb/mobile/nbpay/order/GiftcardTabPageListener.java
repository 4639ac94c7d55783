/*
 * Keeps the three tab views and GiftcardOrderTabsFragment.selectedTab in step with the page the
 * ViewPager selects. Each case marks exactly one tab view selected and builds a TranslateAnimation
 * from the previous tab's offset to the new one's, so selectedTab is read before it is
 * overwritten.
 */
package com.nb.mobile.nbpay.order;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class GiftcardTabPageListener implements ViewPager.OnPageChangeListener {
  public GiftcardTabPageListener(GiftcardOrderTabsFragment tabsFragment) {
    this.tabsFragment = tabsFragment;
  }

  final GiftcardOrderTabsFragment tabsFragment;
  @Override
  public void onPageSelected(int position) {
    Animation animation = null;
    switch (position) {
      case 0:
        // Here selectedTab still holds the previous tab: coming from tab 2 the start offset is
        // tabOffsetTwo, and selecting tab 0 again builds no animation.
        if (GiftcardOrderTabsFragment.selectedTab == 1) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetOne, 0, 0, 0);
        }
        else if (GiftcardOrderTabsFragment.selectedTab == 2) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetTwo, 0, 0, 0);
        }

        tabsFragment.allTab.setSelected(true);
        tabsFragment.ongoingTab.setSelected(false);

        tabsFragment.doneTab.setSelected(false);
        break;
      case 1:
        if (GiftcardOrderTabsFragment.selectedTab == 0) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetZero, tabsFragment.tabOffsetOne, 0, 0);
        }
        else if (GiftcardOrderTabsFragment.selectedTab == 2) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetTwo, tabsFragment.tabOffsetOne, 0, 0);
        }
        tabsFragment.allTab.setSelected(false);
        tabsFragment.ongoingTab.setSelected(true);

        tabsFragment.doneTab.setSelected(false);
        break;
      case 2:
        if (GiftcardOrderTabsFragment.selectedTab == 0) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetZero, tabsFragment.tabOffsetTwo, 0, 0);
        }
        else if (GiftcardOrderTabsFragment.selectedTab == 1) {
          animation = new TranslateAnimation(
              tabsFragment.tabOffsetOne, tabsFragment.tabOffsetTwo, 0, 0);
        }
        tabsFragment.allTab.setSelected(false);
        tabsFragment.ongoingTab.setSelected(false);

        tabsFragment.doneTab.setSelected(true);
        break;
    }

    // Written only after the switch, since every case needs the old value; a position outside 0 to
    // 2 changes no tab view but is still stored.
    GiftcardOrderTabsFragment.selectedTab = position;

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
