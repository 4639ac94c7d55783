package com.nb.stub.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's backend (pay-web-mobile): its in-memory state. The server runs one handler at a time while
 * holding this object's lock, so a handler may read and change several things at once.
 */
public final class Store {

    /** A user account; amounts are in fen. */
    public static final class Account {
        public final String loginId;
        public final String userId;
        public String loginPwd;
        /** null until a pay password is set. */
        public String payPwd;
        public String name = "";
        public String idcardNo = "";
        /** 0 not checked, 1 checked, 2 under review (AccountManager2's isRealauth). */
        public int realAuth;
        public int userLevel = 1;
        public boolean frozen;
        public long balance;

        Account(String loginId, String userId, String loginPwd) {
            this.loginId = loginId;
            this.userId = userId;
            this.loginPwd = loginPwd;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The code that is valid now, per phone and scene; removed when used. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextUserId = 10000001L;

    public synchronized Account account(String loginId) {
        return loginId == null ? null : accounts.get(loginId);
    }

    /** Opens an account; null when the login id is taken. */
    public synchronized Account addAccount(String loginId, String loginPwd) {
        if (accounts.containsKey(loginId)) {
            return null;
        }
        Account account = new Account(loginId, String.valueOf(nextUserId++), loginPwd);
        accounts.put(loginId, account);
        return account;
    }

    /** Sends (prints) a new six-digit code for the phone and scene; it replaces the one sent before. */
    public synchronized String issueSmsCode(String phone, String scene) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(smsKey(phone, scene), code);
        lastSmsCodes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + " (scene " + scene + "): " + code);
        return code;
    }

    /** Whether the code is the one valid for the phone and scene; it stays valid. */
    public synchronized boolean checkSmsCode(String phone, String scene, String code) {
        return code != null && code.equals(smsCodes.get(smsKey(phone, scene)));
    }

    /** Checks the code and, when it is valid, uses it up. */
    public synchronized boolean useSmsCode(String phone, String scene, String code) {
        if (!checkSmsCode(phone, scene, code)) {
            return false;
        }
        smsCodes.remove(smsKey(phone, scene));
        return true;
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    private static String smsKey(String phone, String scene) {
        return phone + "|" + (scene == null ? "" : scene);
    }
}
