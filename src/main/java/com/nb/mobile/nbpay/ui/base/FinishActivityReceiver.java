/*
 * Finishes the given RootActivity whenever a broadcast it is registered for arrives; the intent's
 * contents are not read.
 */
package com.nb.mobile.nbpay.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭Activity
 */
class FinishActivityReceiver extends BroadcastReceiver {
    final RootActivity activity;

    FinishActivityReceiver(RootActivity rootActivity) {
        this.activity = rootActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
