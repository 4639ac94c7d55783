/*
 * Handles the confirm button of the phone confirmation dialog during registration. It closes the
 * dialog, requests a registration SMS code for the typed phone number, and opens
 * RegisterValidCodeFragment with the phone and invitation code as arguments. The RegisterFragment
 * it reads and writes is reached through ConfirmDialogListener and RegisterCheckCallback.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.DeviceInfo;

class ConfirmClickListener implements View.OnClickListener {

    final ConfirmDialogListener dialogListener;

    ConfirmClickListener(ConfirmDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {
        dialogListener.registerCheckCallback.fragment.confirmDialog.dismiss();
        // A fresh SmsCodeService is stored on the fragment on every confirm, and the value
        // "MSS-M-001" is passed as given.
        dialogListener.registerCheckCallback.fragment.smsRequest = new SmsCodeService();
        dialogListener.registerCheckCallback.fragment.smsRequest.sendSmsCode(dialogListener.registerCheckCallback.fragment.phoneInput.getText().toString(),
                "MSS-M-001", DeviceInfo.getDeviceId());
        // Both values are read from the inputs at click time, so they include any edits made while
        // the dialog was open.
        Bundle bundle = new Bundle();
        bundle.putString("phone", dialogListener.registerCheckCallback.fragment.phoneInput.getText().toString());
        bundle.putString("invitationCode", dialogListener.registerCheckCallback.fragment.codeInput.getText().toString());
        RegisterValidCodeFragment validCodeFragment = new RegisterValidCodeFragment();
        validCodeFragment.setArguments(bundle);
        ((BaseActivity) dialogListener.registerCheckCallback.fragment.getActivity())
                .showFragment(validCodeFragment, true);

    }
}
