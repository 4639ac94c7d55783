/*
 * Broadcast receiver that finishes the MainBaseActivity it was built with whenever any broadcast
 * it is registered for arrives.
 */
package com.nb.mobile.nbpay.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityFinishReceiver extends BroadcastReceiver {

    final MainBaseActivity activity;

    ActivityFinishReceiver(MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
