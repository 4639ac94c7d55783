package com.nb.mobile.nbpay.ui.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.nb.mobile.nbpay.account.service.LoginManager;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.client.CookieStore;
import org.robolectric.shadows.ShadowToast;

/** The settings tests' shared steps: a fresh logged-out app, a login through LoginManager, screen input. */
final class SettingsSession {
    private SettingsSession() {
    }

    /** Starts (or reuses) the stand-in server and ends the app's session. */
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

    /** Opens an account on the server and logs in to it through the app's LoginManager. */
    static Store.Account logIn(StubServer server, String phone, String password) {
        Store.Account account = server.store().addAccount(phone, password);
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        ResponseObserver<ApiResponse> observer = result::set;
        LoginManager.getInstance().registerObserver(observer);
        try {
            LoginManager.getInstance().login(phone, password);
            assertTrue("no login reply", TestServer.idleUntil(() -> result.get() != null));
        } finally {
            LoginManager.getInstance().unregisterObserver(observer);
        }
        assertTrue(result.get().getErrorMsg(), result.get().isSuccess());
        return account;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the fragment that now fills the activity's content (the last one added). */
    static View screen(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof DialogFragment) && fragment.getView() != null) {
                shown = fragment;
            }
        }
        return shown.getView();
    }

    /** The view of the dialog fragment shown under the tag. */
    static View dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** Clicks the view and waits for the toast the click brings (at once or after a reply); returns its text. */
    static String clickForToast(View root, int id) {
        ShadowToast.reset();
        root.findViewById(id).performClick();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
