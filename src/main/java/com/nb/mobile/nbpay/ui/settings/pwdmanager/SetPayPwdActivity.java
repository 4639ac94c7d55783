/*
 * Shows a newly created SetPayPwdFragment through BaseActivity.showFragment each time the activity
 * is created.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class SetPayPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new SetPayPwdFragment(), "");
    }

}
