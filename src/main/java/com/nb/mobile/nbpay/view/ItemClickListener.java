/*
 * Row click listener that forwards its fixed index to the owner's item listener. It skips index -1
 * or an unset listener.
 */
package com.nb.mobile.nbpay.view;

import android.view.View;

 class ItemClickListener implements View.OnClickListener {
	final BottomListPopupWindow owner;
	private final int position;

	ItemClickListener(BottomListPopupWindow owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(this.position !=-1 && owner.itemClickListener != null){
			owner. itemClickListener.onItemClick(position);
		}
	}

}
