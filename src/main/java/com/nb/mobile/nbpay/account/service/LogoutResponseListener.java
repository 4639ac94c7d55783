/*
 * Logs the result of a logout request and nothing more: it changes no session state and notifies
 * no observer, whether the response is null or not.
 */
package com.nb.mobile.nbpay.account.service;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.log.NbLog;

class LogoutResponseListener implements Response.Listener {
    final LoginManager loginManager;

    LogoutResponseListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    public void onLogoutResponse(ApiResponse apiResponse) {
        if (apiResponse == null) {
            NbLog.debug("data == null");
        } else {
            NbLog.debug("logon out = " + apiResponse.getJson());
        }
    }

    @Override
    public void onResponse(Object response) {
        onLogoutResponse((ApiResponse) response);
    }
}
