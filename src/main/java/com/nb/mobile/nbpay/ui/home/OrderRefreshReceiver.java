/*
 * Broadcast receiver that, on any broadcast it is registered for, only sets needsRefresh on its
 * TabOrderActivity and does nothing else.
 */
package com.nb.mobile.nbpay.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderRefreshReceiver extends BroadcastReceiver {

    final TabOrderActivity activity;

    OrderRefreshReceiver(TabOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.needsRefresh = true;
    }
}
