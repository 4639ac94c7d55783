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

	private EditText nameField, idCardField, amountField, mobileField,
			bankField, addressField, noteField;
	private AccountInfoRequest request;

	public CreditcardFragment() {}
	
	/**
	 * A new AccountInfoRequest and callback are made each time the view is created, so replies go
	 * to the current fragment.
	 */
	private void bindViews(View view) {
		view.findViewById(R.id.credit_btn).setOnClickListener(this);
		view.findViewById(R.id.credit_txt_call).setOnClickListener(this);
		
		// 用request来保存
		request = new AccountInfoRequest();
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
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(R.layout.fragment_creditcard, paramViewGroup, false);
		interceptClicks(localView);
		
		setTitle("申请信用卡");

		bindViews(localView);

		return localView;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.credit_btn:
			// Login is checked before the form, so a logged-out user gets no validation message.
			if (!LoginGuard.isLoggedIn(getActivity())) {
				return;
			}

			if (!validateInput()) {
				return;
			}

			// Reached only after both checks pass.
			ViewUtils.disableClickTemporarily(getView(), R.id.credit_btn);

			Bundle localBundle = new Bundle();
			localBundle.putString("name", nameField.getText().toString());
			localBundle.putString("idcard", idCardField.getText().toString());
			localBundle.putString("bank", bankField.getText().toString());
			localBundle.putString("account", amountField.getText().toString());
			localBundle.putString("mobile", mobileField.getText().toString());
			localBundle.putString("address", addressField.getText().toString());
			localBundle.putString("note", noteField.getText().toString());
			this.request.saveBankInfo(localBundle);
			// CreditcardCallback closes this dialog on every reply, including a null one.
			ProgressDialogManager.getInstance().show(getActivity());
			break;
		case R.id.credit_txt_call:
			Bundle localBundle1 = new Bundle();
			localBundle1.putString("content", ResourceUtil.getString2(R.string.settingsrexianNumber));
			localBundle1.putString("leftBtnTxt",
					ResourceUtil.getString2(R.string.dialog_cancel));
			localBundle1.putString("rightBtnTxt",
					ResourceUtil.getString2(R.string.dialog_call));
			HotLineDialogFragment.show(getFragmentManager(), localBundle1);
			// The listener is set after show and is replaced on every tap.
			HotLineDialogFragment.setRightListener(new HotlineCallListener(this));
			break;
		default:
			break;
		}
	}
}
