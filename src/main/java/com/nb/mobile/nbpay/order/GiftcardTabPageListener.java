package com.nb.mobile.nbpay.order;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * On page selection, updates the three tab highlights and builds a slide from the previous tab's
 * offset to the new one.
 */
public class GiftcardTabPageListener implements ViewPager.OnPageChangeListener {
  public GiftcardTabPageListener(GiftcardOrderTabsFragment giftcardOrderTabsFragment) {
    this.outer = giftcardOrderTabsFragment;
  }

  final GiftcardOrderTabsFragment outer;
  @Override
  public void onPageSelected(int position) {
    // Stays null when the new position equals the previous one or lies outside 0..2.
    Animation animation = null;
    switch (position) {
      case 0:
        if (GiftcardOrderTabsFragment.selectedTab == 1) {
          animation = new TranslateAnimation(
              outer.tabOffsetOne, 0, 0, 0);
        }
        else if (GiftcardOrderTabsFragment.selectedTab == 2) {
          animation = new TranslateAnimation(
              outer.tabOffsetTwo, 0, 0, 0);
        }

        outer.allTab.setSelected(true);
        outer.ongoingTab.setSelected(false);

        outer.doneTab.setSelected(false);
        break;
      case 1:
        if (GiftcardOrderTabsFragment.selectedTab == 0) {
          animation = new TranslateAnimation(
              outer.tabOffsetZero, outer.tabOffsetOne, 0, 0);
        }
        else if (GiftcardOrderTabsFragment.selectedTab == 2) {
          animation = new TranslateAnimation(
              outer.tabOffsetTwo, outer.tabOffsetOne, 0, 0);
        }
        outer.allTab.setSelected(false);
        outer.ongoingTab.setSelected(true);

        outer.doneTab.setSelected(false);
        break;
      case 2:
        if (GiftcardOrderTabsFragment.selectedTab == 0) {
          animation = new TranslateAnimation(
              outer.tabOffsetZero, outer.tabOffsetTwo, 0, 0);
        }
        else if (GiftcardOrderTabsFragment.selectedTab == 1) {
          animation = new TranslateAnimation(
              outer.tabOffsetOne, outer.tabOffsetTwo, 0, 0);
        }
        outer.allTab.setSelected(false);
        outer.ongoingTab.setSelected(false);

        outer.doneTab.setSelected(true);
        break;
    }

    // Written only after the switch, because the switch reads the previous value to pick the start
    // offset.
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
