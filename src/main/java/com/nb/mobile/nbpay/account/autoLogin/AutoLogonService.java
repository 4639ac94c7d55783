/*
 * Keeps AutoLogonTimerTask running on a Timer from onCreate until onDestroy, and holds two
 * broadcast receivers registered for the same span. The timer and both receivers are created and
 * registered in onCreate and released in onDestroy, so the service owns all three for its whole
 * life.
 */
package com.nb.mobile.nbpay.account.autoLogin;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.Timer;

/**
 * Keeps the session alive: runs AutoLogonTimerTask on a Timer while the app runs. LogonReceiver
 * clears the auto-logon flag when the logon status changes; ServiceStopReceiver stops the service
 * when the app exits.
 */
public class AutoLogonService extends Service {

    /**
     * 10 * 60 * 1000 ms = 600000 ms, ten minutes. It is both the first delay and the repeat
     * interval, so the task first runs ten minutes after onCreate, not at once.
     */
    private static final long PERIOD = 10 * 60 * 1000;

    private Timer timer;
    private LogonReceiver logonReceiver;
    private ServiceStopReceiver stopReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        logonReceiver = new LogonReceiver(this);
        registerReceiver(logonReceiver, new IntentFilter("com.nb.mobile.nbpay.intent.action.CHANGE_LOGON_STATUS"));
        stopReceiver = new ServiceStopReceiver(this);
        registerReceiver(stopReceiver, new IntentFilter("com.nb.mobile.nbpay.intent.action.EXIT"));
        timer = new Timer();
        timer.schedule(new AutoLogonTimerTask(this), PERIOD, PERIOD);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is only ever started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer first stops further task runs before the receivers go. Each
        // registerReceiver in onCreate is matched by an unregister here.
        timer.cancel();
        unregisterReceiver(logonReceiver);
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
