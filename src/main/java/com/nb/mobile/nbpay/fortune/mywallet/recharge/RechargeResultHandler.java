/*
 * Handles payment result messages for RechargeFillFragment by parsing each message's obj string
 * with PayResultParser. For what == 1, success finishes the owner's activity and failure shows the
 * text looked up in PayResultParser.statusMessages.
 */
package com.nb.mobile.nbpay.fortune.mywallet.recharge;

import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.util.ToastUtil;

class RechargeResultHandler extends Handler {
	
	final RechargeFillFragment owner;
	
	RechargeResultHandler(RechargeFillFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		PayResultParser resultParser = new PayResultParser((String) msg.obj);
		resultParser.parse();
		switch (msg.what) {
		// Parsing runs before the switch, so a message with any other what value is still parsed
		// and then ignored.
		case 1:
			if (resultParser.isSuccess()) {
				owner.getActivity().finish();
			} else {
				ToastUtil.showText((String) PayResultParser.statusMessages.get(resultParser.getResultStatus()));
			}
			break;
		default:
			break;
		}
	}
}
