package com.nb.mobile.nbpay.ui.settings.about;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

/**
 * Hosts HelpCenterFragment, whose onActivityCreated sets the same title again.
 */
public class HelpCenterActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("帮助中心");
        super.addFragment(new HelpCenterFragment());
    }

}
