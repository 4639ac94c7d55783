/*
 * Starts the login flow by showing LoginPhoneFragment.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

/**
 * <p/>
 * Description: 首页
 */
public class IndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginPhoneFragment fragment = new LoginPhoneFragment();
        // Intent extras become the fragment's arguments only when present, so a plain launch
        // leaves the fragment without arguments.
        if (null != getIntent() && null != getIntent().getExtras()) {
            fragment.setArguments(getIntent().getExtras());
        }
        showFragment(fragment, "");
    }
}
