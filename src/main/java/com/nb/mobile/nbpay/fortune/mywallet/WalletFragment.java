/*
 * Wallet home fragment. onCreateView inflates the layout and routes clicks on the balance,
 * recharge, transfer and withdraw areas to this fragment's onClick. onClick starts the matching
 * activity based on the tapped view's id. Coming back from any of those activities resumes this
 * fragment, so a balance they changed is shown again on return.
 */
package com.nb.mobile.nbpay.fortune.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.fortune.mywallet.recharge.RechargeActivity;
import com.nb.mobile.nbpay.fortune.mywallet.record.BalanceRecordActivity;
import com.nb.mobile.nbpay.fortune.mywallet.transfer.TransferActivity;
import com.nb.mobile.nbpay.fortune.mywallet.withdraw.WithdrawActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

/**
 * Wallet home page. Each of the four tiles opens its own activity, and the balance text is rebuilt
 * in onResume().
 */
public class WalletFragment extends BaseFragment implements View.OnClickListener{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitle("我的钱包");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView=inflater.inflate(R.layout.fragment_my_wallet, container,false);
		bindClickListeners(rootView);
		return rootView;
	}
	
	/**
	 * 绑定点击事件监听器
	 */
	private void bindClickListeners(View rootView){
		// All four areas share this fragment as their listener, and onClick tells them apart by
		// view id.
		rootView.findViewById(R.id.balance_click).setOnClickListener(this);
		rootView.findViewById(R.id.recharge_click).setOnClickListener(this);
		rootView.findViewById(R.id.transfer_click).setOnClickListener(this);
		rootView.findViewById(R.id.withdraw_click).setOnClickListener(this);
	}
	
	/**
	 * The activities are started with startActivity rather than for a result, so they deliver
	 * nothing here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}	

	@Override
	public void onClick(View view){
		// A view id other than the four tiles matches no case and does nothing.
		switch(view.getId()){
			case R.id.balance_click:
				// 前往交易记录
				Intent balanceRecordIntent=new Intent(getActivity(),BalanceRecordActivity.class);
				startActivity(balanceRecordIntent);
				break;
			case R.id.transfer_click:
				Intent transferIntent=new Intent(getActivity(),TransferActivity.class);
				startActivity(transferIntent);
				break;
			case R.id.recharge_click:
				Intent rechargeIntent=new Intent(getActivity(),RechargeActivity.class);
				startActivity(rechargeIntent);
				break;
			case R.id.withdraw_click:
				Intent withdrawIntent=new Intent(getActivity(),WithdrawActivity.class);
				// The last case needs no break because it ends the switch.
				startActivity(withdrawIntent);
		}
	}
	
	/**
	 * 刷新钱包余额
	 */
	@Override
	public void onResume() {
		// The balance is read from AccountSession on every call rather than stored in the
		// fragment.
		TextView balanceView=(TextView)getView().findViewById(R.id.wallet_balance);
		
		// This runs before super.onResume(). getView() is already set at this point because
		// onCreateView returned the root view.
		balanceView.setText(AccountSession.getInstance().getBalance()+"牛币");
		
		super.onResume();
	}
}
