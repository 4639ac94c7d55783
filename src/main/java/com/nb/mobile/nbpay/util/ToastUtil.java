/*
 * Shows toasts through one shared Toast: each new message cancels the one on screen, so messages
 * replace rather than queue.
 */
package com.nb.mobile.nbpay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nb.mobile.nbpay.NbApp;

public class ToastUtil {
  private static volatile Toast toast = null;
  private static Object lock = new Object();

  private static void showCurrent() {
    synchronized (lock) {
      toast.show();
    }
  }


  public static void showResource(int id) {
    showResource(NbApp.getInstance(), id, Toast.LENGTH_SHORT);
  }

  public static void showResource(Context context, int id, int duration) {
    String msg = ResourceUtil.getString(id);
    showText(context, msg, duration);
  }


  public static void showText(String msg) {
    showText(NbApp.getInstance(), msg, Toast.LENGTH_SHORT);
  }

  public static void showText(Context context, String msg, int duration) {
    // Null or empty messages are ignored.
    if (TextUtils.isEmpty(msg)) {
      return;
    }

    // A thread without a looper hands the toast to the main thread and goes on with its work.
    if (Looper.myLooper() == null) {
      // Reposting the same call makes the main thread take the else branch; a background thread
      // with its own looper instead builds the toast itself.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          showText(context, msg, duration);
        }
      });
    } else {
      if (toast != null) {
        // Cancelling first hides the previous toast at once.
        toast.cancel();
      }
      toast = Toast.makeText(context, msg, duration);
      ToastUtil.showCurrent();
    }
  }

}
