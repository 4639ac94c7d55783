/*
 * Helpers the Robolectric tests share: resetting the app to logged out, logging in through
 * LoginManager, sending AccountService requests, and reading and working views, dialog fragments,
 * date pickers and toasts. Every wait goes through TestServer, which runs the paused main looper
 * so that server replies and posted work are delivered. The request helpers register their
 * callback before sending and then wait for it. toastAfter and nextToast reset the toast record
 * first, so only a toast that appears after the call counts.
 */
package com.nb.mobile.nbpay.testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.service.LoginManager;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.http.client.CookieStore;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tests' shared steps: a fresh logged-out app, a login through LoginManager, reading and working the screen. */
public final class AppSession {
    /**
     * Every helper-made account logs in with PASSWORD. PAY_PWD is the pay password that
     * logIn(server, phone, balance) and the pay tests set.
     */
    public static final String PASSWORD = "abc12345";
    public static final String PAY_PWD = "135790";

    private AppSession() {
    }

    /** Starts (or reuses) the stand-in server and ends the app's session. */
    public static StubServer loggedOut() {
        StubServer server = TestServer.get();
        // The session is dropped and the toast record cleared, so a test sees only its own login
        // and toasts.
        AccountManager.reset();
        clearCookies();
        ShadowToast.reset();
        return server;
    }

    public static void clearCookies() {
        CookieStore cookies = NetworkManager.getInstance().getCookieStore();
        // Null-checked: when the network layer has no cookie store, there is nothing to clear.
        if (cookies != null) {
            cookies.clear();
        }
    }

    /** Opens the account (pay password set, balance in fen) and logs in through the app's LoginManager. */
    public static Store.Account logIn(StubServer server, String phone, long balance) {
        // The pay password and balance are set on the store directly, before the login.
        Store.Account account = server.store().addAccount(phone, PASSWORD);
        account.payPwd = PAY_PWD;
        account.balance = balance;
        logIn(phone);
        return account;
    }

    /** Opens an account on the server and logs in to it through the app's LoginManager. */
    public static Store.Account logIn(StubServer server, String phone, String password) {
        Store.Account account = server.store().addAccount(phone, password);
        logIn(phone, password);
        return account;
    }

    /**
     * Uses PASSWORD, the password every helper-made account has.
     */
    public static ApiResponse logIn(String phone) {
        return logIn(phone, PASSWORD);
    }

    /**
     * Logs in through LoginManager, as the login screen does, and returns the reply its observers get (they hear of
     * success only).
     */
    public static ApiResponse logIn(String phone, String password) {
        // The observer is registered before the login is sent, so a reply during the wait is
        // caught. It is unregistered in finally, so the shared LoginManager keeps no observer
        // after a failed test.
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        ResponseObserver<ApiResponse> observer = result::set;
        LoginManager.getInstance().registerObserver(observer);
        try {
            LoginManager.getInstance().login(phone, password);
            // Since observers hear only of success, a refused login ends here after the ten-second
            // wait rather than at the errorMsg check below.
            assertTrue("no login reply", TestServer.idleUntil(() -> result.get() != null));
        } finally {
            LoginManager.getInstance().unregisterObserver(observer);
        }
        assertTrue(result.get().getErrorMsg(), result.get().isSuccess());
        assertTrue(AccountManager.isLoggedIn());
        return result.get();
    }

    /** Sends one AccountService request and returns its reply. */
    public static ApiResponse ask(Consumer<AccountService> request) {
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        ResponseObserver<ApiResponse> callback = result::set;
        // A fresh AccountService for each request, with the callback set before the request is
        // sent.
        AccountService service = new AccountService();
        service.setCallback(callback);
        request.accept(service);
        assertTrue("no reply", TestServer.idleUntil(() -> result.get() != null));
        return result.get();
    }

    /** The fragment shown in the activity's content area, once fragment transactions have run. */
    public static Fragment shown(Activity activity) {
        // 60 ms of looper time lets pending fragment transactions commit before the lookup.
        TestServer.idle(Duration.ofMillis(60));
        return ((BaseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.layout_frament);
    }

    /** The view of the fragment that now fills the activity's content (the last one added). */
    public static View screen(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        // The last non-dialog fragment with a view wins. With none, shown stays null and getView
        // throws a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof DialogFragment) && fragment.getView() != null) {
                shown = fragment;
            }
        }
        return shown.getView();
    }

    /** The view of the dialog fragment shown under the tag. */
    public static View dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null when nothing is under the tag; a fragment that is there is expected to hold
        // a dialog.
        return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** The list of the list dialog shown under the tag, once it is shown. */
    public static ListView dialogList(FragmentActivity activity, String tag) {
        // Waits until the fragment under the tag has a view. The list is always looked up as
        // list_payment_company, whatever the tag.
        assertTrue(tag + " not shown", TestServer.idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        }));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (ListView) dialog.getView().findViewById(R.id.list_payment_company);
    }

    /** Opens the date picker from the field and sets today plus the days. */
    public static void pickDate(View field, int days) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add carries across months and years, so 30 January plus 3 days gives 2
        // February. The month stays zero-based, as updateDate takes it.
        day.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the date, and 50 ms of idling lets the work it posts run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle(Duration.ofMillis(50));
    }

    /** Taps the view and lets the fragment transaction it starts run. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.idle(Duration.ofMillis(60));
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Unlike tap, this runs only what is due now, without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns null when the activity has no such view, whereas text(View, int) throws in that
        // case.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    public static String title(Activity activity) {
        return text(activity, R.id.title);
    }

    public static boolean visible(Activity activity, int id) {
        // isShown needs the view and all its ancestors to be visible and attached.
        return activity.findViewById(id).isShown();
    }

    /** Taps the view and returns the toast it leads to (at once, or once a reply has come). */
    public static String tapForToast(Activity activity, int id) {
        return toastAfter(() -> activity.findViewById(id).performClick());
    }

    /** Clicks the view and waits for the toast the click brings (at once or after a reply); returns its text. */
    public static String clickForToast(View root, int id) {
        return toastAfter(() -> root.findViewById(id).performClick());
    }

    /** Runs the step and waits for the toast it brings (at once or after a reply); returns its text. */
    public static String toastAfter(Runnable step) {
        // Resetting first keeps a toast shown before the step from being taken for its answer. The
        // text returned is the latest toast at the moment one first appears.
        ShadowToast.reset();
        step.run();
        assertTrue("no toast", TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next toast (waiting for replies to arrive). */
    public static String nextToast() {
        // With an empty step this discards any toast already shown, so it suits only toasts that
        // come after the call returns. Toasts shown synchronously are read with ShadowToast
        // directly.
        return toastAfter(() -> { });
    }
}
