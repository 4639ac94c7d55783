/*
 * Broadcast receiver that listens for screen on and off plus any extra actions passed to register.
 * When the screen turns off while this app's activity is on top, it opens GestureLogonActivity,
 * but only if a gesture is set and auto-login is on. The CHANGE_LOGON_STATUS action dismisses the
 * shared progress dialog. Every action received, handled or not, is then passed to the
 * ActionListener when one is set.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class HomeReceiver extends BroadcastReceiver {
	private static final String TAG = HomeReceiver.class.getSimpleName();

    /**
     * Guards register and unregister, so repeated calls neither register twice nor unregister a
     * receiver that is not registered, which would throw.
     */
    private boolean registered = false;
    private ActionListener callback;

    private void startGestureLogon(Context context) {
    	AccountStore store=new AccountStore(NbApp.getInstance());
        // Nothing is started unless GesturePwdSettings.isActivated() and store.isAutoLogin() are both true.
        if (!GesturePwdSettings.getInstance().isActivated() || !store.isAutoLogin())
            return;

        Intent intent = new Intent(context, GestureLogonActivity.class);
        context.startActivity(intent);
    }

    public void unregister(Context context) {
        if (registered) {
            registered = false;
            NbLog.debugWithTag(TAG, "unregister.");
            context.unregisterReceiver(this);
        }
    }

    public void register(Context context, String[] actions) {
        if (!registered) {
            registered = true;
            NbLog.debugWithTag(TAG, "register.");
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_SCREEN_OFF);
            iFilter.addAction(Intent.ACTION_SCREEN_ON);
            // A null or empty array adds nothing beyond the two screen actions.
            if (actions != null && actions.length > 0) {
                for (int i = 0; i < actions.length; i++) {
                    iFilter.addAction(actions[i]);
                }
            }
            context.registerReceiver(this, iFilter);
        }
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NbLog.debugWithTag(TAG, "receive " + action);
        // ACTION_SCREEN_ON has no branch here; it only reaches the callback.
        if (action.equals("com.nb.mobile.nbpay.intent.action.CHANGE_LOGON_STATUS")) {
            ProgressDialogManager.getInstance().dismiss();
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single top task is examined, and its top activity's component name is
            // matched against this package's name.
            ActivityManager.RunningTaskInfo topTask = activityManager.getRunningTasks(1).get(0);
            if (topTask.topActivity.toString().contains(context.getPackageName())) {
                startGestureLogon(context);
            }
        }

        if (callback != null) {
            callback.onAction(action);
        }
    }
}
