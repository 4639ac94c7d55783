/*
 * Screen that sets its title from a string resource and hosts a UserFeedbackFragment, added
 * through the base activity's addFragment.
 */
package com.nb.mobile.nbpay.ui.settings.about;

import android.os.Bundle;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class UserFeedbackActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.about_user_feedback);
        super.addFragment(new UserFeedbackFragment());
    }

}
