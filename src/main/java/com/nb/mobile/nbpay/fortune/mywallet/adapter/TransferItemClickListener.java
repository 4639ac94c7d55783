/*
 * Click handler for a transfer contact row. It builds a TransferHistoryFragment with the contact's
 * id, name and login name as arguments, then shows it through the adapter's BaseActivity.
 */
package com.nb.mobile.nbpay.fortune.mywallet.adapter;

import android.os.Bundle;
import android.view.View;

import com.nb.mobile.nbpay.fortune.mywallet.transfer.TransferHistoryFragment;

class TransferItemClickListener implements View.OnClickListener {
	final TransferAdapter adapter;

	/**
	 * 转账对象用户ID
	 */
	private final String userId;
	
	private final String userName;
	
	private final String loginName;

	TransferItemClickListener(TransferAdapter adapter,String userId,String userName,String loginName) {
		this.adapter=adapter;
		this.userId = userId;
		this.userName=userName;
		this.loginName=loginName;
	}


	@Override
	public void onClick(View v) {

        TransferHistoryFragment historyFragment = new TransferHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("transferUserId", userId);
        bundle.putString("transferUserName", userName);
        bundle.putString("transferUserLoginName", loginName);
        historyFragment.setArguments(bundle);
        
        // The arguments are set before showFragment, so the fragment can read them once it is
        // created.
        adapter.activity.showFragment(historyFragment,true);
	}

}
