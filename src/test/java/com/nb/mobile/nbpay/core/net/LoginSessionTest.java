/*
 * Checks the session the app keeps once LoginManager has signed in against a StubServer. A
 * successful login fills AccountManager, and later requests through ask are answered under the
 * cookie that NetworkManager holds. Clearing that cookie makes the server reply 0014, and the app
 * then ends its local session. One test instead checks the proxy setting HttpClientFactory gives a
 * client on a mobile network.
 */
package com.nb.mobile.nbpay.core.net;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.ask;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.nextToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nb.mobile.nbpay.account.service.LoginManager;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.http.HttpClientFactory;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** A login through the app's LoginManager against the stand-in server holds a session for the requests after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    /**
     * Replaced before every test by loggedOut, so no test sees another's accounts through it.
     */
    private static StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @Test
    public void loginFillsTheSessionAndALaterEncryptedRequestIsAnsweredUnderIt() {
        // The name is set before logging in so that the login reply can carry it into
        // AccountManager.
        Store.Account account = server.store().addAccount("13800000101", PASSWORD);
        account.name = "张三";

        assertTrue(logIn(account.loginId, PASSWORD).isSuccess());
        assertTrue(AccountManager.isLoggedIn());
        assertEquals(account.userId, AccountManager.getUserId());
        assertEquals("张三", AccountManager.getUserName());

        // changeLoginPwd only succeeds under a session, so the changed password in the Store
        // proves the request was answered as this user.
        ApiResponse reply = ask(service -> service.changeLoginPwd(PASSWORD, "xyz98765"));
        assertTrue(reply.getErrorMsg(), reply.isSuccess());
        assertEquals("xyz98765", server.store().account(account.loginId).loginPwd);
    }

    @Test
    public void aMobileNetworkThatNamesNoApnGetsAClientWithoutAProxy() {
        // A connected TYPE_MOBILE network; newInstance takes no type name, so mTypeName is set by
        // reflection.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        // The client is expected to carry no default-proxy parameter at all.
        assertNull(HttpClientFactory.createHttpClient().getParams().getParameter("http.route.default-proxy"));
    }

    @Test
    public void aWrongPasswordComesBackAsTheServersMessage() {
        server.store().addAccount("13800000102", PASSWORD);

        // Calls LoginManager directly instead of the logIn helper, so the server's error reaches
        // the user as a toast.
        LoginManager.getInstance().login("13800000102", "wrong999");
        assertEquals("登录密码错误", nextToast());
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void aRequestWithoutASessionComesBack0014AndEndsTheLocalSession() {
        server.store().addAccount("13800000103", PASSWORD);
        assertTrue(logIn("13800000103", PASSWORD).isSuccess());
        assertTrue(AccountManager.isLoggedIn());

        // Only the client's cookies are cleared; the local AccountManager state still says logged
        // in until the reply comes back.
        NetworkManager.getInstance().getCookieStore().clear();
        ApiResponse reply = ask(service -> service.changeLoginPwd(PASSWORD, "xyz98765"));

        assertEquals("0014", reply.getErrorCode());
        assertFalse(AccountManager.isLoggedIn());
        // The password in the Store is unchanged, so the request was refused and not carried out.
        assertEquals(PASSWORD, server.store().account("13800000103").loginPwd);
    }
}
