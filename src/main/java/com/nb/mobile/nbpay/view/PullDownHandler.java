/*
 * Handler that applies the owning PullDownView's pendingState through update when a message with
 * what 1 arrives. Other messages are ignored.
 */
package com.nb.mobile.nbpay.view;

import android.os.Handler;
import android.os.Message;

 class PullDownHandler extends Handler{
	final PullDownView owner;
	PullDownHandler(PullDownView owner){
		this.owner = owner;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.update(owner.pendingState);
			break;
		default:
			break;
		}
	}
}
