package com.nb.mobile.nbpay.business.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.util.ToastUtil;

/**
 * 自行办理支付Handler
 */
@SuppressLint("HandlerLeak")
class SelfPayHandler extends Handler {
	
	final SelfPayFragment fragment;
	
	SelfPayHandler(SelfPayFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a String; it is parsed before what is checked. Only what 1 acts: on
		// success the fragment starts TaskActivity, otherwise the matching
		// PayResultParser.statusMessages text is toasted.
		PayResultParser result = new PayResultParser((String) msg.obj);
		result.parse();
		switch (msg.what) {
		case 1:
			if (result.isSuccess()) {
				Intent intent = new Intent(fragment.getActivity(), TaskActivity.class);
				fragment.startActivity(intent);
			}else{
				ToastUtil.showText((String) PayResultParser.statusMessages.get(result.getResultStatus()));
			};
			break;
		default:
			break;
		}
	}

}
