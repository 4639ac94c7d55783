/*
 * Sends the login request with the phone from the fragment's arguments and the typed password. The
 * result arrives at the LoginResultCallback that LoginPasswordFragment registered with
 * LoginManager.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.view.View;

import com.nb.mobile.nbpay.account.service.LoginManager;

class LoginClickListener implements View.OnClickListener {

    final LoginPasswordFragment fragment;

    LoginClickListener(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginManager.getInstance().login(fragment.getArguments().getString("phone"),
                fragment.passwordInput.getText().toString());
    }
}
