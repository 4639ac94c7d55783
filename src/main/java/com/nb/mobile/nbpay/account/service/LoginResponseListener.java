/*
 * Applies a login result. On success it updates and persists the session and broadcasts the
 * change; on failure it shows the server's error text; a null response is only logged.
 */
package com.nb.mobile.nbpay.account.service;

import android.content.Intent;

import com.android.volley.Response;
import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * 登录结果
 *
 *
 */
class LoginResponseListener implements Response.Listener {
    final LoginManager loginManager;

    LoginResponseListener(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    public void onLoginResponse(ApiResponse apiResponse) {
        if (apiResponse == null) {
            NbLog.debug("login data == null");
        } else if (apiResponse.isSuccess()) {

            AccountSession session = AccountSession.getInstance();
            // Compared before setLoginId below overwrites the session, so CHANGE_USER is broadcast
            // only when a different account logs in; a session with no previous login id also
            // counts as different.
            if (!(loginManager.loginId.equals(session.getLoginId()))) {
                Intent intent = new Intent("com.nb.mobile.nbpay.intent.action.CHANGE_USER");
                NbApp.getInstance().sendBroadcast(intent);
            }

            session.setLoginData(apiResponse.getJson());
            session.setLoginId(loginManager.loginId);
            session.setLoginPwd(loginManager.loginPwd);
            // Must follow the three setters, since persistAccountInfo copies its values from the
            // session.
            loginManager.persistAccountInfo();
            NbLog.debug("login data: " + apiResponse.getJson());
            NbApp.getInstance().sendBroadcast(new Intent("com.nb.mobile.nbpay.intent.action.CHANGE_LOGON_STATUS"));
            // Observers hear only successes; failures end at the toast.
            loginManager.notifyObservers(apiResponse);
        } else {
            ToastUtil.showText(apiResponse.getErrorMsg());
        }
    }

    @Override
    public void onResponse(Object response) {
        onLoginResponse((ApiResponse) response);
    }
}
