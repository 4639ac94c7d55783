/*
 * Runnable that calls refresh on its owning pull-down view.
 */
package com.nb.mobile.nbpay.view;

class RefreshRunnable implements Runnable {
    final PullDownView owner;
    RefreshRunnable(PullDownView o){owner =o;}

    @Override
    public void run() {
        owner.refresh();
    }
}
