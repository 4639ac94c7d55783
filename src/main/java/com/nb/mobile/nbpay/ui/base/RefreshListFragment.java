/*
 * Base for list screens with pull-to-refresh and paging. onCreateView inflates a shared layout,
 * and onActivityCreated binds the pull-down list and the no-data and no-network views. It also
 * asks the subclass for its refresh listener and adapter and creates a fresh PageCounter. Tapping
 * the no-network layout calls reload, which as written here only shows the progress dialog.
 */
package com.nb.mobile.nbpay.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.paging.PageCounter;
import com.nb.mobile.nbpay.view.PullDownListener;
import com.nb.mobile.nbpay.view.PullDownView;
import com.nb.mobile.nbpay.view.ScrollOverListView;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * 列表基类
 * <p>
 * 创建列表基类，统一处理下拉刷新，分页加载问题
 */
public abstract class RefreshListFragment extends BaseFragment {
    public PullDownView pullDownView;
    public ScrollOverListView listView;
    public PageCounter pageCounter;
    public View rootView;//布局基础view
    public LinearLayout noDataLayout;
    public TextView noDataView;

    // 网络异常视图
    public LinearLayout noNetworkLayout;
    public TextView noNetworkView;
    public TextView noNetworkNotiView;

    public abstract BaseAdapter createAdapter();

    /**
     * @return 刷新策略
     */
    public abstract PullDownListener createRefreshConfig();

    /**
     * 构造完成时的预处理
     */
    public void onPrepare() {

    }

    /**
     * 重新加载，显示加载框
     */
    protected void reload() {
        ProgressDialogManager.getInstance()
                .show(getActivity());
    }

    /**
     * 在无数据布局中显示指定的视图
     * @param view
     */
    public void showContent(View view) {
        // Needs the views bound in onActivityCreated. The given view replaces everything in noDataLayout, and the
        // plain no-data text is hidden.
        noDataLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noDataLayout.removeAllViews();
        noDataLayout.addView(view);
    }
    /**
     * Each call replaces pageCounter with a new PageCounter and returns it as the PageLoader, so
     * the paging state restarts on every onActivityCreated.
     */
    public PageLoader initDataSource(){
        pageCounter = new PageCounter();

        return pageCounter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is set here and read in onActivityCreated, so this must run before it.
        rootView = inflater.inflate(R.layout.fragment_base_refresh, container,
                false);
        interceptClicks(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullDownView = (PullDownView) rootView.findViewById(R.id
                .refresh_listview);
        listView = pullDownView.getListView();
        listView.setDividerHeight(0);
        pullDownView.enableAutoLoad(true, 1);
        pullDownView.setPullDownListener(createRefreshConfig());

        // onPrepare runs after the refresh listener is set and before createAdapter, so a subclass
        // can build there whatever its adapter needs.
        onPrepare();
        listView.setAdapter(createAdapter());
        initDataSource();
        noDataLayout = (LinearLayout) rootView.findViewById(R.id
                .no_datalayout);
        noDataView = (TextView) rootView.findViewById(R.id.no_dataview);
        // 没有网络的视图
        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id
                .no_network_layout);
        noNetworkView = (TextView) rootView.findViewById(R.id.no_network_view);
        noNetworkNotiView = (TextView) rootView.findViewById(R.id
                .no_network_noti_view);
        // 设置点击事件
        noNetworkLayout.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After onDestroyView, listView is null, so later code must not use it.
        listView = null;
    }
}
