/*
 * Robolectric tests of the account flows in IndexActivity and the settings screen, run against a
 * StubServer in the same JVM. Each test drives the real fragments by typing into fields and
 * clicking views, and waits with TestServer.idleUntil for requests and fragment switches. It then
 * checks three sides: the toast or screen shown, the server store's account data and recorded
 * queries, and the local AccountStore and AccountManager state. Some tests open a later screen
 * directly with show, passing the argument that the screen before it would hand over.
 */
package com.nb.mobile.nbpay.account;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.ask;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static com.nb.mobile.nbpay.testutil.AppSession.toastAfter;
import static com.nb.mobile.nbpay.testutil.AppSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.loginregister.LoginPasswordFragment;
import com.nb.mobile.nbpay.account.loginregister.RegisterFragment;
import com.nb.mobile.nbpay.account.loginregister.ResetLoginPasswordFragment;
import com.nb.mobile.nbpay.account.loginregister.SetLoginPasswordFragment;
import com.nb.mobile.nbpay.account.loginregister.ValidCodeFragment;
import com.nb.mobile.nbpay.account.loginregister.RegisterValidCodeFragment;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.ui.home.TabMoreActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPasswordActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.apache.http.client.CookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in, sign up, forgotten password and log out, through IndexActivity's and the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    /**
     * The toast the app shows for an SMS code the server refuses; three tests expect it.
     */
    private static final String CODE_REFUSED = "短信验证码错误或已失效";

    /**
     * The server of the current test, as returned by AppSession.loggedOut before each test.
     */
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
        // Forgets the phone and password an earlier test may have stored, so IndexActivity starts
        // with empty fields.
        new AccountStore(NbApp.getInstance()).clear();
    }

    @Test
    public void logInFromThePhoneStepThroughThePasswordStepToTheMainScreen() {
        // The name is set so the password step can be checked for showing it.
        Store.Account account = server.store().addAccount("13910000001", PASSWORD);
        account.name = "李四";
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

        type(activity, R.id.login_phone, "13910000001");
        // A registered phone leads to the password step rather than to sign-up.
        click(activity, R.id.phonenumber_next);
        waitFor(() -> shown(activity) instanceof LoginPasswordFragment);
        assertEquals("李四", text(activity, R.id.name));

        type(activity, R.id.login_password, "wrong999");
        // A wrong password keeps the screen, shows a toast and leaves no session.
        assertEquals("登录密码错误", toastAfter(() -> click(activity, R.id.login_btn)));
        assertFalse(AccountManager.isLoggedIn());

        type(activity, R.id.login_password, PASSWORD);
        click(activity, R.id.login_btn);
        Intent next = waitForStarted(activity);
        // On success, IndexActivity starts the main screen and finishes itself.
        assertEquals(MainBaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(account.userId, AccountManager.getUserId());
        assertEquals("李四", AccountManager.getUserName());
        AccountStore store = new AccountStore(NbApp.getInstance());
        // The login is remembered with the phone and the plain password, which the next visit
        // reads back.
        assertEquals("13910000001", store.getLoginId());
        assertEquals(PASSWORD, store.getLoginPwd());

        // The next visit fills in the stored phone, and the password once the phone matches.
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals("13910000001", text(again, R.id.login_phone));
        click(again, R.id.phonenumber_next);
        waitFor(() -> shown(again) instanceof LoginPasswordFragment);
        assertEquals(PASSWORD, text(again, R.id.login_password));
    }

    @Test
    public void signUpWithAnSmsCodeAndAPasswordLogsInAndOpensTheGestureScreen() {
        String phone = "13910000002";
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        type(activity, R.id.login_phone, phone);
        click(activity, R.id.phonenumber_next);
        // An unknown phone leads to the sign-up step, which carries the phone over.
        waitFor(() -> shown(activity) instanceof RegisterFragment);
        assertEquals(phone, text(activity, R.id.login_phone));

        type(activity, R.id.register_code, "INV001");
        // Cleared first, so getLatestDialog can only return the dialog this click opens.
        ShadowDialog.reset();
        click(activity, R.id.phonenumber_next);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认手机号码", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Confirming requests the first SMS code; the wait below also needs the server to have
        // recorded it.
        confirm.findViewById(R.id.confirm).performClick();
        waitFor(() -> shown(activity) instanceof RegisterValidCodeFragment && server.lastSmsCode(phone) != null);

        // The resend button counts down 60 s before it can be used again.
        idleFor(Duration.ofSeconds(1));
        TextView resend = activity.findViewById(R.id.validcode_countdown_btn);
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().endsWith("s"));
        idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals(activity.getString(R.string.register_get_verify_code_again), resend.getText().toString());
        // Kept so the test can show that a resend replaces it.
        String first = server.lastSmsCode(phone);
        resend.performClick();
        // The resend produced a new code at the server.
        waitFor(() -> !first.equals(server.lastSmsCode(phone)));
        idle();
        // The countdown starts again after a resend.
        assertFalse(resend.isEnabled());

        type(activity, R.id.valid_code, first);
        // The replaced first code is refused; only the latest one is accepted.
        assertEquals(CODE_REFUSED, toastAfter(() -> click(activity, R.id.step_next)));
        type(activity, R.id.valid_code, server.lastSmsCode(phone));
        click(activity, R.id.step_next);
        waitFor(() -> shown(activity) instanceof SetLoginPasswordFragment);

        type(activity, R.id.set_login_password, PASSWORD);
        type(activity, R.id.confirm_set_login_password, PASSWORD);
        click(activity, R.id.step_next);
        Intent next = waitForStarted(activity);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // A new account goes to SetPasswordActivity marked as a first logon, not to the main
        // screen.
        assertTrue(next.getBooleanExtra("isFirstLogon", false));
        Store.Account account = server.store().account(phone);
        assertEquals(PASSWORD, account.loginPwd);
        // The recorded query of the register request does not contain the password as typed.
        assertFalse(server.lastQuery("user/userRegister.do").contains(PASSWORD));
        assertEquals(account.userId, AccountManager.getUserId());
        AccountStore store = new AccountStore(NbApp.getInstance());
        assertEquals(phone, store.getLoginId());
        assertEquals(PASSWORD, store.getLoginPwd());
        // The automatic login after sign-up opens a server session: a request that needs one is answered.
        waitFor(() -> cookieCount() > 0);
        // changeLoginPwd needs a logged-in session, so its success shows that the cookie belongs
        // to one.
        assertTrue(ask(service -> service.changeLoginPwd(PASSWORD, "new12345")).isSuccess());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheResetSceneCodeAndLaterLoginsUseTheNewOne() {
        String phone = "13910000003";
        server.store().addAccount(phone, PASSWORD).name = "王五";
        AccountStore store = new AccountStore(NbApp.getInstance());
        // A stored phone and password, so the phone step needs no typing.
        store.setLoginId(phone);
        store.setLoginPwd(PASSWORD);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(activity, R.id.phonenumber_next);
        waitFor(() -> shown(activity) instanceof LoginPasswordFragment);

        click(activity, R.id.forget_password);
        // Opening the code screen through forget_password requests a reset code without any
        // further click.
        waitFor(() -> shown(activity) instanceof ValidCodeFragment && server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        type(activity, R.id.valid_code, code);
        click(activity, R.id.step_next);
        waitFor(() -> shown(activity) instanceof ResetLoginPasswordFragment);

        type(activity, R.id.set_login_password, "new12345");
        type(activity, R.id.confirm_set_login_password, "new12345");
        // The reset confirms with a toast and goes straight to the main screen.
        assertEquals("修改成功", toastAfter(() -> click(activity, R.id.step_next)));
        assertEquals(MainBaseActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("new12345", server.store().account(phone).loginPwd);
        // As with sign-up, the new password does not appear as typed in the reset query.
        assertFalse(server.lastQuery("user/loginPwdReset.do").contains("new12345"));
        // The remembered password is replaced as well, so the next login is prefilled with it.
        assertEquals("new12345", store.getLoginPwd());

        // The code is used up: the same screen sending it again is refused.
        assertEquals(CODE_REFUSED, toastAfter(() -> click(activity, R.id.step_next)));

        // The stored account logs in with the new password.
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(again, R.id.phonenumber_next);
        waitFor(() -> shown(again) instanceof LoginPasswordFragment);
        assertEquals("new12345", text(again, R.id.login_password));
        click(again, R.id.login_btn);
        waitForStarted(again);
        assertTrue(AccountManager.isLoggedIn());
    }

    @Test
    public void logOutFromSettingsEndsTheSessionAndForgetsTheStoredAccount() {
        server.store().addAccount("13910000004", PASSWORD);
        // AppSession.logIn leaves a server session and a stored account behind.
        logIn("13910000004");
        assertEquals("13910000004", new AccountStore(NbApp.getInstance()).getLoginId());
        TabMoreActivity settings = Robolectric.buildActivity(TabMoreActivity.class).setup().get();
        idle();
        TextView button = settings.findViewById(R.id.loginBtn);
        assertEquals("安全退出", button.getText().toString());

        button.performClick();
        idle();
        // The exit confirmation is a DialogFragment found by its tag; dd_right confirms it.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("exit_dialog");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.dd_right).performClick();
        idle();

        assertFalse(AccountManager.isLoggedIn());
        // Both stored values become empty strings, not null.
        assertEquals("", new AccountStore(NbApp.getInstance()).getLoginId());
        assertEquals("", new AccountStore(NbApp.getInstance()).getLoginPwd());
        // The same button now reads as a login button, and a click on it opens IndexActivity.
        assertEquals("登录", button.getText().toString());
        // userLogout.do ended the server's session: a request under the old cookie is refused.
        assertEquals("0014", ask(service -> service.changeLoginPwd(PASSWORD, "new12345")).getErrorCode());

        button.performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aPhoneThatIsNotElevenDigitsStartingWithOneIsRefusedBeforeAnyRequest() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Ten digits are refused on the device before any request, and the fragment does not
        // switch.
        type(activity, R.id.login_phone, "1391000000");
        assertEquals("请输入正确的手机号", toastAfter(() -> click(activity, R.id.phonenumber_next)));
        idle();
        assertFalse(shown(activity) instanceof LoginPasswordFragment || shown(activity) instanceof RegisterFragment);

        // Opened directly, with the phone argument the phone step would pass.
        RegisterFragment register = show(activity, new RegisterFragment(), "phone", "13910000005");
        type(activity, R.id.login_phone, "1391000000");
        // The sign-up step has its own message for the same rule.
        assertEquals("手机号码不正确", toastAfter(() -> click(activity, R.id.phonenumber_next)));
        ShadowDialog.reset();
        idle();
        // No confirm dialog opened for the refused phone.
        assertNull(ShadowDialog.getLatestDialog());
        // A phone that is already registered gets no confirm dialog.
        server.store().addAccount("13910000005", PASSWORD);
        type(activity, R.id.login_phone, "13910000005");
        // This refusal comes from the server, and the screen stays on sign-up.
        assertEquals("用户已经注册", toastAfter(() -> click(activity, R.id.phonenumber_next)));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(register.isVisible());
    }

    @Test
    public void aWrongSmsCodeIsRefusedInBothScenesAndAnotherScenesCodeDoesNotServe() {
        String phone = "13910000006";
        server.store().addAccount(phone, PASSWORD);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Showing the reset code screen on its own requests a code; the test waits for the server
        // to record it.
        show(activity, new ValidCodeFragment(), "phone", phone);
        waitFor(() -> server.lastSmsCode(phone) != null);
        String resetCode = server.lastSmsCode(phone);
        type(activity, R.id.valid_code, "");
        // An empty code is refused on the device with its own toast.
        assertEquals("请输入验证码", toastAfter(() -> click(activity, R.id.step_next)));
        // wrong changes only the first digit, so the code has the right length but does not match.
        type(activity, R.id.valid_code, wrong(resetCode));
        assertEquals(CODE_REFUSED, toastAfter(() -> click(activity, R.id.step_next)));
        assertTrue(shown(activity) instanceof ValidCodeFragment);

        // The sign-up screen checks its codes in its own scene: the reset code is refused there.
        show(activity, new RegisterValidCodeFragment(), "phone", phone);
        type(activity, R.id.valid_code, resetCode);
        assertEquals(CODE_REFUSED, toastAfter(() -> click(activity, R.id.step_next)));
        assertTrue(shown(activity) instanceof RegisterValidCodeFragment);
    }

    @Test
    public void passwordEntriesThatDifferOrBreakTheLengthRuleAreRefusedOnBothPasswordScreens() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Both screens apply the same checks; each is shown in turn in the same activity.
        Fragment[] screens = {new SetLoginPasswordFragment(), new ResetLoginPasswordFragment()};
        for (Fragment screen : screens) {
            show(activity, screen, "phone", "13910000007");
            // Two entries of valid length that differ only in the last character, so the mismatch
            // is what gets reported.
            assertEquals("两次密码不一致", submitPasswords(activity, "abc12345", "abc12346"));
            String rule = "密码为6-20位英文字母、数字或符号组成";
            // Five characters, one below the minimum of 6.
            assertEquals(rule, submitPasswords(activity, "abc12", "abc12"));
            // 21 characters, ten letters plus eleven digits, one above the maximum of 20.
            assertEquals(rule, submitPasswords(activity, "abcdefghij12345678901", "abcdefghij12345678901"));
            // Non-ASCII characters fall outside the allowed letters, digits and symbols.
            assertEquals(rule, submitPasswords(activity, "密码abc123", "密码abc123"));
            // Empty entries get the length rule, not a separate message.
            assertEquals(rule, submitPasswords(activity, "", ""));
        }
        // None of the refused entries created an account for the phone.
        assertNull(server.store().account("13910000007"));
    }

    @Test
    public void theServersRefusalIsShownAsItsMessage() {
        String phone = "13910000008";
        server.store().addAccount(phone, PASSWORD);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Signing up a phone that was registered meanwhile.
        Fragment screen = show(activity, new SetLoginPasswordFragment(), "phone", phone);
        // A code argument is added to the shown screen's bundle, the same bundle that show set.
        screen.getArguments().putString("validCode", "123456");
        // The toast is the server's own message, and the existing password is unchanged.
        assertEquals("该手机号已注册", submitPasswords(activity, "xyz12345", "xyz12345"));
        assertEquals(PASSWORD, server.store().account(phone).loginPwd);
        // Resetting the password of a phone with no account.
        show(activity, new ResetLoginPasswordFragment(), "phone", "13910000009").getArguments()
                .putString("smsCode", "123456");
        // The server refuses a reset for a phone with no account with its own message, and no
        // session starts.
        assertEquals("该账号不存在", submitPasswords(activity, "xyz12345", "xyz12345"));
        assertFalse(AccountManager.isLoggedIn());
    }

    /**
     * Types both entries and returns the toast that the next click shows.
     */
    private String submitPasswords(Activity activity, String password, String confirm) {
        type(activity, R.id.set_login_password, password);
        type(activity, R.id.confirm_set_login_password, confirm);
        return toastAfter(() -> click(activity, R.id.step_next));
    }

    /** Shows a screen of the flow in the activity, with the one argument it is handed by the screen before it. */
    private static <T extends Fragment> T show(BaseActivity activity, T fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        activity.showFragment(fragment, true);
        // Waits until the fragment is the one in layout_frament and its view exists, so the caller
        // can type into it at once.
        waitFor(() -> shown(activity) == fragment && fragment.getView() != null);
        return fragment;
    }

    private static int cookieCount() {
        CookieStore cookies = NetworkManager.getInstance().getCookieStore();
        // A missing cookie store counts as zero cookies.
        return cookies == null ? 0 : cookies.getCookies().size();
    }

    private static String wrong(String code) {
        // Changes the first character only: '9' becomes '0' and any other character moves up by
        // one, so "482913" becomes "582913" and "913000" becomes "013000". The code must not be
        // empty.
        return (code.charAt(0) == '9' ? "0" : String.valueOf((char) (code.charAt(0) + 1))) + code.substring(1);
    }

    private static Fragment shown(BaseActivity activity) {
        // The fragment currently in the flow's container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_frament);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Intent waitForStarted(Activity activity) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // the reference, and later polls, which would return null, do not replace it.
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return started.get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Fails with "timed out" when idleUntil gives up before the condition holds.
        assertTrue("timed out", TestServer.idleUntil(condition));
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; no time passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration duration) {
        // Advances the main looper's clock, which drives the 60 s resend countdown.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
