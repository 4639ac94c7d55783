/*
 * Password reset SMS step: when its view is created it sends a code to the phone passed in and
 * starts the resend countdown. It validates the typed code when the next button is pressed. It
 * uses two SmsCodeService instances: one sends, reporting to SendCodeCallback, and one validates,
 * reporting to ResetCodeCallback. It shares countdownButton, handler, countdownTask, phone and
 * code with those helpers.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.ui.base.BaseFragment;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

public class ValidCodeFragment extends BaseFragment implements View.OnClickListener {

    Button countdownButton;
    private TextView sendToPhoneText;
    private SmsCodeService smsRequest;
    private SmsCodeService verifyRequest;
    /**
     * 输入框，验证码
     */
    private EditText codeInput;

    public ValidCodeFragment() {
    }

    /**
     * phone is set from the arguments in bindViews. code holds the last submitted entry so
     * ResetCodeCallback can pass it on.
     */
    String phone;
    String code;

    private void requestSmsCode() {
        smsRequest.sendSmsCode(phone, "MSS-M-002", DeviceInfo.getDeviceId());
    }

    /**
     * Both are created with the fragment. CountdownRunnable reposts countdownTask through handler,
     * so each post starts a one-second loop on the thread that created the fragment.
     */
    protected Handler handler = new Handler();

    protected Runnable countdownTask = new CountdownRunnable(this);

    private void bindViews(View view) {
        smsRequest = new SmsCodeService();
        smsRequest.setCallback(new SendCodeCallback(this));
        verifyRequest = new SmsCodeService();
        verifyRequest.setCallback(new ResetCodeCallback(this));
        // phone must be read before requestSmsCode, which sends the code to it.
        phone = getArguments().getString("phone");
        requestSmsCode();
        sendToPhoneText = (TextView) view.findViewById(R.id.validcode_sendto_phone);
        sendToPhoneText.setText("我们已发送短信校验码到" + phone);
        countdownButton = (Button) view.findViewById(R.id.validcode_countdown_btn);
        view.findViewById(R.id.validcode_countdown_btn).setOnClickListener(this);
        view.findViewById(R.id.step_next).setOnClickListener(this);
        // Starts the first countdown right after the initial send request.
        handler.post(countdownTask);
        codeInput = (EditText) view.findViewById(R.id.valid_code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgetpwd_writevalidcode, container, false);
        interceptClicks(view);
        this.setTitle("找回登录密码");
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the login screen's title when this view goes away.
        this.setTitle("登录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.validcode_countdown_btn:
                requestSmsCode();
                // Resending a code also restarts the countdown.
                handler.post(countdownTask);
                break;
            case R.id.step_next:
                if (StringUtil.isBlank(codeInput.getText().toString())) {
                    ToastUtil.showText("请输入验证码");
                } else {
                    code = codeInput.getText().toString();
                    // The same "MSS-M-002" value is passed when sending and when validating.
                    verifyRequest.validateSmsCode(phone, "MSS-M-002", code);
                }
                break;
            default:
                break;
        }
    }
}
