/*
 * Entry screen of real-name authentication: the user must tick the agreement box before the auth
 * button moves on to RealNameWriteInfoFragment, and the agreement link opens
 * RealnameAgreementFragment. Both next screens go through the host BaseActivity's showFragment
 * with true as the second argument.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.ToastUtil;

public class RealnameNotAuthFragment extends BaseFragment implements
		OnClickListener {

	private Button authButton;
	private CheckBox checkBox;

	private void initViews(View rootView) {
		authButton = (Button) rootView.findViewById(R.id.quick_auth);
		authButton.setOnClickListener(this);
		rootView.findViewById(R.id.blue_treaty).setOnClickListener(this);
		checkBox = (CheckBox)rootView.findViewById(R.id.agree_protocol);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setTitleRes(R.string.settings_realname_auth);
		View rootView = inflater.inflate(R.layout.fragment_realname_notauth, container,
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
		case R.id.quick_auth:
			// With the box unticked, the button only shows a toast naming the agreement; the check
			// runs on each tap, so ticking it later and tapping again proceeds.
			if (!checkBox.isChecked()) {
				ToastUtil.showText("您没同意《星桥认证服务协议》");
			}else{
				RealNameWriteInfoFragment realNameWriteInfoFragment = new RealNameWriteInfoFragment();
				((BaseActivity) getActivity()).showFragment(realNameWriteInfoFragment, true);
			}
			break;
		case R.id.blue_treaty:
			// The agreement screen opens whatever the checkbox state.
			RealnameAgreementFragment fragment = new RealnameAgreementFragment();
			((BaseActivity) getActivity()).showFragment(fragment, true);
			break;
		}
	}
}
