/*
 * Broadcast receiver tied to one FortuneFragment, which creates it as a field; onReceive ignores
 * every intent it gets.
 */
package com.nb.mobile.nbpay.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FortuneReceiver extends BroadcastReceiver {
	final FortuneFragment fragment;

	FortuneReceiver(FortuneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
