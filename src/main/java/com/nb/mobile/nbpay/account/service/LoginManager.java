package com.nb.mobile.nbpay.account.service;

import com.android.volley.w;
import com.android.volley.x;
import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.session.AccountManager2;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.config.AppConfig2;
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
    x loginListener = new LoginResponseListener(this);
    private w autoLogonErrorListener = new AutoLogonErrorListener(this);
    x logoutListener = new LogoutResponseListener(this);
    String loginId;
    String loginPwd;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
        observers = new ArrayList<>();
    }

    private void sendLoginRequest(String userId, String pwd, w errorListener) {
        loginId = userId;
        loginPwd = pwd;
        StringBuilder urlSb = new StringBuilder(128).append(AppConfig2.getInstance().userBaseUrl)
                .append("userLogin.do");

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("loginId", loginId));
        params.add(new BasicNameValuePair("loginPwd", loginPwd));
        params.add(new BasicNameValuePair("randomPwd", TripleDesCrypto
                .getInstance().getEncodedKey()));
        params.add(new BasicNameValuePair("deviceId", DeviceInfo.getDeviceId()));
        // method 1 is POST
        FormRequest request = new FormRequest(1, urlSb
                .toString(), UrlParamUtil.encryptParams(params),
                loginListener, errorListener);
        NetworkManager.getInstance().addRequest(request, this);
    }

    final void persistAccountInfo() {
        AccountStore store = new AccountStore(NbApp.getInstance());
        store.setLoginId(AccountManager2.getInstance().getLoginId());
        store.setLoginData(AccountManager2.getInstance().getLoginData());
        store.setLoginPwd(AccountManager2.getInstance().getLoginPwd());
        store.setLoggedIn(true);
        if (!store.isRemembered()) {
            store.setRemembered(true);
        }

    }

    public void login(String userId, String pwd) {
        AccountManager.setAutoLogon(false);
        sendLoginRequest(userId, pwd, this);
    }

    public void autoLogon(String userId, String pwd) {
        AccountManager.setAutoLogon(true);
        sendLoginRequest(userId, pwd, autoLogonErrorListener);
    }

}
