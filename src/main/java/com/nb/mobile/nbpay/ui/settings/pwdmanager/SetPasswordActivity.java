/*
 * Screen for drawing a new gesture password, or, when started with needVerify, for first checking
 * the old one. The drawing steps live in GestureSetListener, which receives this activity and
 * works through its package-private flags and views. This class sets the starting mode from the
 * intent, and the reset link puts every mode flag back to plain setting. The skip link is offered
 * only when isFirstLogon is set. In that first-logon case, one back press only warns and posts a
 * delayed message to SetPasswordHandler; a press while exitPending is set exits the whole app.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.gesture.GesturePasswordView;
import com.nb.mobile.nbpay.view.gesture.LockIndicatorView;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent; when true, the screen first asks for the old gesture.
     */
    boolean needVerify = false;
    /**
     * Starts equal to needVerify; reset clears it along with needVerify and firstDrawn.
     */
    boolean isVerifying = false;
    boolean firstDrawn = false;
    String tempPassword = "";
    LockIndicatorView lockIndicatorView;
    TextView promptTextView;
    TextView resetTextView;
    GesturePasswordView gesturePasswordView;
    private TextView titleTextView;
    private TextView skipTextView;
    boolean isFirstLogon = false;
    private Handler exitHandler = new SetPasswordHandler(this);
    /**
     * Set by the first back press on a first logon; while it is true, the next back press exits
     * the app.
     */
    boolean exitPending;

    public boolean isHapticFeedbackEnabled() {
        return Settings.System.getInt(this.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
    }

    @Override
    public void onBackPressed() {
        if (isFirstLogon) {
            if (exitPending) {
                NbApp.getInstance().exit();
            } else {
                exitPending = true;
                ToastUtil.showText("再按一次退出示例钱包");
                // Message 1 goes to SetPasswordHandler, which holds this activity, after 1500 ms.
                exitHandler.sendEmptyMessageDelayed(1, 1500);
            }
        } else {
            // Outside the first-logon flow, back behaves normally.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_setgesture_skip:
            finish();
            startActivity(new Intent(SetPasswordActivity.this, MainBaseActivity.class).putExtra("setPwd", true));
            break;
        case R.id.reset:
            // Reset also drops verification, so after it the user sets a new gesture without
            // confirming the old one.
            needVerify = false;
            isVerifying = false;
            firstDrawn = false;
            titleTextView.setText(getString(R.string.setGesturePwd));
            promptTextView.setText(getString(R.string.drawGesture));
            promptTextView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
            resetTextView.setVisibility(View.INVISIBLE);
            gesturePasswordView.resetView();
            // Copies the now-cleared pattern to the small indicator so it matches the empty board.
            lockIndicatorView.setPattern(gesturePasswordView.getPattern());
            lockIndicatorView.postInvalidate();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setgesturepassword);
        Intent intent = getIntent();
        this.needVerify = intent.getBooleanExtra("needVerify", false);
        // Verification starts active whenever it is needed.
        this.isVerifying = needVerify;
        this.isFirstLogon = intent.getBooleanExtra("isFirstLogon", false);
        skipTextView = (TextView) findViewById(R.id.tv_setgesture_skip);
        titleTextView = (TextView) findViewById(R.id.tv_setgesture_title);
        lockIndicatorView = (LockIndicatorView) findViewById(R.id.mLocusIndicatorView);
        promptTextView = (TextView) findViewById(R.id.gesture_password_setpassword_prompt_textview);
        resetTextView = (TextView) findViewById(R.id.reset);
        resetTextView.setOnClickListener(this);
        gesturePasswordView = (GesturePasswordView) findViewById(R.id.mLocusPassWordView);

        // In verify mode the indicator is hidden and the prompt asks for the old gesture.
        if (needVerify) {
            titleTextView.setText(getString(R.string.modifygesturepassword));
            lockIndicatorView.setVisibility(View.GONE);
            promptTextView.setText(getString(R.string.pleaseInputOldPwd));
        } else {
            titleTextView.setText(getString(R.string.setGesturePwd));
            promptTextView.setText(getString(R.string.drawGesture));
        }
        if (isFirstLogon) {
            skipTextView.setOnClickListener(this);
            skipTextView.setVisibility(View.VISIBLE);
        } else {
            skipTextView.setVisibility(View.INVISIBLE);
        }

        // The track is always drawn here, whatever the stored show-track setting.
        gesturePasswordView.setShowTrack(true);
        gesturePasswordView.setTactileFeedbackEnabled(isHapticFeedbackEnabled());
        gesturePasswordView.setCallback(new GestureSetListener(this));
    }

    @Override
    protected void onResume() {
        // Reads the haptic setting again on each return, so a change made in system settings
        // meanwhile applies.
        gesturePasswordView.setTactileFeedbackEnabled(isHapticFeedbackEnabled());
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
