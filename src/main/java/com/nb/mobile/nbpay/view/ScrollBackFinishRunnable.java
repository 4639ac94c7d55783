/*
 * Runs once the header has settled at its refresh position. It prepares the refresh, hides the
 * arrow, shows the progress view, then fires onRefresh.
 */
package com.nb.mobile.nbpay.view;

import android.view.View;

class ScrollBackFinishRunnable implements Runnable {
    final ScrollBackTask task;
    ScrollBackFinishRunnable(ScrollBackTask task){this.task =task;}
    @Override
    public void run()
    {
        task.owner.prepareRefresh();
        task.owner.arrowView.clearAnimation();
        task.owner.arrowView.setVisibility(View.INVISIBLE);
        task.owner.progressView.setVisibility(View.VISIBLE);
        task.owner.pullDownListener.onRefresh();
    }
}
