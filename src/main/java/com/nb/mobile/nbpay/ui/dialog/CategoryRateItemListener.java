/*
 * On a tap, finds the gift card confirm fragment by tag, passes it the tapped entry as a
 * CategoryInfo and closes the rate list dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.category.CategoryInfo;
import com.nb.mobile.nbpay.business.giftcard.GiftcardConfirmFragment;

class CategoryRateItemListener implements AdapterView.OnItemClickListener {
	final CategoryRateListDialog dialog;

	CategoryRateItemListener(CategoryRateListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		GiftcardConfirmFragment giftcardConfirmFragment = (GiftcardConfirmFragment) dialog
				.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_GIFTCARD_CONFIRM");
		// Requires that fragment to be present; without it this call fails before dismissCurrent
		// runs.
		giftcardConfirmFragment
				.setCategory((CategoryInfo) dialog.items.get(position));
		CategoryRateListDialog.dismissCurrent();
	}
}
