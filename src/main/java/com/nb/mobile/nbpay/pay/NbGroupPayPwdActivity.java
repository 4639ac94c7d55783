/*
 * Pay-base activity that, on creation, only shows a new PayFragment with an empty tag.
 */
package com.nb.mobile.nbpay.pay;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BasePayActivity;

public class NbGroupPayPwdActivity extends BasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new PayFragment(), "");
    }
}
