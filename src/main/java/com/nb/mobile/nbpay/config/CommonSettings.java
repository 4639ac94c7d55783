/*
 * Keeps two app-wide boolean flags, "app running" and "auto-logon", in the private
 * SharedPreferences file "common". Each setter commits at once, so the next read from any instance
 * sees the new value. Both flags read false until first written.
 */
package com.nb.mobile.nbpay.config;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonSettings {
    /**
     * A public constant of 100, not read anywhere in this class.
     */
    public final int maxAttempts = 100;


    private SharedPreferences prefs;
    private static final String YFB_IS_RUNNING = "yfb_is_running";
    private static final String AUTO_LOGON = "auto_logon";
    private Context context;

    public CommonSettings(Context context)
    {
        this.context = context;
        prefs = this.context.getSharedPreferences(
                "common", Context.MODE_PRIVATE);
    }
    /**
     * 设置程序是否正在运行
     */
    public void setRunning(boolean isRunning)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(YFB_IS_RUNNING, isRunning);
        // commit writes to storage synchronously on the calling thread; its success result is
        // ignored.
        editor.commit();
    }

    /**
     * 返回程序是否正在运行
     */
    public boolean isRunning()
    {
        return prefs.getBoolean(YFB_IS_RUNNING,false);
    }

    /**
     * 设置是否正在自动登录
     */
    public void setAutoLogon(boolean autoLogon)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AUTO_LOGON, autoLogon);
        editor.commit();
    }

    public boolean isAutoLogon()
    {
        return prefs.getBoolean(AUTO_LOGON, false);
    }

}
