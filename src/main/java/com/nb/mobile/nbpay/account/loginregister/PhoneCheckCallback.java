/*
 * Routes the user after the phone lookup. A successful response means the account exists and opens
 * LoginPasswordFragment with the returned name and the phone. Any other response opens
 * RegisterFragment with the phone.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

import org.json.JSONException;

class PhoneCheckCallback implements ResponseObserver<ApiResponse> {

    final LoginPhoneFragment fragment;

    PhoneCheckCallback(LoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // isStarted being true means the fragment's state was already saved, so the response is
        // dropped instead of starting a fragment change.
        if (response == null || fragment.getActivity() == null || fragment.isStarted) {
            return;
        }
        final boolean hasAccount = response.isSuccess();
        // The error text is shown for every non-null response, success included.
        ToastUtil.showText(response.getErrorMsg());
        if (hasAccount) {
            try {
                String name = response.getJson().getString("name");
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("phone", fragment.phoneInput.getText().toString());
                LoginPasswordFragment loginPasswordFragment = new LoginPasswordFragment();
                loginPasswordFragment.setArguments(bundle);
                ((BaseActivity) fragment.getActivity()).showFragment(loginPasswordFragment, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", fragment.phoneInput.getText().toString());
            RegisterFragment registerFragment = new RegisterFragment();
            registerFragment.setArguments(bundle);
            ((BaseActivity) fragment.getActivity()).showFragment(registerFragment, true);
        }
    }
}
