/*
 * Drives the password manager screens under Robolectric and checks each outcome in three places:
 * the toast a tap raises, the server's Store.Account record, and the app's own state
 * (AccountStore, the AccountSession pay-password flag, and activities started or finishing).
 * Before every test, AppSession.loggedOut() hands back the StubServer, and logIn then creates and
 * signs in an account with its own phone number; the record logIn returns is read directly to see
 * what the server stored. Each flow taps a menu row, fetches screen(...) again to reach the form
 * the tap brought up, types by view id and submits with step_next.
 */
package com.nb.mobile.nbpay.ui.settings;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.click;
import static com.nb.mobile.nbpay.testutil.AppSession.clickForToast;
import static com.nb.mobile.nbpay.testutil.AppSession.dialog;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.screen;
import static com.nb.mobile.nbpay.testutil.AppSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.PwdManagerActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPayPwdActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password manager: the login and pay password forms against the stand-in server, and the find-pay-password hint. */
@RunWith(RobolectricTestRunner.class)
public class PasswordManagerTest {
    private StubServer server;

    @Before
    public void loggedOut() {
        // Runs before every test, so each one starts logged out on the server given by
        // AppSession.loggedOut() and not from the previous test's login.
        server = AppSession.loggedOut();
    }

    @Test
    public void changingTheLoginPasswordStoresTheNewOneOnTheServerAndInTheApp() {
        Store.Account account = logIn(server, "13920000001", PASSWORD);
        PwdManagerActivity activity = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();

        click(screen(activity), R.id.modifyLoginPwd);
        View form = screen(activity);
        type(form, R.id.old_password, PASSWORD);
        type(form, R.id.set_login_password, "new12345");
        type(form, R.id.confirm_set_login_password, "new12345");

        // clickForToast returns the text of the toast the tap raised, here the success message;
        // both copies of the password are checked after it.
        assertEquals("修改成功", clickForToast(form, R.id.step_next));
        assertEquals("new12345", account.loginPwd);
        assertEquals("new12345", new AccountStore(activity).getLoginPwd());
        // On success the screen sends the user on to MainBaseActivity and finishes itself.
        assertEquals(MainBaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPayPasswordIsSetFromThePayScreensEntryThenChangedInTheManagerWhichHintsHowToFindIt() {
        Store.Account account = logIn(server, "13920000002", PASSWORD);
        SetPayPwdActivity setter = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        View form = screen(setter);
        type(form, R.id.set_pay_password, "123456");
        type(form, R.id.confirm_set_pay_password, "123456");
        // A first pay password needs no old one, so the set screen has only the new and confirm
        // fields.
        assertEquals("设置成功", clickForToast(form, R.id.step_next));
        assertEquals("123456", account.payPwd);
        // The manager below is built after this flag is on, and its row then reads as changing the
        // pay password.
        assertTrue(AccountSession.getInstance().hasPayPass());
        assertTrue(setter.isFinishing());

        PwdManagerActivity manager = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
        View menu = screen(manager);
        assertEquals("修改支付密码", ((TextView) menu.findViewById(R.id.modifyPayPwd)).getText().toString());
        click(menu, R.id.findPayPwd);
        // dialog() fetches the shown dialog fragment by its tag; the find row only explains that
        // recovery goes through the service hotline.
        TextView hint = dialog(manager, "warn_dialog").findViewById(R.id.dialog_warn_content);
        assertTrue(hint.getText().toString().contains("找回支付密码请咨询客服热线"));

        click(menu, R.id.modifyPayPwd);
        form = screen(manager);
        type(form, R.id.old_password, "123456");
        type(form, R.id.set_pay_password, "654321");
        type(form, R.id.confirm_set_pay_password, "654321");
        assertEquals("修改成功", clickForToast(form, R.id.step_next));
        assertEquals("654321", account.payPwd);
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServerAndDifferingNewEntriesAreNeverSent() {
        Store.Account account = logIn(server, "13920000003", PASSWORD);
        // The pay password is written straight into the server record and the session flag is set
        // by hand, which skips the set screen, so the manager offers the change form with an
        // old-password field.
        account.payPwd = "123456";
        AccountSession.getInstance().setPayPassSet(true);
        PwdManagerActivity activity = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();

        click(screen(activity), R.id.modifyLoginPwd);
        View form = screen(activity);
        type(form, R.id.old_password, "wrong999");
        type(form, R.id.set_login_password, "new12345");
        type(form, R.id.confirm_set_login_password, "new12345");
        assertEquals("原登录密码错误", clickForToast(form, R.id.step_next));
        // Only the old and confirm fields are retyped, and the new field still holds new12345, so
        // the entries now differ (new12345 against new54321). The old password is now right, yet
        // loginPwd stays unchanged below, which shows the app refused before sending.
        type(form, R.id.old_password, PASSWORD);
        type(form, R.id.confirm_set_login_password, "new54321");
        assertEquals("两次密码不一致", clickForToast(form, R.id.step_next));
        assertEquals(PASSWORD, account.loginPwd);
        assertFalse(activity.isFinishing());

        // Back leaves the form for the menu, which is fetched again for the pay row.
        activity.onBackPressed();
        click(screen(activity), R.id.modifyPayPwd);
        form = screen(activity);
        type(form, R.id.old_password, "111111");
        type(form, R.id.set_pay_password, "654321");
        type(form, R.id.confirm_set_pay_password, "654321");
        assertEquals("原支付密码错误", clickForToast(form, R.id.step_next));
        type(form, R.id.old_password, "123456");
        // The confirmation differs from 654321 only in its last digit, and that is enough for the
        // local check to refuse.
        type(form, R.id.confirm_set_pay_password, "654322");
        assertEquals("两次密码不一致", clickForToast(form, R.id.step_next));
        assertEquals("123456", account.payPwd);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
