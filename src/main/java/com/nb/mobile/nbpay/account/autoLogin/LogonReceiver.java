/*
 * Broadcast receiver that clears the auto logon flag in CommonSettings whenever it receives any
 * intent. It does not read the intent's content.
 */
package com.nb.mobile.nbpay.account.autoLogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.config.CommonSettings;

class LogonReceiver extends BroadcastReceiver {

    final AutoLogonService service;

    LogonReceiver(AutoLogonService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Settings are built from the application instance, not from the receiver's context.
        CommonSettings settings = new CommonSettings(NbApp.getInstance());
        settings.setAutoLogon(false);
    }

}
