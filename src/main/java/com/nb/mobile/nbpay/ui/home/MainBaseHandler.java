/*
 * Runs MainBaseActivity's deferred actions on its creating thread, chosen by message code: 3
 * checks the gesture lock, 0 re-arms back exit, 1 selects the home tab and 2 selects the order
 * tab.
 */
package com.nb.mobile.nbpay.ui.home;

import android.os.Handler;
import android.os.Message;

class MainBaseHandler extends Handler {
	
	final MainBaseActivity activity;
	

	MainBaseHandler(MainBaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
				activity.showGestureLockIfNeeded();
				break;
			case 0:
				activity.backExitArmed = true;
				break;
			case 1:
				activity.selectNewboomTab();
				break;
			case 2:
				activity.selectOrderTab();
				break;
			default:
				break;
		}
	}
}
