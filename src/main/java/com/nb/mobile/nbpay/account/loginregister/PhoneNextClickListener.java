/*
 * Validates the typed phone number with StringUtil and only then starts the account lookup, whose
 * result goes to PhoneCheckCallback. An invalid number only shows a toast and sends nothing.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.view.View;

import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

class PhoneNextClickListener implements View.OnClickListener {

    final LoginPhoneFragment fragment;

    PhoneNextClickListener(LoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (StringUtil.isPhoneNumberInput(fragment.phoneInput)) {
            fragment.phoneCheckRequest.getNameByLoginId(fragment.phoneInput.getText().toString());
        } else {
            ToastUtil.showText("请输入正确的手机号");
        }
    }
}
