package com.nb.mobile.nbpay.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nb.mobile.nbpay.account.service.AccountService;
import com.nb.mobile.nbpay.account.service.LoginManager;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.http.client.CookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A login through the app's LoginManager against the stand-in server holds a session for the requests after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    private static final String PASSWORD = "abc12345";

    private static StubServer server;

    @Before
    public void loggedOut() {
        server = TestServer.get();
        AccountManager.reset();
        CookieStore cookies = NetworkManager.getInstance().getCookieStore();
        if (cookies != null) {
            cookies.clear();
        }
    }

    @Test
    public void loginFillsTheSessionAndALaterEncryptedRequestIsAnsweredUnderIt() {
        Store.Account account = server.store().addAccount("13800000101", PASSWORD);
        account.name = "张三";

        assertTrue(logIn(account.loginId, PASSWORD).isSuccess());
        assertTrue(AccountManager.isLoggedIn());
        assertEquals(account.userId, AccountManager.getUserId());
        assertEquals("张三", AccountManager.getUserName());

        ApiResponse reply = ask(service -> service.changeLoginPwd(PASSWORD, "xyz98765"));
        assertTrue(reply.getErrorMsg(), reply.isSuccess());
        assertEquals("xyz98765", server.store().account(account.loginId).loginPwd);
    }

    @Test
    public void aWrongPasswordOrAnUnknownAccountComesBackAsTheServersMessage() {
        server.store().addAccount("13800000102", PASSWORD);

        LoginManager.getInstance().login("13800000102", "wrong999");
        assertEquals("登录密码错误", nextToast());
        assertFalse(AccountManager.isLoggedIn());

        LoginManager.getInstance().login("13800000199", PASSWORD);
        assertEquals("该账号不存在", nextToast());
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void aRequestWithoutASessionComesBack0014AndEndsTheLocalSession() {
        server.store().addAccount("13800000103", PASSWORD);
        assertTrue(logIn("13800000103", PASSWORD).isSuccess());
        assertTrue(AccountManager.isLoggedIn());

        NetworkManager.getInstance().getCookieStore().clear();
        ApiResponse reply = ask(service -> service.changeLoginPwd(PASSWORD, "xyz98765"));

        assertEquals("0014", reply.getErrorCode());
        assertFalse(AccountManager.isLoggedIn());
        assertEquals(PASSWORD, server.store().account("13800000103").loginPwd);
    }

    /** Logs in through LoginManager and returns the reply its observers get (they hear of success only). */
    private static ApiResponse logIn(String phone, String password) {
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        ResponseObserver<ApiResponse> observer = result::set;
        LoginManager.getInstance().registerObserver(observer);
        try {
            LoginManager.getInstance().login(phone, password);
            assertTrue("no login reply", TestServer.idleUntil(() -> result.get() != null));
        } finally {
            LoginManager.getInstance().unregisterObserver(observer);
        }
        return result.get();
    }

    /** Sends one AccountService request and returns its reply. */
    private static ApiResponse ask(Consumer<AccountService> request) {
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        ResponseObserver<ApiResponse> callback = result::set;
        AccountService service = new AccountService();
        service.setCallback(callback);
        request.accept(service);
        assertTrue("no reply", TestServer.idleUntil(() -> result.get() != null));
        return result.get();
    }

    private static String nextToast() {
        ShadowToast.reset();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
