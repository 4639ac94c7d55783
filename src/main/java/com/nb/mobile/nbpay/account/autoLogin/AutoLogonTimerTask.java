package com.nb.mobile.nbpay.account.autoLogin;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.config.CommonSettings;
import com.nb.mobile.nbpay.log.NbLog;

import java.util.TimerTask;

class AutoLogonTimerTask extends TimerTask {

    final AutoLogonService service;

    AutoLogonTimerTask(AutoLogonService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // A new CommonSettings on every run so the current stored flag is read. This runs on the
        // Timer thread.
        CommonSettings settings = new CommonSettings(NbApp.getInstance());
        NbLog.debug("auto logon mAutoLogonTask ============================ ");
        // autoLogon is called only while the flag is false.
        if (!settings.isAutoLogon()) {
            NbLog.debug("auto logon ============================ ");
            AutoLogonManager.getInstance().autoLogon();
        }
    }
}
