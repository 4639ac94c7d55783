/*
 * Click listener that dismisses its BottomListPopupWindow. It is attached to the popup's whole
 * content view.
 */
package com.nb.mobile.nbpay.view;

import android.view.View;

 class DismissClickListener implements View.OnClickListener {
	final BottomListPopupWindow owner;

	DismissClickListener(BottomListPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
