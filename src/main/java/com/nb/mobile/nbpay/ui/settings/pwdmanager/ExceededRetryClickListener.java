/*
 * Handles the delete button of the five-failures warning dialog: it removes the current gesture
 * user, then logs out and returns to the index screen through the verify listener's activity.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.view.View;

import com.nb.mobile.nbpay.gesture.GesturePwdSettings;

class ExceededRetryClickListener implements View.OnClickListener {

	final GestureVerifyListener verifyListener;

	ExceededRetryClickListener(GestureVerifyListener verifyListener) {
		this.verifyListener = verifyListener;
	}

	@Override
	public void onClick(View v) {
		GesturePwdSettings.getInstance().removeCurrentUser();
		verifyListener.activity.goToIndexAfterReset();
	}

}
