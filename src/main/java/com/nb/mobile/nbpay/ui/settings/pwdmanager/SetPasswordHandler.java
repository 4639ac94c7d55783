/*
 * Clears SetPasswordActivity's exitPending flag when a message whose what field is 1 arrives; all
 * other messages are ignored.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.os.Handler;
import android.os.Message;

class SetPasswordHandler extends Handler {

    final SetPasswordActivity activity;

    SetPasswordHandler(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.exitPending = false;
        }
    }
}
