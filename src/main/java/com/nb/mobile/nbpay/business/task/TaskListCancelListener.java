/*
 * Cancels TaskFragment's loader requests when the task list's loading dialog is dismissed.
 */
package com.nb.mobile.nbpay.business.task;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

class TaskListCancelListener implements OnDismissListener {

    final TaskFragment fragment;

    TaskListCancelListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The loader is read at dismiss time and must already be set.
        fragment.loader.cancelRequests();
    }
}
