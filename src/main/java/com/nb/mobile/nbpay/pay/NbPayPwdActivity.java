/*
 * Plain base activity that shows a new PayPasswordFragment with an empty tag on creation.
 */
package com.nb.mobile.nbpay.pay;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class NbPayPwdActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new PayPasswordFragment(), "");
    }
}
