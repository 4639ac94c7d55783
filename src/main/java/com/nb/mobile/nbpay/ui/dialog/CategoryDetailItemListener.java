/*
 * Handles a tap in the product list dialog. It looks up the gift card confirm fragment by tag,
 * passes it the tapped item as a ValueHolder, then closes the dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.category.ValueHolder;
import com.nb.mobile.nbpay.business.giftcard.GiftcardConfirmFragment;

class CategoryDetailItemListener implements AdapterView.OnItemClickListener {
	final CategoryDetailListDialog dialog;

	CategoryDetailItemListener(CategoryDetailListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Assumes a GiftcardConfirmFragment is registered under this tag; if none is found,
		// setInvoiceDetail is called on null.
		GiftcardConfirmFragment giftcardConfirmFragment = (GiftcardConfirmFragment) dialog
				.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_GIFTCARD_CONFIRM");
		// The position indexes the dialog's own items list, the same list onCreate loaded into the
		// adapter, so both orders match.
		giftcardConfirmFragment.setInvoiceDetail((ValueHolder) dialog.items
				.get(position));
		CategoryDetailListDialog.dismissCurrent();
	}
}
