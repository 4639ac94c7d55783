/*
 * On a tap in the address selection dialog, hands the tapped ShippingAddress to the gift card
 * confirm fragment, then closes the dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.api.ShippingAddress;
import com.nb.mobile.nbpay.business.giftcard.GiftcardConfirmFragment;

class GiftCardItemListener implements AdapterView.OnItemClickListener {
	final SelectAddressDialogFragment fragment;

	GiftCardItemListener(SelectAddressDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Fragment f = fragment.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_GIFTCARD_CONFIRM");
		// If no fragment has that tag, the address is dropped but the dialog still closes.
		if (f != null) {
			((GiftcardConfirmFragment) f).setAddress((ShippingAddress) fragment.addresses.get(position));
		}
		SelectAddressDialogFragment.dismissCurrent();
	}
}
