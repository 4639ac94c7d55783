/*
 * Handles the re-logon button of the forget-gesture dialog shown by GestureLogonActivity: it
 * removes the current user's gesture setting, logs out to the index screen and closes the dialog.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.view.View;

import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.ui.dialog.HotLineDialogFragment;

class ForgetClickListener implements View.OnClickListener {

	final GestureLogonActivity activity;

	ForgetClickListener(GestureLogonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// GesturePwdSettings.removeCurrentUser() runs before the activity finishes. The dialog is dismissed
		// last.
		GesturePwdSettings.getInstance().removeCurrentUser();
		activity.goToIndexAfterReset();

		HotLineDialogFragment.dismissCurrent();
	}

}
