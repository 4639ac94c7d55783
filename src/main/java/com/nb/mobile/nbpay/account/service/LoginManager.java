/*
 * Runs manual and automatic login against userLogin.do and holds the state the login response
 * handler reads. Both entry points set the auto-logon flag first; sendLoginRequest then records
 * the credentials, posts them with the device data through UrlParamUtil.encryptParams as a form
 * body, and starts AutoLogonService. They differ only in who hears a failure: this observable for
 * a manual login, AutoLogonErrorListener for an automatic one. On success LoginResponseListener
 * fills AccountSession, calls persistAccountInfo and notifies the observers registered here.
 */
package com.nb.mobile.nbpay.account.service;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.account.autoLogin.AutoLogonService;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.config.ServerConfig;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObservable;
import com.nb.mobile.nbpay.core.net.http.UrlParamUtil;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.crypto.TripleDesCrypto;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录<br>
 * 维护了一个LoginListener<br>
 *
 */
public class LoginManager extends ResponseObservable {
    private static LoginManager instance;
    Response.Listener loginListener = new LoginResponseListener(this);
    private Response.ErrorListener autoLogonErrorListener = new AutoLogonErrorListener(this);
    Response.Listener logoutListener = new LogoutResponseListener(this);
    /**
     * Set by each send and read by LoginResponseListener when the answer arrives, so a second
     * login sent before the first reply replaces them.
     */
    String loginId;
    String loginPwd;

    /**
     * Lazily creates the one instance; synchronized so two first callers cannot build two.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
        observers = new ArrayList<>();
    }

    private void sendLoginRequest(String loginId, String pwd, Response.ErrorListener errorListener) {
        this.loginId = loginId;
        loginPwd = pwd;
        // No '?' is appended, unlike AccountService, because every parameter travels in the POST
        // body.
        StringBuilder urlSb = new StringBuilder(128).append(ServerConfig.getInstance().userUrl)
                .append("userLogin.do");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", loginId));
        params.add(new BasicNameValuePair("loginPwd", loginPwd));
        params.add(new BasicNameValuePair("randomPwd", TripleDesCrypto
                .getInstance().getEncodedKey()));
        params.add(new BasicNameValuePair("deviceId", DeviceInfo.getDeviceId()));
        FormRequest request = new FormRequest(Request.Method.POST, urlSb
                .toString(), UrlParamUtil.encryptParams(params),
                loginListener, errorListener);
        NetworkManager.getInstance().addRequest(request, this);
        NbApp.getInstance().startService(new Intent(NbApp.getInstance(), AutoLogonService.class));
    }

    /**
     * Copies from AccountSession rather than from loginId and loginPwd, so it must run after the
     * session is updated; it turns auto-login on and leaves the first-login flag true.
     */
    final void persistAccountInfo() {
        AccountStore store = new AccountStore(NbApp.getInstance());
        store.setLoginId(AccountSession.getInstance().getLoginId());
        store.setLoginData(AccountSession.getInstance().getLoginData());
        store.setLoginPwd(AccountSession.getInstance().getLoginPwd());
        store.setAutoLogin(true);
        if (!store.isFirstLogin()) {
            store.setFirstLogin(true);
        }

    }

    public void login(String loginId, String pwd) {
        AccountManager.setAutoLogon(false);
        sendLoginRequest(loginId, pwd, this);
    }

    public void autoLogon(String loginId, String pwd) {
        AccountManager.setAutoLogon(true);
        sendLoginRequest(loginId, pwd, autoLogonErrorListener);
    }

}
