/*
 * Dismiss hook for the gift card confirm page's progress dialog.
 */
package com.nb.mobile.nbpay.business.giftcard;

import com.nb.mobile.nbpay.view.overlay.OnDismissListener;

/**
 * Cancels the requests the progress dialog waits for (category rates and the address re-query)
 * when the dialog is cancelled. A null request is skipped.
 */
class ConfirmCancelListener implements OnDismissListener {
	final GiftcardConfirmFragment fragment;

	ConfirmCancelListener(GiftcardConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		// Each request is null until it is created and is checked on its own, so one can be
		// cancelled while the other does not exist yet.
		if(fragment.mInvoiceRequest!=null){
			fragment.mInvoiceRequest.cancelRequests();
		}
		if(fragment.mChooseAddressManager!=null){
			fragment.mChooseAddressManager.cancelRequests();
		}
		
	}
}
