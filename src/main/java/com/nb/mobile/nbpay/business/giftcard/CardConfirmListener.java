package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Cancels the gift card loader's request when the progress dialog is dismissed. A null loader is
 * skipped.
 */
class CardConfirmListener implements OnDismissListener {
	final GiftcardConfirmFragment fragment;

	CardConfirmListener(GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		if(fragment.activity.getGiftcardLoader()!=null){
			fragment.activity.getGiftcardLoader().cancel();
		}
		
	}
}
