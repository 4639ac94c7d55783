package com.nb.mobile.nbpay.business.task;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

class TaskRetryListener implements OnDismissListener {

    final TaskFragment fragment;

    TaskRetryListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.loader.register();
    }
}
