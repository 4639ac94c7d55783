/*
 * First login screen: the user enters a phone number, and PhoneNextClickListener checks it and
 * queries the account through phoneCheckRequest. PhoneCheckCallback then moves to the password or
 * registration screen. The phone field starts with the last stored login id.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

/**
 * <p/>
 * 登录Fragment
 */
public class LoginPhoneFragment extends BaseFragment implements View.OnClickListener {

    EditText phoneInput;
    AccountService phoneCheckRequest;
    /**
     * Set true once instance state is saved, and back to false on resume or when a new view is
     * bound. PhoneCheckCallback ignores responses while it is true, so no fragment is shown after
     * the state has been saved.
     */
    boolean isStarted;

    public LoginPhoneFragment() {
    }

    private void initRequest() {
        phoneCheckRequest = new AccountService();
        phoneCheckRequest.setCallback(new PhoneCheckCallback(this));
    }

    private void bindViews(View view) {
        isStarted=false;
        phoneInput = (EditText) view.findViewById(R.id.login_phone);

        // 最近登录的手机号，自动填上
        AccountStore store = new AccountStore(NbApp.getInstance());
        String lastLoginPhone = store.getLoginId();
        phoneInput.setText(lastLoginPhone);

        Button nextButton = (Button) view.findViewById(R.id.phonenumber_next);
        nextButton.setOnClickListener(new PhoneNextClickListener(LoginPhoneFragment.this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        interceptClicks(view);
        this.setTitle("示例钱包");
        bindViews(view);
        // Runs after bindViews, but the next-button listener only uses phoneCheckRequest on a
        // click, by which time it exists.
        initRequest();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        isStarted = true;
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        isStarted = false;
        super.onResume();
    }
}
