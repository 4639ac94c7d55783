/*
 * Broadcast receiver that stops AutoLogonService through the service it was constructed with,
 * whatever intent arrives.
 */
package com.nb.mobile.nbpay.account.autoLogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nb.mobile.nbpay.NbApp;

class ServiceStopReceiver extends BroadcastReceiver {

    final AutoLogonService service;

    ServiceStopReceiver(AutoLogonService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The explicit intent names the service class, so it stops only that service.
        service.stopService(new Intent(NbApp.getInstance(),
                AutoLogonService.class));
    }

}
