package com.nb.mobile.nbpay.fortune.mymission.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.v;

import java.util.List;

/**
 * 我的订单页签适配器
 */
public class MissionPagerAdapter extends v {
	/**
	 * 页签适配器
	 */
	public MissionPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		// Kept by reference, so later changes to the list affect a() and b().
		this.fragments = fragments;
	}

	/**
	 * 碎片列表
	 */
	private List fragments;

	// POSITION_NONE：数据变化时重建所有页
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}	
	
	/**
	 * Position must lie within the fragment list given to the constructor.
	 */
	@Override
	public Fragment a(int position) {
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int b() {
		return this.fragments.size();
	}
}
