/*
 * Drives the gesture-pattern screen of SetPasswordActivity through phases kept in that activity's
 * fields. If isVerifying is set, the existing pattern is checked first. Then a first drawing is
 * stored in tempPassword and firstDrawn is set, and a second drawing must equal it. Each finished
 * gesture arrives through onGestureComplete, which updates the prompt and indicator views and
 * resets the drawing view before the next attempt. A matching pair is saved through the drawing
 * view: a save result of -1 finishes the activity, and any other value returns RESULT_OK with a
 * "result" extra.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.view.gesture.GestureCallback;

class GestureSetListener implements GestureCallback {

    final SetPasswordActivity activity;

    GestureSetListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureComplete(String pattern) {
        // While verifying, every gesture is handled here and returns early, so the set-new-pattern
        // steps below run only after the old pattern has matched and isVerifying has been cleared.
        if (activity.isVerifying) {
            // 先验证旧的密码.
            if (activity.gesturePasswordView.verifyPattern(pattern)) {
                activity.lockIndicatorView.setVisibility(View.VISIBLE);
                activity.promptTextView.setText("绘制解锁图案,请至少连接4个点");
                activity.isVerifying = false;
                activity.gesturePasswordView.resetView();
            } else {
                ToastUtil.showText("手势密码错误，请核对后重新绘制");
                activity.gesturePasswordView.resetView();
            }
            return;
        }
        // An empty pattern leaves firstDrawn and tempPassword untouched, so the user stays in
        // whichever drawing phase they were in.
        if (!TextUtils.isEmpty(pattern)) {
            if (!activity.firstDrawn) {
                activity.tempPassword = pattern;
                activity.firstDrawn = true;
                activity.promptTextView.setText("再次绘制解锁图案");
                // The indicator is given the pattern read from the drawing view before resetView
                // runs on that view.
                activity.lockIndicatorView.setPattern(activity.gesturePasswordView.getPattern());
                activity.lockIndicatorView.postInvalidate();
                activity.gesturePasswordView.resetView();
            } else {
                // On a mismatch firstDrawn stays true and tempPassword keeps the first drawing, so
                // the next gesture is again compared against that first drawing.
                if (!activity.tempPassword.equals(pattern)) {
                    activity.promptTextView.setBackgroundResource(R.drawable.gesture_bg_info);
                    activity.promptTextView.setText("两次绘制的图案不一致，请重新绘制");
                    activity.resetTextView.setVisibility(View.VISIBLE);
                    activity.gesturePasswordView.resetView();
                } else {
                    // Only -1 counts as a save failure; every other return value is treated as
                    // success.
                    long ret = activity.gesturePasswordView.savePattern(pattern);
                    if (ret == -1) {
                        ToastUtil.showText("手势存储失败");
                        activity.finish();
                    } else {
                        // needVerify picks the message, choosing between a modified pattern and a
                        // newly set one.
                        if (activity.needVerify) {
                            ToastUtil.showText(activity.getString(R.string.gestureModifiedSuccess));
                        } else {
                            ToastUtil.showText(activity.getString(R.string.gestureSetSuccess));
                        }
                        activity.gesturePasswordView.resetView();
                        Intent intent=new Intent();
                        intent.putExtra("result", true);
                        // The result is set before finish, so the caller receives RESULT_OK with
                        // result=true.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        // On first logon the main screen is started after this activity finishes,
                        // with the setPwd extra set to true.
                        if( activity.isFirstLogon ) {
                            activity.startActivity(new Intent(activity, MainBaseActivity.class).putExtra("setPwd", true));
                        }
                    }
                }
            }
        } else {
            activity.promptTextView.setText("不能为空，请绘制图案");
            activity.gesturePasswordView.resetView();
        }
    }
}
