/*
 * Shows the user's bank cards as the first withdrawal step. Once the view exists, it finds the
 * list views and attaches the listener that opens the form for a tapped card. It then requests
 * card info with a BankInfoCallback that holds this fragment. Destroying the view cancels that
 * request and clears the adapter's items.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.fortune.mywallet.adapter.BankCardAdapter;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class BankCardListFragment extends BaseFragment {
	
	// The card list view
    ListView bankCardList;
    // The adapter
    BankCardAdapter bankCardAdapter;
    // shown when no bankCard yet
	TextView noBankCardView;
	
    private AccountService bankCardRequest;
    
    /**
     * A new service is made on each call; the field keeps it so onDestroyView can cancel it.
     */
    private void loadBankCards(){
        bankCardRequest = new AccountService();
        bankCardRequest.setCallback(new BankInfoCallback(this));
        bankCardRequest.getBankcardInfo();
    }
    
    private void bindViews(View view) {
		noBankCardView = (TextView)view.findViewById(R.id.tv_no_bind_bank_card);
        bankCardList = (ListView)view.findViewById(R.id.lv_my_bank_card);
        bankCardList.setOnItemClickListener(new BankCardItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_withdraw, container, false);
		interceptClicks(layout);
		setTitle("");
		
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
        loadBankCards();
	}
	
	@Override
	public void onDestroyView() {
		// Either field may be null here, for example when the view goes before loading ran or
		// before any adapter was set.
		if (bankCardRequest != null) {
			bankCardRequest.cancelRequests();
		}
		if (bankCardAdapter != null) {
			bankCardAdapter.clearItems();
		}
		super.onDestroyView();
	}
}
