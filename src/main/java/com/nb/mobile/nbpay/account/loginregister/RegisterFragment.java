/*
 * Registration entry screen: it holds the phone and invitation code inputs and, on the next
 * button, uses AccountService to check whether the phone already has an account. The answer goes
 * to RegisterCheckCallback. That callback, together with ConfirmDialogListener,
 * ConfirmClickListener and DismissClickListener, reads and writes this fragment's package-private
 * fields.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.ConfirmDialog;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

/**
 * Description: 注册
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    EditText phoneInput;
    EditText codeInput;
    /**
     * Assigned by ConfirmClickListener when the user confirms the dialog, not by this class.
     */
    SmsCodeService smsRequest;
    private AccountService accountRequest;
    /**
     * Created by RegisterCheckCallback and kept together with lastPhone, the number it was built
     * for, so it can be reused.
     */
    ConfirmDialog confirmDialog;
    String lastPhone = "";

    private void initRequest() {
        accountRequest = new AccountService();
        accountRequest.setCallback(new RegisterCheckCallback(this));
    }

    private void bindViews(View view) {
        phoneInput = (EditText) view.findViewById(R.id.login_phone);
        codeInput = (EditText) view.findViewById(R.id.register_code);
        // Expects the "phone" argument set by PhoneCheckCallback.
        phoneInput.setText(getArguments().getString("phone"));

        view.findViewById(R.id.phonenumber_next).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        interceptClicks(view);
        this.setTitle("注册");
        bindViews(view);
        initRequest();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phonenumber_next:
                if (!StringUtil.isPhoneNumberInput(phoneInput)) {
                    ToastUtil.showText("手机号码不正确");
                    return;
                } else {
                    accountRequest.getNameByLoginId(phoneInput.getText().toString());
                }
                break;
            default:
                break;
        }
    }
}
