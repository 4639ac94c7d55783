/*
 * Collects a credit card application form, checks it, and sends it through an AccountInfoRequest
 * whose replies go to CreditcardCallback. bindViews is called from onCreateView; it wires the two
 * buttons and creates that request, so it must run before any click. On submit, the user must be
 * logged in and the fields must pass validateInput. The values are then packed into a Bundle and
 * sent behind a progress dialog, which the callback dismisses. The hotline link opens a call
 * dialog instead.
 */
package com.nb.mobile.nbpay.business.creditcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.request.AccountInfoRequest;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.HotLineDialogFragment;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

//信用卡申请
public class CreditcardFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Form inputs are looked up once in bindViews and read on every submit, and onClick assumes
	 * they are already set.
	 */
	private EditText nameField, idCardField, amountField, mobileField,
			bankField, addressField, noteField;
	/**
	 * One request object is created per view and reused for every submission, with
	 * CreditcardCallback attached as its listener.
	 */
	private AccountInfoRequest request;

	public CreditcardFragment() {}
	
	private void bindViews(View view) {
		view.findViewById(R.id.credit_btn).setOnClickListener(this);
		view.findViewById(R.id.credit_txt_call).setOnClickListener(this);
		
		// 用request来保存
		request = new AccountInfoRequest();
		// The callback keeps this fragment so it can reach its activity when the reply arrives.
		request.setListener(new CreditcardCallback(this));
		nameField = (EditText) view.findViewById(R.id.editText031);
		idCardField = (EditText) view.findViewById(R.id.editText032);
		bankField = (EditText) view.findViewById(R.id.editText033);
		amountField = (EditText) view.findViewById(R.id.editText034);
		mobileField = (EditText) view.findViewById(R.id.editText035);
		addressField = (EditText) view.findViewById(R.id.editText036);
		noteField = (EditText) view.findViewById(R.id.editText037);
	}

	/**
	 * Stops at the first failing check. The phone number is checked first and has its own toast.
	 * noteField and addressField are not checked, so they may be sent empty.
	 */
	private boolean validateInput() {
		if (!StringUtil.isPhoneNumberInput(mobileField)) {
			ToastUtil.showText("手机号码不正确");
			return false;
		}

		if (!InputValidator.checkNotEmpty(nameField, "姓名")) {
			return false;
		}

		if (!InputValidator.checkNotEmpty(idCardField, "身份证")) {
			return false;
		}

		if (!InputValidator.checkNotEmpty(bankField, "发卡银行")) {
			return false;
		}

		if (!InputValidator.checkNotEmpty(amountField, "期望额度")) {
			return false;
		}

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_creditcard, container, false);
		interceptClicks(view);
		
		setTitle("申请信用卡");

		bindViews(view);

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.credit_btn:
			// The guard returns false when the user is not logged in, and then nothing is
			// validated or sent.
			if (!LoginGuard.isLoggedIn(getActivity())) {
				return;
			}

			if (!validateInput()) {
				return;
			}

			// The button is disabled only after the form passes, so a failed check leaves it
			// usable.
			ViewUtils.disableClickTemporarily(getView(), R.id.credit_btn);

			Bundle params = new Bundle();
			params.putString("name", nameField.getText().toString());
			params.putString("idcard", idCardField.getText().toString());
			params.putString("bank", bankField.getText().toString());
			// The expected credit limit from amountField is sent under the key account, not under
			// a key named for the amount.
			params.putString("account", amountField.getText().toString());
			params.putString("mobile", mobileField.getText().toString());
			params.putString("address", addressField.getText().toString());
			params.putString("note", noteField.getText().toString());
			// The call returns before the reply arrives, and the progress dialog shown next is
			// closed by CreditcardCallback.onResponse.
			this.request.saveBankInfo(params);
			ProgressDialogManager.getInstance().show(getActivity());
			break;
		case R.id.credit_txt_call:
			Bundle dialogArgs = new Bundle();
			dialogArgs.putString("content", ResourceUtil.getString(R.string.settingsrexianNumber));
			dialogArgs.putString("leftBtnTxt",
					ResourceUtil.getString(R.string.dialog_cancel));
			dialogArgs.putString("rightBtnTxt",
					ResourceUtil.getString(R.string.dialog_call));
			// The call action is attached after the dialog is shown, through a setter called on
			// the class, with a HotlineCallListener bound to this fragment.
			HotLineDialogFragment.show(getFragmentManager(), dialogArgs);
			HotLineDialogFragment.setRightListener(new HotlineCallListener(this));
			break;
		default:
			break;
		}
	}
}
