/*
 * Handles the registration reply for SetLoginPasswordFragment. On success it loads the user info
 * into AccountSession, copies in the phone and password that SubmitPasswordListener left on the
 * fragment, persists them through saveAccountInfo, starts auto logon and opens SetPasswordActivity
 * flagged as first logon. On failure it shows the server's error message.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.content.Intent;

import com.nb.mobile.nbpay.account.autoLogin.AutoLogonManager;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPasswordActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class RegisterResultCallback implements ResponseObserver {


    final SetLoginPasswordFragment owner;

    RegisterResultCallback(SetLoginPasswordFragment owner){
        this.owner = owner;
    }

    public void handleResponse(ApiResponse apiResponse) {
        // Nothing is done once the fragment has lost its activity, because the intent below needs
        // it as context.
        if(apiResponse != null && owner.getActivity() != null){
            if(apiResponse.isSuccess()){
                AccountSession session =  AccountSession.getInstance();
                session.parseUserInfo(apiResponse.getJson());
                // The session must be filled before saveAccountInfo runs, because that method
                // reads these values back from the session.
                session.setLoginId(owner.phone);
                session.setLoginPwd(owner.loginPassword);
                owner.saveAccountInfo();
                AutoLogonManager.getInstance().autoLogon();
                Intent intent = new Intent(owner.getActivity(), SetPasswordActivity.class);
                intent.putExtra("isFirstLogon",true);
                owner.startActivity(intent);
            }else {
                ToastUtil.showText(apiResponse.getErrorMsg());
            }
        }
    }
    @Override
    public void onResponse(Object resp) {
        this.handleResponse((ApiResponse)resp);
    }
}
