/*
 * Checks each finished gesture on GestureLogonActivity. A match leaves through onBackPressed and
 * saves an encrypted failure count of "0". A mismatch raises the activity's wrongPwdCount and
 * clears the pattern after one second. It then shows the tries left, or from the fifth failure on,
 * a warning dialog whose delete button runs ExceededRetryClickListener.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.ui.dialog.WarnWithDelDialogFragment;
import com.nb.mobile.nbpay.crypto.PbeCrypto;
import com.nb.mobile.nbpay.view.gesture.GestureCallback;

class GestureVerifyListener implements GestureCallback {

	final GestureLogonActivity activity;

	GestureVerifyListener(GestureLogonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGestureComplete(String passwordString) {
		if (activity.gesturePasswordView.verifyPattern(passwordString)) {
			// 跳到相应的页面
			activity.onBackPressed();
			// 设置密码剩余次数为5次
			try {
				GesturePwdSettings.getInstance().setInputErrorTimes(PbeCrypto.encrypt("0"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.wrongPwdCount++;
			activity.gesturePasswordView.clearPatternDelayed(1000);

			// 如果手势密码错误次数少于5次
			if (activity.wrongPwdCount < 5) {
				activity.promptTextView.setTextColor(activity.getResources()
						.getColor(R.color.lightwhite));
				activity.promptTextView.setText(activity.getString(
						R.string.wrongPwdYouCanTryAgain,
						String.valueOf(5 - activity.wrongPwdCount)));
				activity.promptTextView
						.setBackgroundResource(R.drawable.gesture_bg_info);
				// 保存密码错误次数
				try {
					GesturePwdSettings.getInstance().setInputErrorTimes(
							PbeCrypto.encrypt(String
									.valueOf(activity.wrongPwdCount)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				WarnWithDelDialogFragment
						.setDeleteListener(new ExceededRetryClickListener(this));
				WarnWithDelDialogFragment
						.show(activity.getSupportFragmentManager(),
								activity.getString(R.string.youHaveTriedFiveTimesPleaseReLogon),
								false);
			}
		}
	}

}
