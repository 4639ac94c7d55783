package com.nb.mobile.nbpay.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keeps the passed list itself, not a copy. Each element must be a Fragment because getItem(int)
     * casts it.
     */
    private List fragments;

    public TabPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE，每次都重新创建页面
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 当需要获取一个fragment实体的时候调用此方法
     */
    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
