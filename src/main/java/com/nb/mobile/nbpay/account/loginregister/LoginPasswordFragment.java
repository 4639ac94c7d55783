/*
 * Second login screen: it receives the phone and display name from PhoneCheckCallback as arguments
 * and takes the password. Sending is left to LoginClickListener and navigation to
 * LoginResultCallback. The result observer is registered with the LoginManager singleton when the
 * view is created and removed when the view is destroyed, so results only reach a screen that
 * still has a view.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.LoginManager;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

/**
 * <p/>
 * 登录Fragment
 */
public class LoginPasswordFragment extends BaseFragment implements View.OnClickListener {

    EditText passwordInput;
    private Button loginButton;
    private TextView forgetPasswordText;

    private TextView nameText;

    private LoginResultCallback loginCallback;

    public LoginPasswordFragment() {
    }

    /**
     * Only subscribes to login results; the request itself is sent by LoginClickListener.
     */
    private void requestLogin() {
        loginCallback = new LoginResultCallback(this);
        LoginManager.getInstance().registerObserver(loginCallback);
    }

    private void bindViews(View view) {
        passwordInput = (EditText) view.findViewById(R.id.login_password);
        // 手机号一致后才显示密码。
        AccountStore store = new AccountStore(NbApp.getInstance());
        Bundle bundle = getArguments();
        if (null != bundle) {
            String phone = bundle.getString("phone");
            if (!TextUtils.isEmpty(phone)){
                // The stored password is filled in only when the stored login id equals the phone
                // passed in. A different or empty phone leaves the field blank.
                if (phone.equals(store.getLoginId())){
                    String lastLoginPwd = store.getLoginPwd();
                    passwordInput.setText(lastLoginPwd);
                }
            }
        }

        loginButton = (Button) view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgetPasswordText = (TextView) view.findViewById(R.id.forget_password);
        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));

        nameText = (TextView) view.findViewById(R.id.name);
        // Expects the "name" argument that PhoneCheckCallback puts next to "phone".
        nameText.setText(getArguments().getString("name"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        interceptClicks(view);
        this.setTitle("登录");
        bindViews(view);
        requestLogin();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the same callback instance that requestLogin added, so each created view adds
        // and removes exactly one observer.
        LoginManager.getInstance().unregisterObserver(loginCallback);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
    }
}
