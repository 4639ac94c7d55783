package com.nb.mobile.nbpay.fortune.mymission.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * 我的订单页签适配器
 */
public class MissionPagerAdapter extends FragmentPagerAdapter {
	/**
	 * 页签适配器
	 */
	public MissionPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		// Kept by reference, so later changes to the list affect getItem() and getCount().
		this.fragments = fragments;
	}

	/**
	 * 碎片列表
	 */
	private List fragments;

	// POSITION_NONE：数据变化时重建所有页
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}	
	
	/**
	 * Position must lie within the fragment list given to the constructor.
	 */
	@Override
	public Fragment getItem(int position) {
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}
