/*
 * Builds the wealth tab that shows the user's name, login id, balance and bank card count, with
 * rows that open account screens after a login check. View creation registers an
 * AccountChangeListener with the shared BalanceManager, so each successful balance reply redraws
 * the user fields. It also starts a bank card lookup, and BankCardCountListener writes that result
 * into the card count view. onResume redraws from the session, repeats the card lookup and, when
 * logged in, requests a new balance unless the previous resume was within a second.
 */
package com.nb.mobile.nbpay.fortune;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.fortune.accountinfo.AccountInfoActivity;
import com.nb.mobile.nbpay.fortune.data.BalanceManager;
import com.nb.mobile.nbpay.fortune.finance.MyFinanceActivity;
import com.nb.mobile.nbpay.fortune.mybankcard.MyBankCardActivity;
import com.nb.mobile.nbpay.fortune.mymission.MyMissionActivity;
import com.nb.mobile.nbpay.fortune.mywallet.MyWalletActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.LoginGuard;

public class FortuneFragment extends BaseFragment implements OnClickListener {

	private BroadcastReceiver balanceReceiver = new FortuneReceiver(this);
	private TextView userNameView;
	private TextView userLoginIdView;
	private TextView balanceView;
	private AccountChangeListener responseListener;
	private AccountService accountRefresher;
	/**
	 * Package-private so BankCardCountListener can write the card count into it.
	 */
	TextView bankCardNumView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_fortune_main,
				container, false);
		// initViews runs before initBalance so the view fields that listener callbacks write to
		// are set before any request is sent.
		interceptClicks(rootView);
		setTitle("财富");
		hideBackButton();
		initViews(rootView);
		initBalance();
		return rootView;
	}

	/**
	 * Reads AccountManager and AccountSession rather than a response, which lets both onResume and
	 * AccountChangeListener call it; an empty name shows as two dashes.
	 */
	void refreshUserInfo() {
		String name = AccountManager.getUserName();
		if (TextUtils.isEmpty(name)) {
			name = "--";
		}
		userNameView.setText(name);
		userLoginIdView.setText(AccountSession.getInstance().getLoginId());
		balanceView.setText(AccountSession.getInstance().getBalance() + "牛币");
	}

	private void initViews(View rootView) {
		userNameView = (TextView) rootView.findViewById(R.id.user_name);
		userLoginIdView = (TextView) rootView.findViewById(R.id.user_loginId);
		balanceView = (TextView) rootView.findViewById(R.id.account_balance);
		bankCardNumView = (TextView) rootView.findViewById(R.id.bankcard_num);
		rootView.findViewById(R.id.account_info_layout)
				.setOnClickListener(this);
		rootView.findViewById(R.id.my_wallet_layout).setOnClickListener(this);
		rootView.findViewById(R.id.myBankCardLayout).setOnClickListener(this);
		rootView.findViewById(R.id.my_finance_record).setOnClickListener(this);
		rootView.findViewById(R.id.my_mission).setOnClickListener(this);
	}

	/**
	 * Registers with the singleton BalanceManager. onDestroyView() unregisters the same listener, so the two
	 * calls must stay paired.
	 */
	private void initBalance() {
		responseListener = new AccountChangeListener(this);
		BalanceManager.getInstance().registerObserver(responseListener);

		accountRefresher = new AccountService();
		accountRefresher.setCallback(new BankCardCountListener(this));
		accountRefresher.getBankcardInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each of the five rows opens its own activity only when LoginGuard.isLoggedIn passes for the
	 * host activity; otherwise this method starts nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.account_info_layout:
			if (LoginGuard.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), AccountInfoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_wallet_layout:
			if (LoginGuard.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), MyWalletActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.myBankCardLayout:
			if (LoginGuard.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), MyBankCardActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_finance_record:
			if (LoginGuard.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), MyFinanceActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_mission:
			if (LoginGuard.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), MyMissionActivity.class);
				startActivity(intent);
			}
			break;

		}
	}

	/**
	 * Static, so the throttle is shared across fragment instances; it starts at 0, so the first
	 * resume always passes the interval check.
	 */
	static long lastResumeTime;

	@Override
	public void onResume() {
		long curTime = System.currentTimeMillis();
		// Example: resumes at 10,000 ms and then 10,600 ms give an interval of 600, so the second
		// skips the balance request; the timestamp is updated even when the request is skipped.
		long interval = curTime - lastResumeTime;
		lastResumeTime = curTime;
		if (AccountSession.getInstance().isLoggedIn() && interval > 1000) {
			BalanceManager.getInstance().requestBalance();
		}
		refreshUserInfo();
		accountRefresher.getBankcardInfo();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		BalanceManager.getInstance().unregisterObserver(responseListener);
		super.onDestroyView();
	}
}
