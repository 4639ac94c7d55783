/*
 * Click handler for the warning dialog shown to unverified users; it opens the account info
 * screen.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.content.Intent;
import android.view.View;

import com.nb.mobile.nbpay.fortune.accountinfo.AccountInfoActivity;

class AccountInfoClickListener implements View.OnClickListener {

	final BankCardListFragment fragment;
	
	AccountInfoClickListener(BankCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),AccountInfoActivity.class);
		fragment.startActivity(intent);
		// The host activity is finished after starting the new one, so Back will not return to the
		// card pages.
		fragment.getActivity().finish();
	}
}
