/*
 * Drives the resend-code countdown button. Each run takes one second off and reposts the task on
 * countdownHandler. The run after the counter reaches zero resets it to 60 and re-enables the
 * button. Starting from 60 the button shows 59s down to 0s, then the next run restores the resend
 * label.
 */
package com.nb.mobile.nbpay.pay;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

class CountdownTask implements Runnable {
    final PayFragment fragment;
    private int secondsLeft;

    CountdownTask(PayFragment fragment) {
        this.fragment = fragment;
        secondsLeft = 60;
    }

    @Override
    public void run() {
        if (secondsLeft == 0) { //倒计时完毕
            secondsLeft = 60;
            fragment.countdownButton.setText(ResourceUtil.getString(R.string.register_get_verify_code_again));
            ViewUtils.setButtonState(fragment.countdownButton, true);
        } else {
            secondsLeft--;
            fragment.countdownButton.setText(Integer.toString(secondsLeft) + "s");
            ViewUtils.setButtonState(fragment.countdownButton, false);
            fragment.countdownHandler.postDelayed(fragment.countdownTask, 1000);
        }
    }
}
