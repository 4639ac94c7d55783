/*
 * Drives the loan and credit-card application screens under Robolectric against a stub server that
 * starts logged out for each test. Each submit tap is judged by the toast it raises, and one field
 * is filled per step, so the toasts show the order in which each form checks its fields. The loan
 * test also covers the login redirect, the offline error, the screen finishing on success and the
 * server refusing a second application from the same user. Both tests end by dialling the hotline
 * through assertCallsTheHotline, which needs a BaseActivity for its fragment manager.
 */
package com.nb.mobile.nbpay.business;

import static com.nb.mobile.nbpay.testutil.AppSession.tap;
import static com.nb.mobile.nbpay.testutil.AppSession.tapForToast;
import static com.nb.mobile.nbpay.testutil.AppSession.title;
import static com.nb.mobile.nbpay.testutil.AppSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.business.creditcard.CreditcardActivity;
import com.nb.mobile.nbpay.business.loan.LoanActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 贷款 and 信用卡: the application forms, saved once per user by the server, and the hotline's call button. */
@RunWith(RobolectricTestRunner.class)
public class LoanCreditcardTest {
    /**
     * A fixed ID number that the forms accept. It replaces the malformed 12345 to get past the ID
     * check, and it is typed again in the repeat loan application so that only the server's
     * duplicate rule can stop that application.
     */
    private static final String ID_CARD = "110101199003074514";
    /**
     * Replaced before every test; the tests pass it to AppSession.logIn so the login lands on this
     * test's stub server.
     */
    private StubServer server;

    /**
     * Each test starts from a fresh stub server with no session, so the first loan submit below
     * finds nobody logged in.
     */
    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @Test
    public void aLoanApplicationIsCheckedAndSavedOnceAndTheHotlineCalls() {
        Activity activity = Robolectric.buildActivity(LoanActivity.class).setup().get();
        assertEquals("我要贷款", title(activity));
        // Tapped before any login, so the form is not checked; the login screen is started
        // instead.
        tap(activity, R.id.loan_btn);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppSession.logIn(server, "13970000301", 0);
        // 1397000 has only seven digits, so this tap stops at the phone check, the first one made.
        type(activity, R.id.editText045, "1397000");
        assertEquals("手机号码不正确", tapForToast(activity, R.id.loan_btn));
        type(activity, R.id.editText045, "13970000301");
        assertEquals("姓名不能为空", tapForToast(activity, R.id.loan_btn));
        type(activity, R.id.editText041, "李四");
        type(activity, R.id.editText042, "12345");
        type(activity, R.id.editText043, "50000");
        // 12345 is still in the ID field here, yet the toast names the missing term, so the term
        // is checked before the ID; the amount 50000 is never rejected.
        assertEquals("借款期限不能为空", tapForToast(activity, R.id.loan_btn));
        type(activity, R.id.editText044, "12");
        assertEquals("身份证号码不正确", tapForToast(activity, R.id.loan_btn));
        type(activity, R.id.editText042, ID_CARD);
        // With no active network the form passes every field check and then reports the network
        // failure instead of succeeding.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals("网络连接失败，请检查网络", tapForToast(activity, R.id.loan_btn));
        // The next tap is made after TestServer.get(), reaches the stub server and succeeds, and
        // the screen closes on success.
        TestServer.get();
        assertEquals("提交成功！", tapForToast(activity, R.id.loan_btn));
        assertTrue(activity.isFinishing());

        // A new screen with the same user and ID but a different amount and term; the server still
        // refuses it as already submitted, and the screen stays open.
        Activity again = Robolectric.buildActivity(LoanActivity.class).setup().get();
        type(again, R.id.editText041, "李四");
        type(again, R.id.editText042, ID_CARD);
        type(again, R.id.editText043, "20000");
        type(again, R.id.editText044, "6");
        type(again, R.id.editText045, "13970000301");
        assertEquals("您已提交过申请，请等待审核", tapForToast(again, R.id.loan_btn));
        assertFalse(again.isFinishing());

        // The still-open screen is reused for the hotline check.
        assertCallsTheHotline(again, R.id.loan_txt_call);
    }

    @Test
    public void aCreditCardApplicationChecksTheBankAndLimitAndTheHotlineCalls() {
        // Logged in before the screen opens, so the first tap goes straight to the field checks.
        AppSession.logIn(server, "13970000302", 0);
        Activity activity = Robolectric.buildActivity(CreditcardActivity.class).setup().get();
        assertEquals("申请信用卡", title(activity));
        type(activity, R.id.editText035, "13970000302");
        type(activity, R.id.editText031, "王五");
        type(activity, R.id.editText032, ID_CARD);
        type(activity, R.id.editText036, "北京市");
        // Phone, name, ID and city are filled, so the bank is the first field left to fail, then
        // the limit.
        assertEquals("发卡银行不能为空", tapForToast(activity, R.id.credit_btn));
        type(activity, R.id.editText033, "招商银行");
        assertEquals("期望额度不能为空", tapForToast(activity, R.id.credit_btn));
        // abc shows that the limit must be a number, not merely non-empty.
        type(activity, R.id.editText034, "abc");
        assertEquals("期望额度不正确", tapForToast(activity, R.id.credit_btn));
        type(activity, R.id.editText034, "30000");
        assertEquals("提交成功！", tapForToast(activity, R.id.credit_btn));
        assertTrue(activity.isFinishing());

        // A fresh screen is built because the submitted one is finishing.
        assertCallsTheHotline(Robolectric.buildActivity(CreditcardActivity.class).setup().get(), R.id.credit_txt_call);
    }

    /** The call link opens the hotline dialog, whose call button dials settingsrexianNumber3. */
    private static void assertCallsTheHotline(Activity activity, int callLink) {
        // The link opens a dialog tagged my_hint_dialog, which is looked up through the
        // BaseActivity's support fragment manager, so the cast fails for any other activity type.
        tap(activity, callLink);
        DialogFragment dialog = (DialogFragment) ((BaseActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("my_hint_dialog");
        // The right button confirms. The intent it starts uses ACTION_CALL, which places the call
        // without going through the dialer, and carries the number as a tel: URI.
        dialog.getDialog().findViewById(R.id.dialog_rightbtn).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
