/*
 * Password reset screen: it collects the new password twice and lets ShowPasswordListener toggle
 * whether both fields are readable. Validation and sending are left to ResetNextClickListener, and
 * the result goes to ResetPasswordCallback. It expects "phone" and "smsCode" arguments from
 * ResetCodeCallback.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

/**
 * Description: 设置登录密码,重置
 * 确认
 */
public class ResetLoginPasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The inputs and accountRequest are package-private because the listeners and the callback
     * read them directly.
     */
    EditText passwordInput;
    EditText confirmPasswordInput;
    CheckBox showPasswordBox; // 显示密码

    private Button nextButton;

    AccountService accountRequest;

    public ResetLoginPasswordFragment() {
    }

    private void initRequest() {
        accountRequest = new AccountService();
        accountRequest.setCallback(new ResetPasswordCallback(this));
    }

    private void bindViews(View view) {
        passwordInput = (EditText) view.findViewById(R.id.set_login_password);
        confirmPasswordInput = (EditText) view.findViewById(R.id.confirm_set_login_password);
        showPasswordBox = (CheckBox) view.findViewById(R.id.show_password);
        showPasswordBox.setOnCheckedChangeListener(new ShowPasswordListener(this));
        nextButton = (Button) view.findViewById(R.id.step_next);
        nextButton.setOnClickListener(new ResetNextClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resetloginpassword, container, false);
        interceptClicks(view);
        this.setTitle("修改登录密码");
        bindViews(view);
        // initRequest runs after the views are bound. accountRequest is only used on a click,
        // which happens after this method returns.
        initRequest();
        return view;
    }

    @Override
    public void onClick(View view) {
    }
}
