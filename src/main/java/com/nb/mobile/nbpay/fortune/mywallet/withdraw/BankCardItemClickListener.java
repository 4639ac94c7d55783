/*
 * Opens the withdrawal form for a tapped bank card. It reads the card's map at the tapped position
 * from the list fragment's adapter. It puts the card's id, its bank name and the result of
 * StringUtil.lastChars on the account number with 4 into a Bundle. It then shows a
 * WithdrawFillFragment with that Bundle on the hosting activity.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.StringUtil;

import java.util.Map;

/**
 * <p> When choosing a bank card, goto fill withdraw info page.
 *
 */
class BankCardItemClickListener	implements AdapterView.OnItemClickListener	{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Map<String, Object> map = fragment.bankCardAdapter.getMapItem(position);
        Bundle bundle = new Bundle();
        // String.valueOf turns a missing key into the text null instead of failing.
        bundle.putString("bankCardId", String.valueOf(map.get("id")));
        bundle.putString("bankName", String.valueOf(map.get("bankName")));
        StringBuffer buffer = new StringBuffer();
        buffer.append("");
        buffer.append(StringUtil.lastChars(String.valueOf(map.get("accountNo")), 4));
		bundle.putString("bankNo", buffer.toString());
		
        WithdrawFillFragment withdrawFillFragment = new WithdrawFillFragment();
        withdrawFillFragment.setArguments(bundle);
        ((BaseActivity)fragment.getActivity()).showFragment(withdrawFillFragment, true);
	}

	final BankCardListFragment fragment;

	BankCardItemClickListener(BankCardListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
