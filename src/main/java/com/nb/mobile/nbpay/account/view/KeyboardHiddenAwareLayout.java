package com.nb.mobile.nbpay.account.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nb.mobile.nbpay.log.NbLog;

public class KeyboardHiddenAwareLayout extends RelativeLayout {
	private Handler handler;

	public KeyboardHiddenAwareLayout(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public KeyboardHiddenAwareLayout(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		NbLog.debugWithTag("devuser", "w = " + paramInt1 + ", h = " + paramInt2 + ", oldw = " + paramInt3 + ", oldh" + paramInt4);
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		if (paramInt4 == 0 || this.handler == null) {
			return;
		}
		if (paramInt2 < paramInt4) {
			this.handler.sendEmptyMessage(10005);
		}
		else {
			this.handler.sendEmptyMessage(10006);
		}
	}
}
