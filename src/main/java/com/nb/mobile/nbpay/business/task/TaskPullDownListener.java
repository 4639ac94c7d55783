/*
 * Turns pull-to-refresh and load-more gestures into task requests. It sets the fragment's
 * refreshing flag first, so that TaskResponseHandler knows whether to clear or append.
 */
package com.nb.mobile.nbpay.business.task;

import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.PullDownListener;

class TaskPullDownListener implements PullDownListener {

    final TaskFragment fragment;

    TaskPullDownListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NbLog.debugWithTag("TaskFragment", "OnPullDownListener--onRefresh");
        // Refresh reloads page "1" without the progress dialog, and the handler then clears the
        // old items.
        fragment.refreshing = true;
        TaskFragment.accessLoadTasks(fragment, "1", false);
    }

    @Override
    public void onLoadMore() {
        NbLog.debugWithTag("TaskFragment", "OnPullDownListener--onLoadMore");
        // Load-more does nothing once pageCounter reports no next page; otherwise it requests the
        // page number pageCounter reports and appends the result.
        if (fragment.pageCounter.hasNextPage()) {
            fragment.refreshing = false;
            TaskFragment.accessLoadTasks(fragment, Integer.toString(fragment.pageCounter.getPage()), false);
        }
    }
}
