/*
 * Runs a two-step balance payment for one trade order. The pay button checks the password through
 * AccountService; BalancePwdCallback then calls payWithBalance, which submits the order through
 * DepositCashierRequest, and BalancePayCallback finishes the activity on success. Each request
 * opens the shared progress overlay after it is sent, and both callbacks hide it. The order id and
 * amount are read from the activity's intent in onCreateView, so they are null before the view
 * exists.
 */
package com.nb.mobile.nbpay.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.bean.AccountInfo;
import com.nb.mobile.nbpay.business.request.DepositCashierRequest;
import com.nb.mobile.nbpay.pay.config.PayConfig;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.InputValidator;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

/**
 * Pays a whole trade order from the wallet balance (channel 10001). The pay password is checked
 * first; an SMS code is also sent when the amount reaches the SMS threshold, as in PayFragment.
 */
public class PayPasswordFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both come straight from the intent; needPayFen holds whole fen as digits and is parsed with
     * Long.valueOf below.
     */
    String tradeOrderId, needPayFen;
    private EditText pwdInput, smsCodeInput;
    private SmsCodeService smsSender;
    private AccountService pwdVerifier;
    private DepositCashierRequest balanceRequester;

    final void showLoading() {
        ProgressDialogManager.getInstance().show(getActivity());
    }

    final void hideLoading() {
        ProgressDialogManager.getInstance().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_pay, container, false);
        interceptClicks(view);
        setTitle("支付");

        // The requesters are made together with the view, and each is wired to a callback holding
        // this fragment.
        pwdVerifier = new AccountService();
        pwdVerifier.setCallback(new BalancePwdCallback(this));
        balanceRequester = new DepositCashierRequest();
        balanceRequester.setCallback(new BalancePayCallback(this));
        smsSender = new SmsCodeService();

        Intent it = getActivity().getIntent();
        // Same extra keys as PayFragment: "tradOrderId" and "needPayMoneyFen".
        tradeOrderId = it.getStringExtra("tradOrderId");
        needPayFen = it.getStringExtra("needPayMoneyFen");

        pwdInput = (EditText) view.findViewById(R.id.pay_password);
        smsCodeInput = (EditText) view.findViewById(R.id.valid_code);
        ((TextView) view.findViewById(R.id.pay_money)).setText(StringUtil.formatMoney(needPayFen) + "元");
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        view.findViewById(R.id.validcode_countdown_btn).setOnClickListener(this);

        // Example: with the threshold of 500000, an amount of 500000 fen shows the SMS field and
        // sends a code at once, while 499999 keeps the field hidden, and the payment then carries
        // whatever the hidden field holds.
        if (Long.valueOf(needPayFen) >= PayConfig.getInstance().getSmsThreshold()) {
            view.findViewById(R.id.sms_verify_code_layout).setVisibility(View.VISIBLE);
            TextView sendToPhoneText = (TextView) view.findViewById(R.id.validcode_sendto_phone);
            sendToPhoneText.setText("我们已发送短信校验码到" + AccountSession.getInstance().getLoginId());
            sendToPhoneText.setVisibility(View.VISIBLE);
            sendSmsCode();
        }
        return view;
    }

    /**
     * Also bound to the countdown button, so each press sends one more code to the login id.
     */
    private void sendSmsCode() {
        smsSender.sendSmsCode(AccountSession.getInstance().getLoginId(), "MSS-M-004", DeviceInfo.getDeviceId());
    }

    /**
     * Called once the server has accepted the pay password.
     */
    void payWithBalance() {
        // Builds the payment in an AccountInfo whose setters carry payment fields, as the trailing
        // notes say: the whole amount is paid from the wallet and the channel part is zero.
        AccountInfo payInfo = new AccountInfo();
        payInfo.setAccountName(tradeOrderId);//交易订单号
        payInfo.setAccountNo(needPayFen);//总金额
        payInfo.setBankName(needPayFen);//钱包支付金额
        payInfo.setBankCode("0");//渠道支付金额
        payInfo.setBranch("10001");//支付渠道
        payInfo.setCardType(pwdInput.getText().toString());//支付密码
        payInfo.setExpireDate(smsCodeInput.getText().toString());//验证码
        payInfo.setStatus(AccountSession.getInstance().getLoginId());//手机号码
        balanceRequester.submitPay(payInfo);
        showLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validcode_countdown_btn:
                sendSmsCode();
                break;
            case R.id.btn_pay:
                // An empty password stops here with no request and no overlay; the SMS code is
                // sent without any check here.
                if (InputValidator.checkNotEmpty(pwdInput, "支付密码")) {
                    pwdVerifier.validatePayPwd(pwdInput.getText().toString());
                    showLoading();
                }
                break;
            default:
                break;
        }
    }
}
