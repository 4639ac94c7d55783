/*
 * Takes payment results as messages whose obj is the result string. For what 1 it opens
 * MainBaseActivity with the tab_order extra on success, or otherwise toasts the message stored for
 * the result status.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.business.payresult.PayResultParser;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class InvoicePayHandler extends Handler {
		private final InvoicePayFragment fragment;

		InvoicePayHandler(InvoicePayFragment fragment) {
			this.fragment = fragment;
		}

		public void handleMessage(Message msg) {
			// Parsing happens before the switch, so every message needs a String obj, even those
			// with other what values, which are then ignored.
			PayResultParser payResult = new PayResultParser((String) msg.obj);
			payResult.parse();
			switch (msg.what) {
			case 1:
				if (payResult.isSuccess()) {
					// 支付成功，跳转到订单列表页
					Intent orderListPage = new Intent(fragment.getActivity(), MainBaseActivity.class);
					orderListPage.putExtra("tab_order", "tab_order");
					fragment.startActivity(orderListPage);
				} else {
					ToastUtil.showText((String) PayResultParser.statusMessages.get(payResult.getResultStatus()));
				}
				break;
			}
		}
	}
