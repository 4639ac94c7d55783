/*
 * Sends the user to IndexActivity after logging out, with a need-logon toast; isLoggedIn does this
 * as a side effect when the session is not logged in.
 */
package com.nb.mobile.nbpay.util;

import android.content.Context;
import android.content.Intent;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.log.NbLog;

/**
 * 检查登录和向导到登录
 * 
 *
 */
public class LoginGuard {
  public static void redirectToLogin(Context context) {
    AccountManager.logout();
    context.startActivity(new Intent(context, IndexActivity.class));
    ToastUtil.showResource(R.string.show_need_logon);
    NbLog.debug("needLogon");
  }

  /**
   * Not a plain query: a false result has already triggered logout and the redirect, so callers
   * only need to stop.
   */
  public static boolean isLoggedIn(Context context) {
    if (!AccountSession.getInstance().isLoggedIn()) {
      AccountManager.logout();
      context.startActivity(new Intent(context, IndexActivity.class));
      ToastUtil.showResource(R.string.show_need_logon);
      return false;
    }
    return true;
  }
}
