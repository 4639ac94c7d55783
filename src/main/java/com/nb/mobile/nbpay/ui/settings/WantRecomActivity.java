/*
 * Hosts WantRecomFragment as its only content, added through BaseActivity.addFragment after the
 * normal onCreate setup.
 */
package com.nb.mobile.nbpay.ui.settings;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class WantRecomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addFragment(new WantRecomFragment());
    }

}
