package com.nb.mobile.nbpay.account.session;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.config.CommonSettings;

/**
 * Static front over AccountSession. Each call fetches the instance again, so it follows the new
 * one created by reset.
 */
public class AccountManager {

    public static boolean forceLogout = false;
    private static boolean loginFlag = false;
    public static String lastUserId = "";

    public static int getRealAuthStatus() {
        return AccountSession.getInstance().getRealAuthStatus();
    }

    public static void setLoginFlag(boolean loginFlag) {
        AccountManager.loginFlag = loginFlag;
    }

    public static boolean isNotRealAuth() {
        // True for status 0, which is also the value before parseUserInfo has set one.
        return AccountSession.getInstance().getRealAuthStatus() == 0;
    }

    public static String getUserName() {
        return AccountSession.getInstance().getUserName();
    }

    public static String getUserId() {
        return AccountSession.getInstance().getUserId();
    }

    public static void reset() {
        AccountSession.getInstance().reset();
    }

    public static boolean isLoggedIn() {
        return AccountSession.getInstance().isLoggedIn();
    }

    /**
     * Ends the local session (the server logout is AccountService.logout).
     */
    public static void logout() {
        setLoginFlag(false);
        reset();
    }

    /**
     * The server answered "0014". Runs on a Volley network thread, so it touches no UI.
     */
    public static void onSessionExpired() {
        forceLogout = true;
        logout();
    }

    /**
     * "Auto logon in progress" flag, kept in CommonSettings so AutoLogonTimerTask and
     * LogonReceiver see the same value.
     */
    public static void setAutoLogon(boolean autoLogon) {
        new CommonSettings(NbApp.getInstance()).setAutoLogon(autoLogon);
    }

    public static boolean isRealNameAuthenticated() {
        return AccountSession.getInstance().getRealAuthStatus() == 1;
    }

    /**
     * Per-user file name of the cached QR code image.
     */
    public static String getQrCodeFileName() {
        return "qrcode_" + getUserId() + ".png";
    }

}
