/*
 * Hosts three GiftcardOrderFragment pages in a ViewPager, for statuses "", "0" and "1", with a
 * text tab above each. A tab click moves the pager through GiftcardTabClickListener, and
 * GiftcardTabPageListener then updates the tab selection and the static selectedTab, which the
 * order pages read to decide whether they may report errors. onCreateView must run measureTabs,
 * bindTabs and setupPager in that order, because setupPager and the page listener use the tab
 * views and offsets set by the first two.
 */
package com.nb.mobile.nbpay.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.order.adapter.TabPagerAdapter;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Tab container for the gift card orders: all, ongoing and done.
 */
public class GiftcardOrderTabsFragment extends BaseFragment implements View.OnClickListener {
  public static int getSelectedTab() {
    return selectedTab;
  }

  TextView allTab;
  TextView ongoingTab;

  TextView doneTab;
  private ViewPager pager;
  private ArrayList pages;
  private GiftcardOrderFragment allFragment;
  private GiftcardOrderFragment ongoingFragment;
  private GiftcardOrderFragment doneFragment;
  private int indicatorWidth;

  /**
   * Tab offsets in pixels, computed by measureTabs from the screen width and read by the page
   * listener.
   */
  int tabOffsetZero = 0;

  int tabOffsetOne;
  int tabOffsetTwo;

  /**
   * Static, so every instance shares it and it survives fragment recreation. setupPager sets it
   * to 0 with the first page; after that only the page listener writes it.
   */
  static int selectedTab = 0;


  public GiftcardOrderTabsFragment() {
    super();
  }

  private void bindTabs(View layout) {
    allTab = (TextView) layout.findViewById(R.id.order_all);
    ongoingTab = (TextView) layout.findViewById(R.id.order_ongoing);
    doneTab = (TextView) layout.findViewById(R.id.order_done);
    allTab.setOnClickListener(new GiftcardTabClickListener(this, 0));
    ongoingTab.setOnClickListener(new GiftcardTabClickListener(this, 1));
    doneTab.setOnClickListener(new GiftcardTabClickListener(this, 2));

  }

  private void measureTabs() {
    // Needs an attached activity, which onCreateView has.
    DisplayMetrics dm = new DisplayMetrics();
    (getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
    // For a 1080-pixel-wide screen and indicatorWidth at its default 0: indicatorSpace is 270,
    // tabOffsetZero 135, tabOffsetOne 360 and tabOffsetTwo 720.
    double indicatorSpace = dm.widthPixels / 4.0;
    tabOffsetZero = (int) ((indicatorSpace - indicatorWidth) / 2.0);
    tabOffsetOne = (int) (dm.widthPixels / 3.0);
    tabOffsetTwo = tabOffsetOne * 2;
  }

  private void setupPager(View layout) {
    pager = (ViewPager) layout.findViewById(R.id.card_order_vpager);

    pages = new ArrayList();
    // With three pages, a limit of 3 keeps all of them alive at once, so every order page starts
    // and sends its first request together.
    pager.setOffscreenPageLimit(3);

    allFragment = createOrderFragment("");
    Bundle bundle = new Bundle();
    bundle.putString("orderStatus", "");
    allFragment.setArguments(bundle);

    ongoingFragment = createOrderFragment("0");
    bundle = new Bundle();
    bundle.putString("orderStatus", "0");
    ongoingFragment.setArguments(bundle);

    doneFragment = createOrderFragment("1");
    bundle = new Bundle();
    bundle.putString("orderStatus", "1");
    doneFragment.setArguments(bundle);

    pages.add(allFragment);
    pages.add(ongoingFragment);
    pages.add(doneFragment);

    PagerAdapter pageAdapter = new TabPagerAdapter(getChildFragmentManager(), pages);
    pager.setAdapter(pageAdapter);
    pager.setOnPageChangeListener(new GiftcardTabPageListener(this));
    // Reset so a value left by an earlier instance does not carry over; the first tab is also
    // marked selected directly, matching this value.
    selectedTab = 0;
    setPage(0);
    allTab.setSelected(true);
  }

  void setPage(int tabIndex) {
    pager.setCurrentItem(tabIndex);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_order_giftcard_container, container, false);
    interceptClicks(layout);

    measureTabs();
    bindTabs(layout);
    setupPager(layout);
    return layout;
  }

  GiftcardOrderFragment createOrderFragment(String orderStatus) {
    GiftcardOrderFragment fragment = new GiftcardOrderFragment();
    Bundle bundle = new Bundle();
    bundle.putString("orderStatus", orderStatus);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clear the support Fragment's child fragment manager field via reflection
    try {
      // After detach, the support Fragment's private child manager field is set to null, so the
      // next getChildFragmentManager call on this instance makes a new one. A missing or
      // inaccessible field is rethrown as RuntimeException and fails the detach.
      Field childManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
      childManagerField.setAccessible(true);
      childManagerField.set(this, null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
