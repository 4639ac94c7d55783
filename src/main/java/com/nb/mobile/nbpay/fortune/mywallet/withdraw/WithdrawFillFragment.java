/*
 * Collects the amount and payment password for a withdrawal to the card chosen in the list. The
 * step-next tap checks that both fields are filled and that the amount is at least 3000 and no
 * more than the session balance. It then runs the same SMS check as the transfer screen before
 * sending CashAppealRequest, whose WithdrawFillCallback opens the success screen. The SMS dialog,
 * countdown and resend helpers read the package-private fields directly.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.fortune.mywallet.trade.CashAppealRequest;
import com.nb.mobile.nbpay.pay.config.PayConfig;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.ConfirmDialog;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

public class WithdrawFillFragment extends BaseFragment implements View.OnClickListener {
	
	private CashAppealRequest withdrawRequest;
	private Button nextButton;
	EditText amountEdit;
	private EditText pwdEdit;
	private EditText validCodeEdit;
	
	View smsLayout;
	ConfirmDialog smsDialog;
	SmsCodeService sendCodeRequest;
	
	Button countdownButton;
	/**
	 * Bound to the creating thread's looper, so countdown ticks run on that thread.
	 */
	protected Handler handler = new Handler();
	protected Runnable countdownTask = new WithdrawCountdownRunnable(
			WithdrawFillFragment.this);

	/**
	 * Needs arguments from the card list. bankName and bankNo fill the labels, and bankCardId is
	 * read later on submit.
	 */
	private void bindViews(View v){
		smsLayout = v.findViewById(R.id.sms_layout);
		validCodeEdit = (EditText) v.findViewById(R.id.valid_code);
		countdownButton = (Button) v.findViewById(R.id.validcode_countdown_btn);
		smsLayout.setVisibility(View.GONE);
		v.findViewById(R.id.validcode_countdown_btn).setOnClickListener(this);
		
        ((TextView)v.findViewById(R.id.bank_name)).setText(getArguments().getString("bankName"));
        ((TextView)v.findViewById(R.id.bank_no)).setText(getArguments().getString("bankNo"));
        // The label shows the raw balance followed by StringUtil.formatMoney of the same value.
        long balance = AccountSession.getInstance().getBalance();
        StringBuffer buffer = new StringBuffer();
        buffer.append("可转出余额：").append(balance).append("");
        String balanceText = buffer.append("").append(StringUtil.formatMoney(String.valueOf(balance))).append("").toString();
        ((TextView)v.findViewById(R.id.balance_rest)).setText(balanceText);
        nextButton = (Button) v.findViewById(R.id.step_next);
        amountEdit = (EditText) v.findViewById(R.id.withdraw_fill);
        pwdEdit = (EditText) v.findViewById(R.id.withdraw_pwd);
        nextButton.setOnClickListener(this);
        
        withdrawRequest = new CashAppealRequest();
        // The request is made with its callback once per view and reused for each submit.
        withdrawRequest.setCallback(new WithdrawFillCallback(this));
	}
	
	private boolean isFormFilled(){
		return InputValidator.checkNotEmpty(amountEdit, "")
				&& InputValidator.checkNotEmpty(pwdEdit, "");
	}
	
	/**
	 * Returns true when the code row is already visible or the amount is below the threshold.
	 * Otherwise it shows the dialog and returns false, which stops the submit.
	 */
	private boolean checkSmsVerification(String amount){
		boolean gotoNext = true;
		if (!smsLayout.isShown()) {
			long amountLong = Long.valueOf(amount); 
			if (amountLong >= PayConfig.getInstance().getSmsThreshold()) {
				if (smsDialog == null) {
					StringBuffer messageBuffer = new StringBuffer();
					messageBuffer.append("我们将发送验证码短信到这个号码：\n");
					messageBuffer.append(AccountSession.getInstance().getLoginId());
					smsDialog = new ConfirmDialog(getActivity(), "", messageBuffer.toString());
				}
				if (smsDialog.isShowing()) {
					smsDialog.dismiss();
				}
				smsDialog.setListener(new WithdrawDialogButtonsListener(this));
				smsDialog.show();
				gotoNext = false;
			} else {
				smsLayout.setVisibility(View.GONE);
			}
		}
		return gotoNext;
	}
	
	/**
	 * Empty text passes here because isFormFilled already rejects it. An amount of 2999 fails with
	 * a toast, while 3000 passes.
	 */
	private boolean validateAmount(){
		boolean pass = true;
		String amountText = amountEdit.getText().toString();
		if(!TextUtils.isEmpty(amountText)){
			long amount = Long.parseLong(amountText);
			if(amount < 3000){
				pass = false;
				ToastUtil.showText("");
			}
		}
		return pass;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_withdraw_fill, container, false);
		interceptClicks(layout);
		setTitle("");
		
		bindViews(layout);
		return layout;
	}
	
	@Override
	public void onDestroyView() {
		// The countdown reposts itself while it runs; it stops with the view it writes to.
		handler.removeCallbacks(countdownTask);
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.validcode_countdown_btn:
			// Relies on sendCodeRequest, which the dialog's resend listener assigns, then restarts
			// the countdown.
			sendCodeRequest.sendSmsCode(
					AccountSession.getInstance().getLoginId(), "",
					DeviceInfo.getDeviceId());
			handler.post(countdownTask);
			break;
			
		case R.id.step_next:
			if(isFormFilled()){
				if (validateAmount()) {
					String cardId = getArguments().getString("bankCardId");
					String amount = amountEdit.getText().toString();
					String pwd = pwdEdit.getText().toString();
					String loginId = AccountSession.getInstance().getLoginId();
					
					// With a balance of 5000, an amount of 6000 stops here before any SMS dialog
					// shows.
					if (Long.parseLong(amount) > AccountSession.getInstance().getBalance()) {
						ToastUtil.showText("转出金额超出可转出金额");
						return;
					}
					
					// The request goes out only after the SMS check passes; a false result leaves
					// the dialog to take over.
					if (checkSmsVerification(amountEdit.getText().toString())) {
						ViewUtils.disableClickTemporarily(getView(), R.id.step_next);
						withdrawRequest.cashAppeal(cardId, amount, loginId, pwd,
								validCodeEdit.getText().toString());
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
}
