package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Runs when the loading dialog is dismissed and cancels the loader's request if a loader exists.
 */
class DetailRefreshListener implements OnDismissListener {
	final GiftcardDetailFragment activityRef;

	DetailRefreshListener(GiftcardDetailFragment fragment) {
		activityRef = fragment;
	}

	@Override
	public void onDismiss() {
		if (activityRef.activity.getGiftcardLoader() != null) {
			activityRef.activity.getGiftcardLoader().register();
		}
	}
}
