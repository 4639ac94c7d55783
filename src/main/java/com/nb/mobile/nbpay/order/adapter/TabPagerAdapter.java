package com.nb.mobile.nbpay.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.v;

import java.util.List;

public class TabPagerAdapter extends v {

    /**
     * Keeps the passed list itself, not a copy. Each element must be a Fragment because a(int)
     * casts it.
     */
    private List fragments;

    public TabPagerAdapter(n fm, List fms) {
        super(fm);
        fragments = fms;
    }

    @Override
    public int a(Object object) {
        // -2 即 POSITION_NONE，每次都重新创建页面
        return -2;
    }

    /**
     * 当需要获取一个fragment实体的时候调用此方法
     */
    @Override
    public Fragment a(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

}
