/*
 * Reads device facts for the app: an identifier, a carrier proxy host, the version code, a cached
 * screen width and network state. System services are reached through the NbApp instance or a
 * passed Context.
 */
package com.nb.mobile.nbpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.log.NbLog;

public class DeviceInfo {
  /**
   * Fetched once at class initialisation, so NbApp must already exist when this class is first
   * used.
   */
  private static TelephonyManager telephonyManager =
      (TelephonyManager) NbApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

  private static int screenWidth;
  private static int screenHeight;

  public static String getDeviceId() {
    String deviceId = telephonyManager.getDeviceId();
    // An empty or literal "null" id is treated like a missing one and replaced by the Android id.
    if (deviceId == null || "".equals(deviceId) || "null".equals(deviceId)) {
      deviceId = getAndroidId();
    }
    return deviceId;
  }

  /**
   * 根据APN获取代理主机
   * 
   * @param context 环境上下文
   * @return 代理主机
   */
  public static String getProxyHost(Context context) {
    String proxyHost = null;
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      NetworkInfo ni = cm.getActiveNetworkInfo();
      // Only an active mobile network whose extra info names one of the listed APNs gets a proxy;
      // Wi-Fi or any other APN leaves the result null.
      if (ni != null && "mobile".equals(ni.getTypeName().toLowerCase()) && ni.getExtraInfo() != null) {
        String apn = ni.getExtraInfo().toLowerCase();
        NbLog.debugWithTag("apn", apn);
        // 根据APN设置代理主机
        if ("cmwap".equals(apn)) {
          proxyHost = "10.0.0.172";
        } else if ("3gwap".equals(apn)) {
          proxyHost = "10.0.0.172";
        } else if ("uniwap".equals(apn)) {
          proxyHost = "10.0.0.172";
        } else if ("ctwap".equals(apn)) {
          proxyHost = "10.0.0.200";
        }
      }
    }
    return proxyHost;
  }

  public static int getVersionCode(Context context) {
    int versionCode = 0;
    try {
      // Looked up by a fixed package name; any failure is logged and leaves 0.
      versionCode = context.getPackageManager().getPackageInfo("com.nb.mobile.nbpay", 0).versionCode;
    } catch (Exception e) {
      NbLog.logThrowable(e);
    }

    return versionCode;
  }

  public static String getAndroidId() {
    String androidId =
        Settings.Secure.getString(NbApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

    // Falls back to a fixed constant when the system id is missing, empty or the text "null".
    if (androidId == null || "".equals(androidId) || "null".equals(androidId)) {
      androidId = "9774d56d682e549c";
    }
    return androidId;
  }

  /**
   * 返回屏幕宽高中较小的一边
   */
  public static int getScreenWidth() {
    // Metrics are read only while screenWidth is zero or less; after the first call the cached
    // value is returned, so a later rotation is not reflected.
    if (screenWidth <= 0) {
      NbApp app = NbApp.getInstance();

      DisplayMetrics displayMetrics = app.getResources().getDisplayMetrics();

      screenWidth = displayMetrics.widthPixels;
      screenHeight = displayMetrics.heightPixels;

      screenHeight = screenHeight > screenWidth ? screenHeight : screenWidth;
      screenWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
      NbLog.debugWithTag("device Info", "width=" + screenWidth + "hight=" + screenHeight);
    }
    return screenWidth;
  }

  public static boolean isNetworkConnected(Context ctx) {
    try {
      ConnectivityManager connectivity =
          (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo info = connectivity.getActiveNetworkInfo();
      // Counts a connecting network as connected; any exception is logged and gives false.
      if (info != null && info.isConnectedOrConnecting()) {

        return true;
      }

      return false;
    } catch (Exception e) {
      NbLog.logThrowable(e);
    }
    return false;
  }

}
