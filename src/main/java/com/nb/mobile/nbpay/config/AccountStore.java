/*
 * Persists account details in the private shared-preferences file loginInfo: login id, user id, an
 * encrypted password, login JSON, and the auto-login, first-login and gesture-unlock flags. Each
 * setter opens its own editor and commits synchronously, so every call is a separate write that is
 * stored by the time it returns.
 */
package com.nb.mobile.nbpay.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.nb.mobile.nbpay.crypto.PbeCrypto;

import org.json.JSONObject;

public class AccountStore
{
    private SharedPreferences prefs;
    private Context context;
    public AccountStore(Context context)
    {
        this.context = context;
        this.prefs = this.context.getSharedPreferences(
                "loginInfo", Context.MODE_PRIVATE);
    }


    public void setGestureUnlock(boolean gestureUnlock)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("GestureUnlock", gestureUnlock);
        editor.commit();
    }

    public void setAutoLogin(boolean autoLogin)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("isAutoLogin", autoLogin);
        editor.commit();
    }


    public void setLoginId(String loginId)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("loginId", loginId);//登录名称
        editor.commit();
    }
    public void setFirstLogin(boolean firstLogin)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("isFirstLogin", firstLogin);
        editor.commit();
    }

    public void setLoginPwd(String pwd)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        // The password is stored only in PbeCrypto-encrypted form, and getLoginPwd reverses it, so
        // the two methods must stay paired.
        editor.putString("loginPwd", PbeCrypto.encrypt(pwd));//登录密码
        editor.commit();
    }
    public void setUserId(String userId)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    public void setLoginData(JSONObject loginData)
    {
        SharedPreferences.Editor editor = this.prefs.edit();
        // A null object stores a null string, which SharedPreferences treats the same as removing
        // the key.
        editor.putString("loginData", loginData == null ? null : loginData.toString());
        editor.commit();
    }

    public String getLoginPwd(){
        // The stored value is decrypted on every read and is never returned as stored.
        return PbeCrypto.decrypt(this.prefs.getString("loginPwd", ""));
    }


    public boolean isFirstLogin(){
        return this.prefs.getBoolean("isFirstLogin", false);
    }

    public String getLoginId(){
        return this.prefs.getString("loginId", "");
    }

    public boolean isAutoLogin(){
        return this.prefs.getBoolean("isAutoLogin", false);
    }

    public Boolean getGestureUnlock()
    {
        // Gesture unlock counts as on when it was never set, unlike the other flags here, which
        // default to off.
        return Boolean.valueOf(this.prefs.getBoolean("GestureUnlock", true));
    }

    /**
     * 清除所有账号信息
     */
    public void clear(){
        SharedPreferences.Editor editor = this.prefs.edit();
        // Removes every key in loginInfo, flags included, so later reads fall back to their
        // defaults.
        editor.clear();
        editor.commit();
    }

}
