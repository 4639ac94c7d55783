package com.nb.mobile.nbpay.business;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.service.LoginManager;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.client.CookieStore;
import org.robolectric.shadows.ShadowToast;

/** The finance/task tests' shared steps: a fresh session, logging in through LoginManager, reading the screen. */
final class AppSession {
    static final String PASSWORD = "abc12345";
    static final String PAY_PWD = "135790";

    private AppSession() {
    }

    /** The shared server, with the app logged out. */
    static StubServer loggedOut() {
        StubServer server = TestServer.get();
        AccountManager.reset();
        CookieStore cookies = NetworkManager.getInstance().getCookieStore();
        if (cookies != null) {
            cookies.clear();
        }
        ShadowToast.reset();
        return server;
    }

    /** Opens the account (pay password set, balance in fen) and logs in through the app's LoginManager. */
    static Store.Account logIn(StubServer server, String phone, long balance) {
        Store.Account account = server.store().addAccount(phone, PASSWORD);
        account.payPwd = PAY_PWD;
        account.balance = balance;
        logIn(phone);
        return account;
    }

    static void logIn(String phone) {
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        ResponseObserver<ApiResponse> observer = result::set;
        LoginManager.getInstance().registerObserver(observer);
        try {
            LoginManager.getInstance().login(phone, PASSWORD);
            assertTrue("no login reply", TestServer.idleUntil(() -> result.get() != null));
        } finally {
            LoginManager.getInstance().unregisterObserver(observer);
        }
        assertTrue(AccountManager.isLoggedIn());
    }

    /** The fragment shown in the activity's content area, once fragment transactions have run. */
    static Fragment shown(Activity activity) {
        TestServer.idle(Duration.ofMillis(60));
        return ((BaseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.layout_frament);
    }

    /** Taps the view and lets the fragment transaction it starts run. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.idle(Duration.ofMillis(60));
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static String title(Activity activity) {
        return text(activity, R.id.title);
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** Taps the view and returns the toast it leads to (at once, or once a reply has come). */
    static String tapForToast(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        assertTrue("no toast", TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next toast (waiting for replies to arrive). */
    static String nextToast() {
        ShadowToast.reset();
        assertTrue("no toast", TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }
}
