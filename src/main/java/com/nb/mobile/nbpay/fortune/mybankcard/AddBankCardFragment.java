/*
 * Form for binding a new bank card. The holder name is filled from AccountManager.getUserName(),
 * and the user enters a card number and ticks the protocol box. onCreateView builds the views and
 * then an AccountService with an AddBankCardCallback. The next button validates, shows the
 * progress dialog and submits the number and holder name; the callback later closes the dialog and
 * returns to the list. When this view is destroyed, the list fragment found by its tag restores
 * its own title and add button.
 */
package com.nb.mobile.nbpay.fortune.mybankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.base.BaseFragment;

/**
 * 添加银行卡界面
 * 
 */
public class AddBankCardFragment extends BaseFragment implements
		View.OnClickListener {

	private EditText cardNoInput;

	private TextView cardHolderText;
	private CheckBox agreeProtocolBox;
	private Button nextButton;

	/**
	 * Created in onCreateView after initViews. onClick uses it, so the next button only works once
	 * onCreateView has run.
	 */
	private AccountService bankCardService;

	/**
	 * 初始化银行卡服务
	 */
	private void initBankCardService() {
		bankCardService = new AccountService();
		bankCardService.setCallback(new AddBankCardCallback(this));
	}

	/**
	 * 初始化view
	 */
	private void initViews(View view) {
		nextButton = (Button) view.findViewById(R.id.step_next);
		nextButton.setOnClickListener(this);
		cardNoInput = (EditText) view.findViewById(R.id.card_no);
		cardHolderText = (TextView) view.findViewById(R.id.card_holder);
		// The holder name comes from the session, so the blank check in validateInput fails only
		// when that name is blank.
		cardHolderText.setText(AccountManager.getUserName());
		agreeProtocolBox = (CheckBox) view.findViewById(R.id.agree_protocol);
		view.findViewById(R.id.blue_treaty).setOnClickListener(this);
		view.findViewById(R.id.card_holder).setOnClickListener(this);
		((BaseActivity) getActivity()).hideRightButton();
	}

	/** 校验输入信息 */
	private boolean validateInput() {
		// Checks stop at the first failure, so only one toast appears. The order is protocol
		// agreement, then card number, then holder name.
		if (!agreeProtocolBox.isChecked()) {
			ToastUtil.showText("\u60a8\u6ca1\u540c\u610f\u300a\u725b\u90a6\u8ba4\u8bc1\u670d\u52a1\u534f\u8bae\u300b");
			return false;
		}
		if (StringUtil.isBlank(cardNoInput.getText().toString())) {
			ToastUtil.showText("\u94f6\u884c\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
			return false;
		}
		
		if(StringUtil.isBlank(cardHolderText.getText().toString())){
			ToastUtil.showText("\u6301\u5361\u4eba\u540d\u4e0d\u80fd\u4e3a\u7a7a");
			return false;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        setTitle("\u65b0\u589e\u94f6\u884c\u5361");
		View view = inflater.inflate(R.layout.fragment_add_bankcard, container,
				false);
		initViews(view);
		// The service is built after the views; both must exist before a click reaches onClick.
		initBankCardService();
		return view;
	}

	/**
	 * Empty override: any result delivered to this fragment is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the list page's title and add button, which this page replaced (initViews hides
		// the right button). findFragmentByTag yields null if the list is gone, hence the check.
		Fragment listFragment = getFragmentManager().findFragmentByTag(
				BankCardListFragment.TAG);
		if (listFragment != null)
			((BankCardListFragment) listFragment).showBankCardPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.step_next:
			if (!validateInput()) {
				return;
			}
			// The dialog is shown before the request is sent; AddBankCardCallback dismisses it
			// when the reply arrives.
			ProgressDialogFragment.showCancelable(getFragmentManager(), false);
			bankCardService.inputBankcardInfo(cardNoInput.getText().toString(), cardHolderText.getText().toString());
			break;
		case R.id.blue_treaty:
			// AgreementFragment sets its own title and sets another one when its view is
			// destroyed.
			AgreementFragment agreementFragment = new AgreementFragment();
			((BaseActivity) getActivity()).showFragment(
					agreementFragment, true);
			break;
		// Other ids do nothing, including the holder name view, whose clicks are also routed here.
		default:
		}
	}
}
