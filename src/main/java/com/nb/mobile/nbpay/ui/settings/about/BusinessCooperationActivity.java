/*
 * Screen that sets a fixed literal title and then hosts a BusinessCooperationFragment, added
 * through the base activity's addFragment.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class BusinessCooperationActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商务合作");
        super.addFragment(new BusinessCooperationFragment());
    }

}
