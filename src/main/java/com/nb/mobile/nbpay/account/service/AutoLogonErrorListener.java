/*
 * Handles a failed automatic logon by clearing the auto-logon flag set in LoginManager.autoLogon
 * and closing the shared progress dialog. Unlike a manual login, the failure is not passed to
 * LoginManager.
 */
package com.nb.mobile.nbpay.account.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class AutoLogonErrorListener implements Response.ErrorListener {
    final LoginManager loginManager;

    AutoLogonErrorListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AccountManager.setAutoLogon(false);
        ProgressDialogManager.getInstance().dismiss();
        NbLog.debug("auto logon time out");
    }
}
