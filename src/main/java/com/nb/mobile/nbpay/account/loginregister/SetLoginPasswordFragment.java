/*
 * Screen for choosing the login password during registration. onCreateView binds the two password
 * fields, the visibility checkbox and the next button, and wires each to a helper class that reads
 * and writes this fragment's package-private fields. The submit listener sets phone and
 * loginPassword before calling registerService, and the result callback reads them back and then
 * calls saveAccountInfo.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class SetLoginPasswordFragment extends BaseFragment implements View.OnClickListener {
    EditText passwordInput;
    EditText confirmPasswordInput;
    CheckBox showPasswordCheck;
    private Button nextButton;
    AccountService registerService;
    /**
     * Set by SubmitPasswordListener just before register is called, and copied into the session by
     * RegisterResultCallback when the reply arrives.
     */
    String loginPassword;
    String phone;

    private void initRegisterService(){
        registerService = new AccountService();
        registerService.setCallback(new RegisterResultCallback(this));
    }

    private void bindViews(View view){
        passwordInput = ((EditText) view.findViewById(R.id.set_login_password));
        confirmPasswordInput = ((EditText) view.findViewById(R.id.confirm_set_login_password));
        showPasswordCheck = ((CheckBox) view.findViewById(R.id.show_password));
        showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        nextButton = ((Button) view.findViewById(R.id.step_next));
        nextButton.setOnClickListener(new SubmitPasswordListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setloginpassword, container, false);
        interceptClicks(view);
        setTitle("设置登录密码");
        bindViews(view);
        // This runs before the view is returned, so registerService exists before any click can
        // reach SubmitPasswordListener.
        initRegisterService();
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Copies login id, password and user id from AccountSession into AccountStore and turns on
     * auto login. It relies on the session having been filled first.
     */
    final void saveAccountInfo()
    {
        AccountStore accountStore = new AccountStore(NbApp.getInstance());
        accountStore.setLoginId(AccountSession.getInstance().getLoginId());
        accountStore.setLoginPwd(AccountSession.getInstance().getLoginPwd());
        accountStore.setUserId(AccountSession.getInstance().getUserId());
        accountStore.setAutoLogin(true);
        // Either way the flag ends up true; the early return only skips rewriting it when it is
        // already set.
        if (accountStore.isFirstLogin()) {
            return;
        }
        accountStore.setFirstLogin(true);
    }

}
