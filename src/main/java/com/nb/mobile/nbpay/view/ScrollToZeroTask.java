/*
 * Timer step that lowers the header offset by 5 per run, sending message 1 each time. At 0 or
 * below it clamps to 0 and cancels; bit 8 of the state flags also cancels it.
 */
package com.nb.mobile.nbpay.view;

import java.util.TimerTask;

class ScrollToZeroTask extends TimerTask {
    final PullDownView owner;
    ScrollToZeroTask(PullDownView o){owner =o;}
    @Override
    public void run() {
        if ((owner.stateFlags & 8) == 8) {
            cancel();
        } else {
            owner.headerOffset=owner.headerOffset-5;
            if (owner.headerOffset > 0) {
                owner.handler.sendEmptyMessage(1);
            } else {
                owner.headerOffset = 0;
                owner.handler.sendEmptyMessage(1);
                cancel();
            }
        }
    }
}
