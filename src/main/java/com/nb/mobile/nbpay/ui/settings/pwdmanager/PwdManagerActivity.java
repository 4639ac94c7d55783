/*
 * Hosts a PwdManagerFragment and hands it the launching intent's extras, which may be null, as its
 * arguments.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class PwdManagerActivity extends BaseActivity {

    private PwdManagerFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = new PwdManagerFragment();
        Bundle args = getIntent().getExtras();
        contentFragment.setArguments(args);
        showFragment(contentFragment, "");
    }

}
