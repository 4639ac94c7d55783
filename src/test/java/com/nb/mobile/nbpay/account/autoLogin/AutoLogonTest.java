/*
 * Checks the auto-logon flow end to end against a stub server: an account is stored in
 * AccountStore, SplashActivity starts AutoLogonService, and the stored account logs on. After the
 * session is dropped, running AutoLogonTimerTask by hand logs on again, and the app's exit
 * broadcast stops the service. Each step idles the stub server or the main looper before
 * asserting, because logon replies and broadcasts arrive asynchronously.
 */
package com.nb.mobile.nbpay.account.autoLogin;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.ask;
import static com.nb.mobile.nbpay.testutil.AppSession.clearCookies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.config.CommonSettings;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.SplashActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** Auto logon: the stored account logs on at start, and AutoLogonService keeps the session alive. */
@RunWith(RobolectricTestRunner.class)
public class AutoLogonTest {
    /**
     * Action of the broadcast the app sends when the logon state changes; the test only matches it
     * by string.
     */
    private static final String LOGON_STATUS = "com.nb.mobile.nbpay.intent.action.CHANGE_LOGON_STATUS";

    /**
     * Fresh per test from AppSession.loggedOut(), so every test starts with no session and an
     * empty account store on the server side.
     */
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @Test
    public void theStoredAccountLogsOnAtStartAndTheServiceLogsOnAgainWhenTheSessionIsLost() {
        // The account must exist on the stub server before its id and password are stored locally,
        // or the startup logon would be refused.
        Store.Account account = server.store().addAccount("13910000011", PASSWORD);
        // Stores the account the same way the app persists it, which is what the splash screen and
        // the timer task read to log on.
        AccountStore store = new AccountStore(NbApp.getInstance());
        store.setLoginId(account.loginId);
        store.setLoginPwd(PASSWORD);
        ShadowApplication app = shadowOf(NbApp.getInstance());

        // The service runs as Android runs it on the app's startService (Robolectric only records that call).
        AutoLogonService service = Robolectric.buildService(AutoLogonService.class).create().get();

        // setup() drives the activity through create, start and resume, which is where the service
        // start is requested.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric only records the start request, so the started intent is read back from the
        // shadow rather than observed running.
        Intent started = app.getNextStartedService();
        assertNotNull("AutoLogonService not started", started);
        assertEquals(AutoLogonService.class.getName(), started.getComponent().getClassName());
        // Logon is asynchronous; idleUntil pumps the stub server until the session flag turns true
        // or gives up and returns false.
        assertTrue(TestServer.idleUntil(AccountManager::isLoggedIn));
        assertEquals(account.userId, AccountManager.getUserId());
        assertTrue(app.getBroadcastIntents().stream().anyMatch(i -> LOGON_STATUS.equals(i.getAction())));
        // The logon-status broadcast of the result clears the auto-logon flag that the periodic task checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new CommonSettings(NbApp.getInstance()).isAutoLogon());

        // The session is lost; the service's periodic task logs on again with the stored account.
        AccountManager.reset();
        // Clearing cookies as well as the in-memory session makes the server see a lost session
        // too, so the next logon must really go over the wire.
        clearCookies();
        // The service built above is handed to the task directly, standing in for the periodic
        // timer firing.
        new AutoLogonTimerTask(service).run();
        assertTrue(TestServer.idleUntil(AccountManager::isLoggedIn));
        // A password change only succeeds with a live server session, so it proves the re-logon
        // took effect on the server and not just in AccountManager.
        assertTrue(ask(s -> s.changeLoginPwd(PASSWORD, PASSWORD)).isSuccess());

        // The app's exit broadcast stops the service.
        NbApp.getInstance().sendBroadcast(new Intent("com.nb.mobile.nbpay.intent.action.EXIT"));
        // The exit broadcast is delivered on the main looper, so it must be idled before the stop
        // request is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped = app.getNextStoppedService();
        assertNotNull("AutoLogonService not stopped", stopped);
        assertEquals(AutoLogonService.class.getName(), stopped.getComponent().getClassName());
    }
}
