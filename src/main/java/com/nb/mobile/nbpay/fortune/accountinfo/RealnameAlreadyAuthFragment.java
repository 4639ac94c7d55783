/*
 * Shows the verified user's name and ID card number, read once from AccountSession when the view
 * is created.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

public class RealnameAlreadyAuthFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Values are set only here, during onCreateView, so session changes made while this view
	 * exists show only once it is recreated.
	 */
	private void initViews(View rootView) {
		TextView realName = (TextView) rootView.findViewById(R.id.real_name);
		TextView realId = (TextView) rootView.findViewById(R.id.real_id);
		realName.setText(AccountSession.getInstance().getUserName());
		realId.setText(AccountSession.getInstance().getIdCardNo());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the same title resource as the other real-name screens.
		setTitleRes(R.string.settings_realname_auth);
		View rootView = inflater.inflate(R.layout.fragment_realname_alreadyauth, container,
				false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}
}
