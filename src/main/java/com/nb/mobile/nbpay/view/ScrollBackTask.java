/*
 * Timer step that pulls the header back toward its refresh offset by 5 per run, sending message 1
 * to the handler after each change. Once the offset is no longer between the refresh offset and
 * header height plus 50, it snaps to the refresh offset, may post the refresh start, and cancels.
 * Bit 8 cancels it at once.
 */
package com.nb.mobile.nbpay.view;

import java.util.TimerTask;

class ScrollBackTask extends TimerTask {
    final PullDownView owner;
    ScrollBackTask(PullDownView o){owner =o;}
    @Override
    public void run() {
        if ((owner.stateFlags & 8) == 8) {
            cancel();
        } else {
            owner.headerOffset=owner.headerOffset-5;
            if (owner.headerOffset > owner.refreshOffset && owner.headerOffset < owner.headerHeight + 50) {
                owner.handler.sendEmptyMessage(1);
            } else {
                owner.headerOffset = owner.refreshOffset;
                owner.handler.sendEmptyMessage(1);
                if (owner.pullEnabled && (owner.stateFlags & 1) != 1) {
                    owner.stateFlags |= 1;
                    owner.handler.post(new ScrollBackFinishRunnable(this));
                }
                cancel();
            }
        }
    }
}
