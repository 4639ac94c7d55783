package com.nb.mobile.nbpay.account.session;

/**
 * Static front over AccountManager2. Each call fetches the instance again, so it follows the new
 * one created by reset.
 */
public class AccountManager {

    public static boolean forceLogout = false;
    private static boolean loginFlag = false;
    public static String lastUserId = "";

    public static int getRealAuthStatus() {
        return AccountManager2.getInstance().getRealAuthStatus();
    }

    public static void setLoginFlag(boolean loginFlag) {
        AccountManager.loginFlag = loginFlag;
    }

    public static boolean isNotRealAuth() {
        // True for status 0, which is also the value before parseUserInfo has set one.
        return AccountManager2.getInstance().getRealAuthStatus() == 0;
    }

    public static String getUserName() {
        return AccountManager2.getInstance().getUserName();
    }

    public static String getUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    public static void reset() {
        AccountManager2.getInstance().reset();
    }

    public static boolean isLoggedIn() {
        return AccountManager2.getInstance().isLoggedIn();
    }

}
