/*
 * Callbacks a pull-to-refresh list fires to refresh and to load more.
 */
package com.nb.mobile.nbpay.view;

public interface PullDownListener {
    void onRefresh();

    void onLoadMore();
}
