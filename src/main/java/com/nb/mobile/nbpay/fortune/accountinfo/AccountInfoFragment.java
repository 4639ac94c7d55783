/*
 * Shows the user's name, login id and real-name authentication status, and routes taps on the QR
 * code row and the status text to further screens. Views are bound in onCreateView and
 * refreshUserInfo fills them on every onResume, so values changed on other screens appear on
 * return. The status code from AccountManager picks both the label shown and which activity a tap
 * on it opens.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ToastUtil;

public class AccountInfoFragment extends BaseFragment implements OnClickListener {

	/**
	 * Cast from getActivity in onCreateView, so hosting this fragment in any other activity
	 * throws; it serves as the Intent context.
	 */
	private AccountInfoActivity activity;
	private TextView userNameView;
	private TextView phoneView;
	private LinearLayout qrCodeLayout;
	private TextView authStatusView;

	private void refreshUserInfo() {
		String name = AccountManager.getUserName();
		if (TextUtils.isEmpty(name)) {
			name = "--";
		}
		userNameView.setText(name);
		phoneView.setText(AccountSession.getInstance().getLoginId());
		// Codes 0, 1 and 2 map to three status labels; any other value leaves the text as the
		// layout or the last refresh set it.
		switch (AccountManager.getRealAuthStatus()) {
		case 0:
			authStatusView.setText("未认证");
			break;
		case 1:
			authStatusView.setText("已认证");
			break;
		case 2:
			authStatusView.setText("认证中");
			break;
		default:
			break;
		}
	}

	private void initViews(View rootView) {
		userNameView = (TextView) rootView.findViewById(R.id.account_name);
		phoneView = (TextView) rootView.findViewById(R.id.account_phone);
		authStatusView = (TextView) rootView.findViewById(R.id.auth_status_txt);
		qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.qr_code);
		qrCodeLayout.setOnClickListener(this);
		authStatusView.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitleRes(R.string.settings_account_info);
		activity = (AccountInfoActivity) getActivity();
		View rootView = inflater.inflate(R.layout.fragment_account_info,
				container, false);
		initViews(rootView);
		initData();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Request code for the QR screen; onActivityResult reacts only to this code paired with result
	 * code 2.
	 */
	private final int requestCodeQr = 200;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCodeQr == requestCode && 2 == resultCode) {
			// Unlike refreshUserInfo, no dash placeholder is applied here.
			userNameView.setText(AccountManager.getUserName());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.qr_code:
			if (AccountSession.getInstance().isLoggedIn()) {
				intent = new Intent(activity, MyQRCodeActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showText("未登录，请先登录");
			}
			break;
		case R.id.auth_status_txt:
			// Status 0 opens the not-authenticated flow and 1 the authenticated details; 2 and any
			// other code open nothing.
			if (AccountManager.getRealAuthStatus() == 0) {
				intent = new Intent(activity, RealnameNotAuthActivity.class);
				startActivity(intent);
			} else if (AccountManager.getRealAuthStatus() == 1) {
				intent = new Intent(activity, RealnameAlreadyAuthActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		refreshUserInfo();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
