/*
 * Pager adapter over a list of already built Views, where each page's View is also its key object.
 */
package com.nb.mobile.nbpay.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Raw list whose elements must be Views; it is kept by reference, so getCount follows changes
	 * to the caller's list.
	 */
	private List pages;

	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public Parcelable saveState() {
		// No page state is saved, and restoreState below is empty to match.
		return null;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		// The View itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void finishUpdate(View container) {
	}
}
