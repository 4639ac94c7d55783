/*
 * Relative layout that reports height changes to its handler: message 10005 when the layout
 * shrinks and 10006 when it grows or keeps its height.
 */
package com.nb.mobile.nbpay.account.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nb.mobile.nbpay.log.NbLog;

public class KeyboardHiddenAwareLayout extends RelativeLayout {
	private Handler handler;

	public KeyboardHiddenAwareLayout(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public KeyboardHiddenAwareLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		NbLog.debugWithTag("devuser", "w = " + w + ", h = " + h + ", oldw = " + oldw + ", oldh" + oldh);
		super.onSizeChanged(w, h, oldw, oldh);
		// An old height of zero marks the first layout pass, which is not reported. Without a
		// handler there is no one to send the message to.
		if (oldh == 0 || this.handler == null) {
			return;
		}
		// For example, a drop from 1800 to 1000 sends 10005, and a rise back to 1800 sends 10006.
		if (h < oldh) {
			this.handler.sendEmptyMessage(10005);
		}
		else {
			this.handler.sendEmptyMessage(10006);
		}
	}
}
