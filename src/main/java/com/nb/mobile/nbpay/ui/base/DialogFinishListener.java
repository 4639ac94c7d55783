/*
 * Button listener for BasePayActivity's payment result dialog; it dismisses the dialog, then
 * finishes that activity.
 */
package com.nb.mobile.nbpay.ui.base;

import android.content.DialogInterface;

class DialogFinishListener implements android.content.DialogInterface.OnClickListener {
	final BasePayActivity activity;

	DialogFinishListener(BasePayActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭当前活动
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
