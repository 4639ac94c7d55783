/*
 * Lets the user transfer money to another account. A tap on the transfer button copies the form
 * into fields and validates them. It then either looks the payee up by account, with
 * TransferCheckCallback later calling doTransfer, or calls doTransfer directly when a payee id is
 * already known. doTransfer sends TransferRequest only once checkSmsVerification passes; at or
 * above the SMS threshold the first tap shows a dialog instead, and the user taps again after
 * entering the code. The helper classes read and write the package-private fields directly.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.fortune.mywallet.trade.TransferRequest;
import com.nb.mobile.nbpay.fortune.mywallet.trade.UserInfoRequest;
import com.nb.mobile.nbpay.pay.config.PayConfig;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.ui.dialog.ConfirmDialog;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class TransferToAccountFragment extends BaseFragment implements View.OnClickListener{
	
    private TransferCheckCallback transferCheckCallback;
	private UserInfoRequest transferCheckRequest;
	private TransferResultCallback transferCallback;
	private TransferRequest transferRequest;
	
	View smsLayout;
	ConfirmDialog smsDialog;
	SmsCodeService sendCodeRequest;
	
	Button countdownButton;
	private EditText validCodeEdit;
	/**
	 * Bound to the creating thread's looper; countdownTask reposts itself through it.
	 */
	protected Handler handler = new Handler();
	protected Runnable countdownTask = new CountdownRunnable(
			TransferToAccountFragment.this);

	private EditText accountEdit;
	private EditText amountEdit;
	private EditText nameEdit;
	private EditText pwdEdit;
	/**
	 * When the screen opens for a known payee, account and userId come from the arguments, which
	 * lets the first tap skip the lookup.
	 */
	private String account;
	private String amount;
	private String name;
	private String password;
	private String userId;
    
	/**
	 * Both requests and their callbacks are made once per view and reused on every tap.
	 */
	private void initRequests(){
        transferCallback = new TransferResultCallback(this);
        transferRequest = new TransferRequest();
        transferRequest.setCallback(transferCallback);
        
        transferCheckCallback = new TransferCheckCallback(this);
        transferCheckRequest = new UserInfoRequest();
        transferCheckRequest.setCallback(transferCheckCallback);
	}
	
	/**
	 * The code row starts hidden and is only shown by the dialog's resend listener.
	 */
	private void bindViews(View view){
		smsLayout = view.findViewById(R.id.sms_layout);
		validCodeEdit = (EditText) view.findViewById(R.id.valid_code);
		countdownButton = (Button) view.findViewById(R.id.validcode_countdown_btn);
		smsLayout.setVisibility(View.GONE);
		view.findViewById(R.id.validcode_countdown_btn).setOnClickListener(this);
		view.findViewById(R.id.tranfer_nb_btn).setOnClickListener(this);
		accountEdit = (EditText) view.findViewById(R.id.transfer_nb_account);
		amountEdit = (EditText) view.findViewById(R.id.transfer_nb_balance);
		nameEdit = (EditText) view.findViewById(R.id.transfer_nb_name);
		pwdEdit = (EditText) view.findViewById(R.id.transfer_nb_pwd);
		
		if(getArguments() != null){
			accountEdit.setText(getArguments().getString("transferUserLoginName"));
			nameEdit.setText(getArguments().getString("transferUserName"));
			userId = getArguments().getString("transferUserId");
			account = getArguments().getString("transferUserLoginName");
		}
	}
	
	/**
	 * Returns true when the transfer may proceed. Once the code row is visible, nothing is
	 * checked. Otherwise an amount at or above the threshold shows the dialog and returns false.
	 * With a threshold of 500, an amount of 800 stops here, while 200 hides the row and passes.
	 */
	private boolean checkSmsVerification(String amount){
		boolean gotoNext = true;
		if (!smsLayout.isShown()) {
			long amountLong = Long.valueOf(amount); 
			if (amountLong >= PayConfig.getInstance().getSmsThreshold()) {
				// Built once and reused; only its listener is replaced on each show.
				if (smsDialog == null) {
					StringBuffer messageBuffer = new StringBuffer();
					messageBuffer.append("我们将发送验证码短信到这个号码：\n");
					messageBuffer.append(AccountSession.getInstance().getLoginId());
					smsDialog = new ConfirmDialog(getActivity(), "", messageBuffer.toString());
				}
				if (smsDialog.isShowing()) {
					smsDialog.dismiss();
				}
				smsDialog.setListener(new DialogButtonsListener(this));
				smsDialog.show();
				gotoNext = false;
			} else {
				smsLayout.setVisibility(View.GONE);
			}
		}
		return gotoNext;
	}
	
	private void readInputs(){
		// The stored userId belongs to the account it was given or looked up with; an edited
		// account is looked up again.
		if (!accountEdit.getText().toString().equals(account)) {
			userId = null;
		}
		account = accountEdit.getText().toString();
		amount = amountEdit.getText().toString();
		name = nameEdit.getText().toString();
		password = pwdEdit.getText().toString();
	}
	
	/**
	 * Needs account, amount, name and password already set by readInputs. The code field is sent
	 * as typed, so it is empty when the amount is below the threshold.
	 */
	void doTransfer(String userId){
		this.userId = userId;
		
		if (checkSmsVerification(amount)) {
			transferRequest.transferAccount(account, amount, this.userId, name, password, 
					validCodeEdit.getText().toString(), 
					AccountSession.getInstance().getLoginId());
			ProgressDialogManager.getInstance().show(getActivity());
		}
	}
	
	/**
	 * Checks run in order and only the first failure is shown. The amount must parse as a whole
	 * number of at least 1, so 0 fails, and the login id may not equal the typed account.
	 */
	private boolean validateInput(){
		boolean pass = false;
		if(TextUtils.isEmpty(account)){
			ToastUtil.showText("账户不能为空");
		} else if(TextUtils.isEmpty(amount)){
			ToastUtil.showText("金额不能为空");
		} else if(Long.parseLong(amount) < 1) {
			ToastUtil.showText("金额不能少于1");
		} else if(TextUtils.isEmpty(password)) {
			ToastUtil.showText("密码不能为空");
		} else {
			String loginName = AccountSession.getInstance().getLoginId(); 
			if (!TextUtils.isEmpty(loginName) && loginName.equals(accountEdit.getText().toString())) {
				ToastUtil.showText("不能转给自己");
			} else {
				pass = true;
			}
		}
		return pass;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_transfer_to_account,
				container, false);
		interceptClicks(layout);
		this.setTitle("");
		
		bindViews(layout);
		initRequests();
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.validcode_countdown_btn:
			// Uses the service assigned by the dialog's resend listener, then restarts the
			// countdown.
			sendCodeRequest
					.sendSmsCode(AccountSession.getInstance().getLoginId(), "", DeviceInfo.getDeviceId());
			handler.post(countdownTask);
			break;
		case R.id.tranfer_nb_btn:
			readInputs();
			if(validateInput()){
				// An empty id means the account was typed or edited, so the payee is looked up
				// first.
				if(TextUtils.isEmpty(userId)){
					transferCheckRequest.queryUserInfo(account);
					ProgressDialogManager.getInstance().show(getActivity());
				} else {
					doTransfer(userId);
				}
			}
			break;

		default:
			break;
		}
	}
}
