/*
 * Stand-in for the UnionPay SDK's payment screen (com.unionpay.uppay.PayActivity): a billing
 * service that is not rebuilt here. It finishes at once with the SDK's result extra "pay_result"
 * = "cancel"; only a test's own call to setAnswerPaid(true) makes it answer "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static volatile boolean answerPaid = false;

    /** For tests only: make the following payments answer paid (true) or cancelled (false). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        // Never answers "fail", a result the SDK's pay screen can also give.
        data.putExtra("pay_result", answerPaid ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
