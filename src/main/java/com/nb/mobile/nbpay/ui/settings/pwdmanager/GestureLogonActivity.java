/*
 * Gesture unlock screen: it shows the login id, checks the drawn gesture and offers forget-gesture
 * and switch-account links. GestureVerifyListener does the checking and reads and updates
 * wrongPwdCount and promptTextView directly, which is why those fields are package-private.
 * initViews restores the saved failure count before bindListeners installs that listener. Both
 * links leave through a logout to IndexActivity: switching account clears AccountStore, while
 * forgetting, like five failures, goes through goToIndexAfterReset. A second back press within two
 * seconds exits the whole app.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.ui.dialog.HotLineDialogFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.crypto.PbeCrypto;
import com.nb.mobile.nbpay.view.gesture.GesturePasswordView;

public class GestureLogonActivity extends BaseActivity implements View.OnClickListener {
    private TextView accountTextView;
    TextView promptTextView;
    GesturePasswordView gesturePasswordView;
    private TextView forgetTextView;
    private TextView otherAccountTextView;
    /**
     * Failed attempts so far, restored from the encrypted saved count; it stays 0 when that value
     * cannot be decrypted or parsed, because the exception is only printed.
     */
    int wrongPwdCount;

    private String getLoginId() {
        return AccountSession.getInstance().getLoginId();
    }

    /**
     * Returns the count in its encrypted string form; initViews decrypts and parses it.
     */
    private String getSavedErrorTimes() {
        return GesturePwdSettings.getInstance().getInputErrorTimes();
    }

    private void initViews() {
        // 设置手势密码登录页用户名
        accountTextView = (TextView) findViewById(R.id.gesture_logon_userinfo_account_logonid_textview);
        accountTextView.setText(getLoginId());
        // 提示信息
        promptTextView = (TextView) findViewById(R.id.gesture_password_logon_prompt_textview);
        // 手势密码
        gesturePasswordView = (GesturePasswordView) findViewById(R.id.mLocusPassWordView);
        // Receives the haptic-feedback setting from isHapticFeedbackEnabled. onResume repeats this so a
        // change made while away applies.
        gesturePasswordView.setTactileFeedbackEnabled(isHapticFeedbackEnabled());
        gesturePasswordView.applyTrackSetting();
        // 忘记手势密码/其他帐户
        forgetTextView = (TextView) findViewById(R.id.gesture_password_logon_forget_textview);
        otherAccountTextView = (TextView) findViewById(R.id.gesture_password_logon_otheraccount_textview);
        // 获取密码错误的次数
        try {
            // Example: a saved value that decrypts to "3" gives wrongPwdCount 3, so
            // GestureVerifyListener reports 1 try left after the next failure.
            wrongPwdCount = Integer.parseInt(PbeCrypto.decrypt(getSavedErrorTimes()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void bindListeners() {
        forgetTextView.setOnClickListener(this);
        otherAccountTextView.setOnClickListener(this);
        // The listener keeps this activity and reads its fields each time a gesture is finished.
        gesturePasswordView.setCallback(new GestureVerifyListener(this));
    }

    /**
     * Opens IndexActivity with "home" and "switchLogon" set to true, after logging out and
     * clearing AccountStore, then closes this screen.
     */
    private void switchAccount() {
        Intent intent = new Intent(getApplicationContext(), IndexActivity.class);
        Bundle bundle = new Bundle();

        bundle.putBoolean("home", true);
        bundle.putBoolean("switchLogon", true);
        intent.putExtras(bundle);
        AccountManager.logout();
        new AccountStore(NbApp.getInstance()).clear();
        startActivity(intent);
        finish();
        // Calling the view after finish() still works, because finish only schedules the
        // activity's destruction.
        this.gesturePasswordView.resetView();
    }

    /**
     * Used after GesturePwdSettings.removeCurrentUser() by both the forget dialog and the five-failures
     * dialog. Unlike switchAccount, it sends no extras and calls AccountStore.setLoginPwd("") instead of
     * clear().
     */
    final void goToIndexAfterReset() {
        Intent intent = new Intent(getApplicationContext(), IndexActivity.class);
        AccountManager.logout();
        startActivity(intent);
        finish();
        gesturePasswordView.resetView();
        new AccountStore(NbApp.getInstance()).setLoginPwd("");
    }

    public boolean isHapticFeedbackEnabled() {
        // A missing system setting defaults to 1, so haptic feedback counts as on unless it is set
        // to 0.
        return Settings.System.getInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gesture_password_logon_forget_textview:
            Bundle bundle = new Bundle();
            bundle.putString("content", ResourceUtil.getString(R.string.forgetGesturePleaseReLogon));
            bundle.putString("leftBtnTxt", ResourceUtil.getString(R.string.dialog_cancel));
            bundle.putString("rightBtnTxt", ResourceUtil.getString(R.string.reLogon));
            HotLineDialogFragment.show(getSupportFragmentManager(), bundle);

            // The re-logon button runs ForgetClickListener, which removes the gesture user, leaves
            // through goToIndexAfterReset and dismisses this dialog.
            HotLineDialogFragment.setRightListener(new ForgetClickListener(this));

            break;
        case R.id.gesture_password_logon_otheraccount_textview:
            switchAccount();
            break;
        default:
            break;
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_gesture_logon);

        // initViews must come first, because bindListeners sets listeners on the views it looks
        // up.
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up. Example: presses at t=0 and t=1500 ms exit the app; presses
        // at t=0 and t=2500 ms only show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackTime > 2000) {
                ToastUtil.showText("再按一次退出示例钱包");
                lastBackTime = currentTime;
                // Consuming the event keeps the default back handling from closing the screen.
                return true;
            } else {
                NbApp.getInstance().exit();
            }
        }
        // Other keys, and a back press that has already called exit(), fall through to the default
        // handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        gesturePasswordView.setTactileFeedbackEnabled(isHapticFeedbackEnabled());
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always more than 2000 ms later.
     */
    private long lastBackTime = 0;
}
