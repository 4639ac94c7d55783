/*
 * Pull-down listener whose refresh and load-more callbacks do nothing; it only keeps its owning
 * view.
 */
package com.nb.mobile.nbpay.view;

class EmptyPullDownListener implements PullDownListener {
    final PullDownView owner;
    EmptyPullDownListener(PullDownView o){owner =o;}

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
