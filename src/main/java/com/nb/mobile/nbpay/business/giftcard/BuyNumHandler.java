/*
 * Steps the quantity field of GiftcardDetailFragment for messages posted by the hold threads. What
 * 1 runs NumberInput.adjustNumber with "-", and what 2 runs it with "+" unless the text is exactly
 * 99999; any other code changes nothing.
 */
package com.nb.mobile.nbpay.business.giftcard;

import android.os.Handler;
import android.os.Message;

import com.nb.mobile.nbpay.util.ui.NumberInput;

class BuyNumHandler extends Handler {
	final GiftcardDetailFragment fragment;

	BuyNumHandler(GiftcardDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.buyNumEdit.setText(NumberInput.adjustNumber(fragment.buyNumEdit, "-"));
			break;
		case 2:
			String buyNum = fragment.buyNumEdit.getText().toString();
			if (!buyNum.equals("99999")) {
				fragment.buyNumEdit.setText(NumberInput.adjustNumber(fragment.buyNumEdit, "+"));
			}
			break;
		}
	}
}
