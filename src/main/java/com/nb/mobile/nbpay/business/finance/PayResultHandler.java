/*
 * Handles payment results for FinanceCommitSuccessFragment by parsing the message's obj string.
 * For what 1, success opens TabOrderActivity, and failure shows a toast with the text that
 * statusMessages maps to the result status.
 */
package com.nb.mobile.nbpay.business.finance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.ui.home.TabOrderActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class PayResultHandler extends Handler {
	
	final FinanceCommitSuccessFragment fragment;
	
	PayResultHandler(FinanceCommitSuccessFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Parsing happens before the switch, so obj is parsed for every what value.
		PayResultParser payResult = new PayResultParser((String) msg.obj);
		payResult.parse();
		switch (msg.what) {
		case 1:
			if (payResult.isSuccess()) {
				Intent intent = new Intent(fragment.getActivity(), TabOrderActivity.class);
				fragment.startActivity(intent);
			} else {
				ToastUtil.showText((String) PayResultParser.statusMessages.get(payResult.getResultStatus()));
			}
			break;
		default:
			break;
		}
	}
	
}
