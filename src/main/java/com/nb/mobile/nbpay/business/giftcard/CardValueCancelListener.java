/*
 * Ties the gift card detail page's loading dialog to the loader owned by the hosting activity.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Runs when the loading dialog is dismissed and cancels the loader's request if a loader exists.
 */
class CardValueCancelListener implements OnDismissListener {
	final GiftcardDetailFragment fragment;

	CardValueCancelListener(GiftcardDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		// The loader is fetched from the activity twice, and the null check covers a dismiss
		// before any loader has been created.
		if (fragment.activity.getGiftcardLoader() != null) {
			fragment.activity.getGiftcardLoader().cancelRequests();
		}
	}
}
