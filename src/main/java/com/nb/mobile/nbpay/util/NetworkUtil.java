/*
 * Reports whether the active network, if any, is available, using the application context.
 */
package com.nb.mobile.nbpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.log.NbLog;

public class NetworkUtil {

  private static final String TAG = NetworkUtil.class.getSimpleName();

  /**
   * 只要有可用的网络就返回true
   * 
   * @return boolean
   */
  public static boolean isNetworkAvailable() {
    boolean result = false;

    ConnectivityManager cm =
        (ConnectivityManager) NbApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo ni = cm.getActiveNetworkInfo();
    // Checks isAvailable, not connected state as DeviceInfo.isNetworkConnected does; no active
    // network gives false.
    if (ni != null && ni.isAvailable()) {
      String netTypeName = ni.getTypeName();
      // The type name is only logged.
      NbLog.debugWithTag(TAG, "current  net " + netTypeName);
      result = true;
    }

    return result;
  }

}
