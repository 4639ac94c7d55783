/*
 * Lazily created singleton that reads the stored login id and password from AccountStore and, when
 * both are present, passes them to LoginManager.autoLogon.
 */
package com.nb.mobile.nbpay.account.autoLogin;

import android.text.TextUtils;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.account.service.LoginManager;
import com.nb.mobile.nbpay.config.AccountStore;

public class AutoLogonManager {

    private static AutoLogonManager instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AutoLogonManager getInstance() {
        if (instance == null) {
            instance = new AutoLogonManager();
        }
        return instance;
    }

    public void autoLogon() {
        AccountStore accountStore = new AccountStore(NbApp.getInstance());
        String loginId = accountStore.getLoginId();
        String loginPwd = accountStore.getLoginPwd();

        // Both values must be non-empty, and TextUtils.isEmpty treats null as empty; otherwise no
        // logon is attempted.
        if ((!TextUtils.isEmpty(loginId)) && (!TextUtils.isEmpty(loginPwd))) {
            // autoLogon
            LoginManager.getInstance().autoLogon(loginId, loginPwd);
        }
    }
}
