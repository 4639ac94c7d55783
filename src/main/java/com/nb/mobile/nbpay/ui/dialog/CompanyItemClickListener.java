/*
 * On a tap, reads the value of the tapped ValueInfo and passes it to the gift card detail fragment
 * found by tag. It then closes the company list dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.api.model.ValueInfo;
import com.nb.mobile.nbpay.business.giftcard.GiftcardDetailFragment;

class CompanyItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyListDialog dialog;

	CompanyItemClickListener(CompanyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		GiftcardDetailFragment f = (GiftcardDetailFragment) dialog.getFragmentManager()
				.findFragmentByTag("TAG_GIFTCARDDETAIL");
		// The fragment tagged TAG_GIFTCARDDETAIL must exist; otherwise this line fails.
		f.setCardValue(((ValueInfo) dialog.items.get(position)).getValue());
		CompanyListDialog.dismissCurrent();
	}
}
