/*
 * Drives a 60-second resend countdown on the owner fragment's button. Each run either decrements
 * the count and reposts itself one second later through the owner's handler, or, at zero, resets
 * the count and re-enables the button.
 */
package com.nb.mobile.nbpay.account.loginregister;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

class CountdownTask implements Runnable {


    private int secondsLeft;
    final RegisterValidCodeFragment owner;


    CountdownTask(RegisterValidCodeFragment owner){
        this.owner = owner;
        secondsLeft = 60;
    }

    @Override
    public void run() {
        // At zero nothing is reposted, so the chain stops here until the task is posted again.
        if (secondsLeft == 0) {
            secondsLeft = 60;
            owner.countdownButton.setText(ResourceUtil.getString(R.string.register_get_verify_code_again));
            ViewUtils.setButtonState(owner.countdownButton, true);
        } else {
            // The count drops before it is shown, so the first run displays "59s".
            secondsLeft--;
            owner.countdownButton.setText(Integer.toString(secondsLeft) + "s");
            ViewUtils.setButtonState(owner.countdownButton, false);
            owner.handler.postDelayed(owner.countdownTask, 1000);
        }
    }
}
