/*
 * Screen that sets its title from a string resource and places a VersionFragment in its content
 * through the base activity's addFragment.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import android.os.Bundle;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class AboutusActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.settings_about_us);
        super.addFragment(new VersionFragment());
    }

}
