/*
 * Screen that sets a fixed literal title and then hosts a PayOfflineFragment, added through the
 * base activity's addFragment.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class PayOfflineActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("线下支付");
        super.addFragment(new PayOfflineFragment());
    }

}
