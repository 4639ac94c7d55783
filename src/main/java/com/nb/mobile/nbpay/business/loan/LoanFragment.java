/*
 * Collects a loan application form and submits it through an AccountInfoRequest, whose reply goes
 * to a LoanResultCallback bound to this fragment. Submitting passes three guards in turn: network,
 * then login, then field validation. Only when all three pass are the seven fields packed into a
 * Bundle and sent, the button briefly disabled and a progress dialog shown, which the callback
 * later dismisses. The call link opens a hotline dialog whose right button places a phone call.
 */
package com.nb.mobile.nbpay.business.loan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.request.AccountInfoRequest;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.HotLineDialogFragment;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.LoginGuard;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class LoanFragment extends BaseFragment implements OnClickListener {
	private AccountInfoRequest request;

	private EditText nameEdit;
	private EditText idCardEdit;
	private EditText accountEdit;
	private EditText termEdit;
	private EditText mobileEdit;
	private EditText addressEdit;
	private EditText noteEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loan, container, false);
		interceptClicks(view);
		setTitle("我要贷款");
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		view.findViewById(R.id.loan_btn).setOnClickListener(this);
		view.findViewById(R.id.loan_txt_call).setOnClickListener(this);
		// The request and its callback are created on each view inflation. The callback keeps this
		// fragment to leave the screen on success.
		request = new AccountInfoRequest();
		request.setListener(new LoanResultCallback(this));
		nameEdit = (EditText) view.findViewById(R.id.editText041);
		idCardEdit = (EditText) view.findViewById(R.id.editText042);
		accountEdit = (EditText) view.findViewById(R.id.editText043);
		termEdit = (EditText) view.findViewById(R.id.editText044);
		mobileEdit = (EditText) view.findViewById(R.id.editText045);
		addressEdit = (EditText) view.findViewById(R.id.editText046);
		noteEdit = (EditText) view.findViewById(R.id.editText047);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loan_btn:
			// Because of &&, validateInput, which toasts on failure, runs only for a logged-in
			// user and only after the network check passed.
			if (!DeviceInfo.isNetworkConnected(getActivity())) {
				ToastUtil.showResource(R.string.networkerror);
			} else if (LoginGuard.isLoggedIn(getActivity()) && validateInput()) {
				// Blocks repeat taps on the submit button while the request goes out.
				ViewUtils.disableClickTemporarily(getView(), R.id.loan_btn);
				Bundle params = new Bundle();
				params.putString("name", nameEdit.getText().toString());
				params.putString("idcard", idCardEdit.getText().toString());
				params.putString("account", accountEdit.getText().toString());
				params.putString("term", termEdit.getText().toString());
				params.putString("mobile", mobileEdit.getText().toString());
				params.putString("address", addressEdit.getText().toString());
				params.putString("note", noteEdit.getText().toString());
				request.saveAccountInfo(params);
				// Shown after sending. LoanResultCallback.onResponse dismisses it.
				ProgressDialogManager.getInstance().show(getActivity());
			}
			break;
		case R.id.loan_txt_call:
            Bundle bundle = new Bundle();
            // The dialog text uses settingsrexianNumber, while the number actually dialled comes
            // from settingsrexianNumber3.
            bundle.putString("content", ResourceUtil.getString(R.string.settingsrexianNumber));
            bundle.putString("leftBtnTxt", ResourceUtil.getString(R.string.dialog_cancel));
            bundle.putString("rightBtnTxt", ResourceUtil.getString(R.string.dialog_call));
            HotLineDialogFragment.show(getFragmentManager(), bundle);
            // Set through a static method of HotLineDialogFragment right after show. The listener
            // closes the dialog, then dials.
            HotLineDialogFragment.setRightListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    HotLineDialogFragment.dismissCurrent();
                    String number = getResources().getString(R.string.settingsrexianNumber3);
					// ACTION_CALL dials without user confirmation, and Android allows it only with
					// the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
					startActivity(callIntent);
                }
            });

			break;
		}
	}

	/**
	 * Stops at the first failing check, so at most one problem is reported per tap. The phone
	 * check toasts here, and the empty checks pass their label strings to InputValidator. Address
	 * and note are not checked, so they may be sent empty.
	 */
	private boolean validateInput() {
		boolean check = true;
		if (!StringUtil.isPhoneNumberInput(mobileEdit)) {
			ToastUtil.showText("手机号码不正确");
			check = false;
		} else if (!InputValidator.checkNotEmpty(nameEdit, "姓名")) {
			check = false;
		} else if (!InputValidator.checkNotEmpty(idCardEdit, "身份证")) {
			check = false;
		} else if (!InputValidator.checkNotEmpty(accountEdit, "借款金额")) {
			check = false;
		} else if (!InputValidator.checkNotEmpty(termEdit, "借款期限")) {
			check = false;
		}
		return check;
	}
}
