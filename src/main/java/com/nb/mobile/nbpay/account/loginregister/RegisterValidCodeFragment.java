/*
 * Second step of registration: shows which phone the SMS check code went to, runs a countdown, and
 * lets the user resend the code or submit it. Resending goes through sendCodeService, and
 * submitting goes through verifyService, whose result is handled by RegisterCodeCallback. Both
 * calls send the "phone" argument and the code "MSS-M-001".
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

public class RegisterValidCodeFragment extends BaseFragment implements View.OnClickListener{
    /**
     * The handler runs countdownTask on the main thread; posting the task again restarts the
     * countdown.
     */
    protected Handler handler = new Handler();
    protected Runnable countdownTask = new CountdownTask(this);
    private SmsCodeService sendCodeService;
    private SmsCodeService verifyService;
    Button countdownButton;
    EditText validCodeInput;
    private TextView phoneHintText;

    private void initServices(){
        sendCodeService = new SmsCodeService();
        verifyService = new SmsCodeService();
        verifyService.setCallback(new RegisterCodeCallback(this));
    }

    private void bindViews(View view){
        phoneHintText = ((TextView) view.findViewById(R.id.validcode_sendto_phone));
        // The fragment must be created with arguments holding "phone"; with no arguments at all,
        // getArguments() is null and this line throws.
        phoneHintText.setText("我们已发送短信校验码到"+getArguments().getString("phone"));
        // Posted as soon as the views are bound, so the countdown starts with the screen and not
        // with a tap.
        handler.post(countdownTask);//开始倒计时
        sendCodeService = new SmsCodeService();

        countdownButton = ((Button) view.findViewById(R.id.validcode_countdown_btn));
        view.findViewById(R.id.validcode_countdown_btn).setOnClickListener(this);
        view.findViewById(R.id.step_next).setOnClickListener(this);
        validCodeInput = ((EditText) view.findViewById(R.id.valid_code));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_writevalidcode, container, false);
        interceptClicks(view);
        setTitle("填写校验码");
        // bindViews runs before initServices, so the SmsCodeService created in bindViews is
        // replaced, and only verifyService has a callback.
        bindViews(view);
        initServices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the "填写校验码" title set in onCreateView each time the fragment resumes.
        setTitle("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validcode_countdown_btn:
                // 重新获取校验码
                sendCodeService.sendSmsCode(getArguments().getString("phone"), "MSS-M-001", DeviceInfo.getDeviceId());
                // Resending restarts the countdown straight after the request is sent, without
                // waiting for its result.
                handler.post(countdownTask);
                break;

            case R.id.step_next:
                // A blank entry only shows a toast and sends nothing; otherwise the typed text is
                // sent unchanged for validation.
                if(StringUtil.isBlank(validCodeInput.getText().toString()))
                    ToastUtil.showText("请输入验证码");
                else
                    verifyService.validateSmsCode(getArguments().getString("phone"), "MSS-M-001", validCodeInput.getText().toString());
                break;
        }
    }
}
