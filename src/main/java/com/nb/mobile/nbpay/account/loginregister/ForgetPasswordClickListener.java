/*
 * Opens the password reset SMS step. It passes the phone this login screen was opened with to a
 * new ValidCodeFragment, which sends the code itself as soon as its views are bound.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

class ForgetPasswordClickListener implements View.OnClickListener {

    final  LoginPasswordFragment fragment;

    ForgetPasswordClickListener(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", fragment.getArguments().getString("phone"));
        ValidCodeFragment validCodeFragment = new ValidCodeFragment();
        validCodeFragment.setArguments(bundle);
        ((BaseActivity) fragment.getActivity()).showFragment(validCodeFragment, true);
    }
}
