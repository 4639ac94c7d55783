/*
 * Stand-in for the Alipay payment SDK, under the name the app's code imports (com.alipay.android.app.sdk.a_2): a billing service that
 * is not rebuilt here. a(orderInfo) answers with the SDK's "user cancelled" result (resultStatus 6001) in
 * the SDK's format, resultStatus={...};memo={...};result={...}. Only a test's own call to
 * setAnswerPaid(true) makes it answer paid (resultStatus 9000).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class a_2 {

    private static volatile boolean answerPaid = false;

    private final Activity activity;
    private final Handler handler;

    public a_2(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** For tests only: make the following payments answer paid (true) or cancelled (false). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Answers at once with no payment screen, and only paid or cancelled, never one of the SDK's
     * failure statuses.
     */
    public String a(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
