/*
 * Final screen of real-name authentication, whose finish button starts MainBaseActivity; that
 * button is the only view it listens to.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;

public class RealnameSuccessFragment extends BaseFragment implements
		OnClickListener {

	private Button finishButton;

	private void initViews(View rootView) {
		finishButton = (Button) rootView.findViewById(R.id.finish);
		finishButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the shared real-name title used by the other steps of the flow.
		setTitleRes(R.string.settings_realname_auth);
		View rootView = inflater.inflate(R.layout.fragment_realname_success, container,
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
		switch(v.getId()){
		case R.id.finish:
			// No flags or extras are set, and the host activity is not finished by this code.
			Intent intent = new Intent(getActivity(),MainBaseActivity.class);
			startActivity(intent);
			break;
		}
	}
}
