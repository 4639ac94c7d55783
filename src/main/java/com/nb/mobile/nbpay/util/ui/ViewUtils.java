/*
 * Two view helpers: a two-second click lock that ClickReenabler undoes, and a button toggle that
 * also swaps the text color.
 */
package com.nb.mobile.nbpay.util.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;

public class ViewUtils {
	// Makes the child view unclickable for two seconds.
	public static void disableClickTemporarily(View parent, int viewId) {
		View target = parent.findViewById(viewId);
		if (target != null) {
			target.setClickable(false);
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, normally the UI thread, which is also where the re-enable runs.
			Handler handler = new Handler();
			ClickReenabler reenabler = new ClickReenabler(target);
			handler.postDelayed(reenabler, 2000L);
		}
	}

	public static void setButtonState(Button button, boolean enable) {
		button.setEnabled(enable);
		if (enable) {
			button.setTextColor(ResourceUtil.getColor(R.color.sdk_colorWhite));
		} else {
			button.setTextColor(ResourceUtil.getColor(R.color.sdk_colorGray));
		}
	}
}
