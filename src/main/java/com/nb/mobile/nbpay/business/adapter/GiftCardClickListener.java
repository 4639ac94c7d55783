/*
 * Holds the strings a gift card row was bound with and, on click, puts them into a Bundle for a
 * GiftcardDetailFragment. That fragment replaces the current one under the tag TAG_GIFTCARDDETAIL.
 */
package com.nb.mobile.nbpay.business.adapter;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.business.giftcard.GiftcardDetailFragment;

class GiftCardClickListener implements View.OnClickListener {

	final GiftCardAdapter adapter;

    GiftCardClickListener(GiftCardAdapter adapter,String cardName, String cardDiscount, String cardValue, String cardId,String info,String invoiceDiscount) {
        this.adapter = adapter;
        this.cardName = cardName;
        this.cardDiscount = cardDiscount;
        this.cardValue = cardValue;
        this.cardId = cardId;
		this.info = info;
		this.invoiceDiscount = invoiceDiscount;
    }

    private final String cardName;
	/**
	 * Receives the unformatted discount from the adapter, while cardValue is already the formatted
	 * range text.
	 */
	private final String cardDiscount;
	private final String cardValue;
	private final String cardId;
	private final String info;
	private final String invoiceDiscount;

	@Override
	public void onClick(View v) {
		Bundle arg = new Bundle();
		arg.putString("cardName", cardName);
		arg.putString("cardDiscount", cardDiscount);
		arg.putString("cardValue", cardValue);
		arg.putString("cardId", cardId);
		arg.putString("info", info);
		arg.putString("invoiceDiscount", invoiceDiscount);
		GiftcardDetailFragment detailFragment = new GiftcardDetailFragment();
		detailFragment.setArguments(arg);
		// Uses the adapter's package-visible activity, so the adapter must have been built with a
		// BaseActivity.
		adapter.activity.replaceFragment(detailFragment, "TAG_GIFTCARDDETAIL", true);
	}

}
