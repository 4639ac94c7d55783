/*
 * Stand-in for the UnionPay payment SDK's entry point, under the name the app's code imports (com.unionpay.a_2): a billing
 * service that is not rebuilt here. a(...) opens the given pay activity for a result, as
 * the SDK does; the stand-in com.unionpay.uppay.PayActivity answers "cancel" unless a test makes
 * it answer paid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a_2 {

    public static final int PLUGIN_VALID = 0;

    /** The request code the SDK uses for the pay activity. */
    public static final int REQUEST_CODE = 10;

    public static int a(Context context, Class<?> payActivity, String spId,
            String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, payActivity);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Always reports a valid plugin without checking that one is installed, unlike the SDK,
        // which can report it missing.
        return PLUGIN_VALID;
    }
}
