package com.nb.mobile.nbpay.account.service;

import com.android.volley.ac;
import com.android.volley.w;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class AutoLogonErrorListener implements w {
    final LoginManager loginManager;

    AutoLogonErrorListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void a(ac error) {
        AccountManager.setAutoLogon(false);
        ProgressDialogManager.getInstance().dismiss();
        NbLog.debug("auto logon time out");
    }
}
