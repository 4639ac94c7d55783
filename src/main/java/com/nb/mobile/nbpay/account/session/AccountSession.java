/*
 * Single process-wide holder of the logged-in user's session: session id and ticket, login id and
 * password, the raw login reply, and profile fields read from that reply. setLoginData stores the
 * reply and runs parseUserInfo over it, and the getters then serve the parsed values. getInstance
 * creates the object lazily. reset discards the current object, so the next getInstance returns a
 * blank session.
 */
package com.nb.mobile.nbpay.account.session;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session state of the logged-in user. reset swaps in a new instance rather than clearing fields,
 * so references taken before reset keep the old values.
 */
public class AccountSession {

    /**
     * Null until the first getInstance call; after that it only changes through reset, which never
     * sets it back to null.
     */
    private static AccountSession instance = null;

    private String sessionId;
    private String ticket;

    private String userId;
    private String userName;
    /**
     * Read with getLong from userInfo.balance; this class does no scaling or unit change.
     */
    private long balance;
    private int userLevel;
    private String idCardNo;
    private boolean payPassSet;
    /**
     * Holds the raw isRealauth integer from the reply, or the value passed to setRealAuthStatus.
     */
    private int realAuthStatus;
    private boolean frozen;

    private String loginId;
    private String loginPwd;
    private JSONObject loginData;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    /**
     * Keeps the login reply and fills the session from it.
     */
    public void setLoginData(JSONObject loginData) {
        this.loginData = loginData;
        // A null reply is stored as null, but the parsed fields keep their previous values.
        if (loginData != null) {
            parseUserInfo(loginData);
        }
    }

    public JSONObject getLoginData() {
        return loginData;
    }

    public void setRealAuthStatus(int realAuthStatus) {
        this.realAuthStatus = realAuthStatus;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    private AccountSession() {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Each field is written only when its key is present, so a partial reply leaves the other
     * fields unchanged. For example, userInfo {"hasPayPass":0,"name":"x"} sets only userName, and
     * a payPassSet that was already true stays true.
     */
    public void parseUserInfo(JSONObject responseObject) {
        try {
            // A top-level userId is taken first, and userInfo.userId overrides it when present.
            if (responseObject.has("userId")) {
                this.userId = responseObject.getString("userId");
            }
            // Throws JSONException when userInfo is absent. It is caught below, so fields set
            // before the throw stay as they are.
            JSONObject userInfo = responseObject.getJSONObject("userInfo");
            if (userInfo != null) {
                if (userInfo.has("userId")) {
                    userId = userInfo.getString("userId");
                }
                if (userInfo.has("userLevel")) {
                    userLevel = userInfo.getInt("userLevel");
                }
                // payPassSet and frozen are only ever set to true here. Clearing them needs a
                // fresh instance from reset.
                if (userInfo.has("hasPayPass") && userInfo.getInt("hasPayPass") == 1) {
                    payPassSet = true;
                }
                if (userInfo.has("name")) {
                    userName = userInfo.getString("name");
                }
                if (userInfo.has("idcardNo")) {
                    idCardNo = userInfo.getString("idcardNo");
                }
                if (userInfo.has("isRealauth")) {
                    realAuthStatus = userInfo.getInt("isRealauth");
                }
                if (userInfo.has("isFreeze") && userInfo.getInt("isFreeze") == 1) {
                    frozen = true;
                }
                if (userInfo.has("balance")) {
                    balance = userInfo.getLong("balance");
                }
            }
        } catch (JSONException e) {
            // A value of the wrong type, such as a non-numeric userLevel, throws at that key, so
            // later keys in userInfo are not read.
            e.printStackTrace();
        }
    }

    public void setPayPassSet(boolean payPassSet) {
        this.payPassSet = payPassSet;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public boolean isLoggedIn() {
        // Both null and an empty id count as logged out.
        return !TextUtils.isEmpty(userId);
    }

    public void reset() {
        instance = new AccountSession();
    }

    /**
     * Lazily creates the instance on the first call; every later call returns the same object
     * until reset replaces it.
     */
    public static AccountSession getInstance() {
        if (instance == null) {
            instance = new AccountSession();
        }
        return instance;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean hasPayPass() {
        return payPassSet;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public int getRealAuthStatus() {
        return realAuthStatus;
    }

    public long getBalance() {
        return balance;
    }
}
