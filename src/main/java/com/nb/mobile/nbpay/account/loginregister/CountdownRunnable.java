/*
 * Drives the resend countdown on ValidCodeFragment's button. It reschedules itself once a second
 * through the fragment's handler and countdownTask.
 */
package com.nb.mobile.nbpay.account.loginregister;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

class CountdownRunnable implements Runnable {

    private int remainingSeconds;
    final ValidCodeFragment fragment;

    CountdownRunnable(ValidCodeFragment fragment) {
        this.fragment = fragment;
        remainingSeconds = 60;
    }

    @Override
    public void run() {
        // Starting from 60, successive runs show 59s down to 0s, one second apart. The run after
        // 0s resets the count to 60, restores the resend text, re-enables the button and stops
        // rescheduling.
        if (remainingSeconds == 0) {
            remainingSeconds = 60;
            fragment.countdownButton.setText(ResourceUtil.getString(R.string.register_get_verify_code_again));
            ViewUtils.setButtonState(fragment.countdownButton, true);
        } else {
            remainingSeconds--;
            fragment.countdownButton.setText(new StringBuilder(Integer.toString(remainingSeconds)).append("s").toString());
            ViewUtils.setButtonState(fragment.countdownButton, false);
            fragment.handler.postDelayed(fragment.countdownTask, 1000);
        }
    }
}
