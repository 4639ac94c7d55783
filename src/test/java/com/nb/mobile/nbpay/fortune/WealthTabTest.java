/*
 * Walks TabFortuneActivity and the screens its rows start, in Robolectric against a StubServer,
 * with native graphics so that bitmaps such as QR codes are really drawn. Each test seeds
 * accounts, cards and orders into the Store and logs in. It then reaches a screen through openRow
 * or open, which click a view, check the started intent and build the next activity from it.
 * Server replies are waited for with idle or TestServer.idleUntil before any assertion, and
 * results are checked both on screen and back in the Store. The @After hook clears the camera
 * frame the mission test feeds to CaptureActivity.
 */
package com.nb.mobile.nbpay.fortune;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.dialog;
import static com.nb.mobile.nbpay.testutil.AppSession.visible;
import static com.nb.mobile.nbpay.testutil.AppSession.PAY_PWD;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static com.nb.mobile.nbpay.testutil.AppSession.toastAfter;
import static com.nb.mobile.nbpay.testutil.AppSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.fortune.accountinfo.AccountInfoActivity;
import com.nb.mobile.nbpay.fortune.accountinfo.MyQRCodeActivity;
import com.nb.mobile.nbpay.fortune.accountinfo.RealnameAlreadyAuthActivity;
import com.nb.mobile.nbpay.fortune.accountinfo.RealnameNotAuthActivity;
import com.nb.mobile.nbpay.fortune.finance.MyFinanceActivity;
import com.nb.mobile.nbpay.fortune.mybankcard.MyBankCardActivity;
import com.nb.mobile.nbpay.fortune.mymission.MissionListFragment;
import com.nb.mobile.nbpay.fortune.mymission.MyMissionActivity;
import com.nb.mobile.nbpay.fortune.mymission.MyMissionDetailActivity;
import com.nb.mobile.nbpay.scancode.CaptureActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.home.TabFortuneActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPayPwdActivity;
import com.nb.mobile.nbpay.view.PullDownView;
import com.nb.stub.camera.CameraFrameSource;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wealth tab's jobs, from the tab's rows through the screens they open, against the stand-in server:
 * overview, account info and the real-name check, my QR code, bank cards, finance orders and missions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WealthTabTest {
    /** A valid resident ID number (its check character is right). */
    private static final String ID_NO = "11010519491231002X";

    /**
     * Replaced before every test by loggedOut; the static helpers seed through it.
     */
    private static StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @After
    public void noCamera() {
        // The frame set for the scanner in the mission test must not reach a CaptureActivity in a
        // later test.
        CameraFrameSource.setFrame(null);
    }

    @Test
    public void overviewShowsTheUserAndTheRowsAskForALoginFirst() {
        // Built before any login: the name shows "--", and a row click shows a toast and starts
        // IndexActivity instead of the row's screen.
        TabFortuneActivity tab = Robolectric.buildActivity(TabFortuneActivity.class).setup().get();
        assertEquals("--", text(tab, R.id.user_name));
        assertEquals("请先登录", toastAfter(() -> tab.findViewById(R.id.myBankCardLayout).performClick()));
        assertEquals(IndexActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        Store.Account account = account("13960000001", "王五", 1);
        account.balance = 1234;
        // Two seeded cards, expected on the overview as "2张".
        card(account, "6222020000001111");
        card(account, "6228480000002222");
        logIn(account.loginId);
        // A new tab is built after the login; the card count arrives later from the server, hence
        // the wait.
        TabFortuneActivity overview = Robolectric.buildActivity(TabFortuneActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> "2张".equals(text(overview, R.id.bankcard_num))));
        assertEquals("王五", text(overview, R.id.user_name));
        assertEquals("13960000001", text(overview, R.id.user_loginId));
        assertEquals("1234牛币", text(overview, R.id.account_balance));
    }

    @Test
    public void realNameCheckTakesTheAgreementNameAndIdNumberAndAVerifiedUserSeesTheirIdentity() {
        // Empty name and realAuth 0, so the helper stores no ID number for this account.
        Store.Account account = account("13960000011", "", 0);
        logIn(account.loginId);
        AccountInfoActivity info = openRow(R.id.account_info_layout, AccountInfoActivity.class);
        assertEquals("未认证", text(info, R.id.auth_status_txt));
        RealnameNotAuthActivity check = open(info, R.id.auth_status_txt, RealnameNotAuthActivity.class);

        // Quick authentication is refused until the agreement box is checked.
        assertEquals("您没同意《星桥认证服务协议》", toastAfter(() -> click(check, R.id.quick_auth)));
        // The agreement opens inside the same activity, replacing the title; back returns to the
        // form.
        click(check, R.id.blue_treaty);
        assertEquals("实名认证协议", text(check, R.id.title));
        check.onBackPressed();
        idle();
        ((CheckBox) check.findViewById(R.id.agree_protocol)).setChecked(true);
        click(check, R.id.quick_auth);

        type(check, R.id.real_name, "赵六");
        // Fifteen digits are refused as a bad format.
        type(check, R.id.id_no, "110105194912310");
        assertEquals("身份证格式不正确", toastAfter(() -> click(check, R.id.step_next)));
        // Same first seventeen characters as ID_NO but a different last one, so it fails the
        // check-character test.
        type(check, R.id.id_no, "110105194912310021");
        assertEquals("身份证号码不正确", toastAfter(() -> click(check, R.id.step_next)));
        // Both refusals happen in the app before any request, so the Store is untouched.
        assertEquals(0, account.realAuth);

        type(check, R.id.id_no, ID_NO);
        click(check, R.id.step_next);
        // The finish view appears only after the server accepted, and the Store then has the name
        // and realAuth 1; AccountManager reports 2 for the same state.
        assertTrue(TestServer.idleUntil(() -> check.findViewById(R.id.finish) != null));
        assertEquals(1, account.realAuth);
        assertEquals("赵六", account.name);
        assertEquals(2, AccountManager.getRealAuthStatus());

        // Logging in again gives a session in which the account is verified.
        logIn(account.loginId);
        AccountInfoActivity verified = openRow(R.id.account_info_layout, AccountInfoActivity.class);
        assertEquals("已认证", text(verified, R.id.auth_status_txt));
        RealnameAlreadyAuthActivity identity = open(verified, R.id.auth_status_txt, RealnameAlreadyAuthActivity.class);
        assertEquals("赵六", text(identity, R.id.real_name));
        assertEquals(ID_NO, text(identity, R.id.real_id));
    }

    @Test
    public void myQrCodeIsSavedUnderTheUsersFile() throws Exception {
        Store.Account first = account("13960000021", "孙七", 1);
        logIn(first.loginId);
        MyQRCodeActivity mine = open(openRow(R.id.account_info_layout, AccountInfoActivity.class), R.id.qr_code,
                MyQRCodeActivity.class);
        // The QR image is written to the app's files directory under a name built from the user's
        // id.
        assertTrue(new File(mine.getFilesDir(), "qrcode_" + first.userId + ".png").exists());

        // A second visit shows the saved file.
        MyQRCodeActivity again = open(openRow(R.id.account_info_layout, AccountInfoActivity.class), R.id.qr_code,
                MyQRCodeActivity.class);
        assertNotNull(((ImageView) again.findViewById(R.id.qrcode)).getDrawable());
    }

    @Test
    public void aVerifiedUserAddsACardWithTheAgreementAndDeletesItWithThePayPassword() {
        // realAuth 1, so the add-card path is open to this user, unlike the unverified user in the
        // next test.
        Store.Account account = account("13960000031", "吴九", 1);
        account.payPwd = PAY_PWD;
        logIn(account.loginId);
        MyBankCardActivity cards = openRow(R.id.myBankCardLayout, MyBankCardActivity.class);
        // An account with no cards shows the no-card view once the list reply arrives.
        assertTrue(TestServer.idleUntil(() -> visible(cards, R.id.tv_no_bind_bank_card)));

        // The add form opens in the same activity and prefills the holder with the account's name.
        click(cards, R.id.btn_right);
        assertEquals("\u65b0\u589e\u94f6\u884c\u5361", text(cards, R.id.title));
        assertEquals("吴九", text(cards, R.id.card_holder));
        type(cards, R.id.card_no, "6222020000003333");
        // The next step is refused until the agreement box is checked.
        assertEquals("\u60a8\u6ca1\u540c\u610f\u300a\u725b\u90a6\u8ba4\u8bc1\u670d\u52a1\u534f\u8bae\u300b", toastAfter(() -> click(cards, R.id.step_next)));
        // As in the real-name check, the agreement replaces the form and back restores it.
        click(cards, R.id.blue_treaty);
        assertEquals("\u725b\u90a6\u91d1\u878d\u670d\u52a1\u534f\u8bae", text(cards, R.id.title));
        cards.onBackPressed();
        idle();
        assertEquals("\u65b0\u589e\u94f6\u884c\u5361", text(cards, R.id.title));
        ((CheckBox) cards.findViewById(R.id.agree_protocol)).setChecked(true);
        // An empty number and a short one are each refused before any request.
        type(cards, R.id.card_no, "");
        assertEquals("\u94f6\u884c\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a", toastAfter(() -> click(cards, R.id.step_next)));
        type(cards, R.id.card_no, "62220200");
        assertEquals("银行卡号不正确", toastAfter(() -> click(cards, R.id.step_next)));
        type(cards, R.id.card_no, "6222020000003333");
        assertEquals("\u6dfb\u52a0\u94f6\u884c\u5361\u6210\u529f", toastAfter(() -> click(cards, R.id.step_next)));
        // After the success toast, the list is reloaded from the server and holds the new card.
        assertTrue(TestServer.idleUntil(() -> cardList(cards).getCount() == 1));
        View row = cardList(cards).getAdapter().getView(0, null, cardList(cards));
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.bank_name)).getText().toString());
        // The tail shows the last four digits of the number typed: 6222020000003333 gives 3333.
        assertEquals("尾号3333", ((TextView) row.findViewById(R.id.bank_no)).getText().toString());

        // Tapping the card opens a hint dialog; its right button leads to the delete form in the
        // same activity.
        cardList(cards).performItemClick(row, 0, 0);
        idle();
        dialog(cards, "my_hint_dialog").findViewById(R.id.dialog_rightbtn).performClick();
        idle();
        assertEquals("\u5220\u9664\u94f6\u884c\u5361", text(cards, R.id.title));
        // An empty pay password is refused, and a wrong one is rejected with the card left in the
        // Store.
        assertEquals("\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801", toastAfter(() -> click(cards, R.id.step_next)));
        type(cards, R.id.pay_password, "000000");
        assertEquals("支付密码错误", toastAfter(() -> click(cards, R.id.step_next)));
        assertEquals(1, account.cards.size());
        type(cards, R.id.pay_password, PAY_PWD);
        click(cards, R.id.step_next);
        // The title changes only when the server has deleted the card, so the test waits for it
        // before checking the Store.
        assertTrue(TestServer.idleUntil(() -> "\u5220\u9664\u94f6\u884c\u5361\u6210\u529f".equals(text(cards, R.id.title))));
        assertTrue(account.cards.isEmpty());
    }

    @Test
    public void anUnverifiedUserIsSentToAccountInfoAndAUserWithoutAPayPasswordToSetOne() {
        Store.Account unverified = account("13960000041", "", 0);
        logIn(unverified.loginId);
        MyBankCardActivity cards = openRow(R.id.myBankCardLayout, MyBankCardActivity.class);
        click(cards, R.id.btn_right);
        // For an unverified user, the add button opens a warning whose right button starts
        // AccountInfoActivity and finishes the card screen.
        dialog(cards, "warn_dialog").findViewById(R.id.dd_right).performClick();
        assertEquals(AccountInfoActivity.class.getName(),
                shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cards.isFinishing());

        // A verified user with a card but no pay password.
        Store.Account noPayPwd = account("13960000042", "郑十", 1);
        card(noPayPwd, "6217000000004444");
        logIn(noPayPwd.loginId);
        MyBankCardActivity list = openRow(R.id.myBankCardLayout, MyBankCardActivity.class);
        assertTrue(TestServer.idleUntil(() -> cardList(list).getCount() == 1));
        cardList(list).performItemClick(null, 0, 0);
        idle();
        // Confirming the delete sends this user to SetPayPwdActivity with a toast, and the card
        // stays in the Store.
        assertEquals("\u8bf7\u5148\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801",
                toastAfter(() -> dialog(list, "my_hint_dialog").findViewById(R.id.dialog_rightbtn).performClick()));
        assertEquals(SetPayPwdActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, noPayPwd.cards.size());
    }

    @Test
    public void myFinanceOrdersPageThroughTheUsersOrdersAndOpenAnOrdersDetail() throws Exception {
        Store.Account account = account("13960000051", "钱一", 1);
        // Formatted the way the detail screen shows it, so it can be compared as text.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Twelve paid orders of 10000 × i; the twelfth, 120000, is later shown as 1200.00元, so
        // amounts are divided by 100.
        for (int i = 1; i <= 12; i++) {
            server.store().addOrder(account.loginId, "finance", 10000L * i, new JSONObject()
                    .put("productName", "稳健理财" + i).put("orderTime", today).put("dueTime", "90")
                    .put("payMethods", "7")).status = "paid";
        }
        // An order of another account, which must never appear in this list.
        server.store().addOrder("13960000052", "finance", 500, new JSONObject().put("productName", "别人的"));
        logIn(account.loginId);
        TabFortuneActivity tab = Robolectric.buildActivity(TabFortuneActivity.class).setup().get();
        tab.findViewById(R.id.my_finance_record).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(MyFinanceActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyFinanceActivity> screen = Robolectric.buildActivity(MyFinanceActivity.class, next).setup();
        MyFinanceActivity finance = screen.get();
        // The first page holds 10 of the 12 orders.
        assertTrue(TestServer.idleUntil(() -> orderRows(finance) == 10));
        // Scrolling to the end of the first page loads the next one.
        orderList(finance).setSelection(orderList(finance).getCount() - 1);
        assertTrue("rows: " + orderRows(finance), TestServer.idleUntil(() -> orderRows(finance) == 12));
        // Leaving and coming back (scrolled to the top) loads page 1 again in place of the rows.
        orderList(finance).setSelection(0);
        screen.pause().stop().restart().start().resume();
        assertTrue(TestServer.idleUntil(() -> orderRows(finance) == 10));

        // Position 1 of the adapter, which counts header rows, holds the twelfth order, so the
        // newest comes first.
        View first = orderList(finance).getAdapter().getView(1, null, orderList(finance));
        assertEquals("稳健理财12", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The detail opens inside the same activity; payMethods 7 is shown as a label, and the
        // time is shown exactly as stored.
        first.performClick();
        idle();
        assertEquals("稳健理财12", text(finance, R.id.name));
        assertEquals("1200.00元", text(finance, R.id.count));
        assertEquals("已支付", text(finance, R.id.order_status));
        assertEquals(today, text(finance, R.id.order_time));
        assertEquals("线下支付", text(finance, R.id.pay_method));
    }

    @Test
    public void myMissionsShowTheTaskOrdersByStatusAndAnOrdersQrCode() throws Exception {
        Store.Account account = account("13960000061", "李二", 1);
        // The running order has status 00 with businessStatus 01, and the other has status 01;
        // 5000 is shown as 50.00元.
        Store.Order running = server.store().addOrder(account.loginId, "task", 5000,
                new JSONObject().put("name", "推广任务").put("status", "00").put("businessStatus", "01"));
        server.store().addOrder(account.loginId, "task", 3000,
                new JSONObject().put("name", "问卷任务").put("status", "01"));
        logIn(account.loginId);
        MyMissionActivity missions = openRow(R.id.my_mission, MyMissionActivity.class);
        assertEquals("进行中", text(missions, R.id.mission_tab_0));
        // Each status page is a list of its own: the first holds the running order, the second the finished one.
        assertTrue(TestServer.idleUntil(() -> missionRows(missions, 0) == 1 && missionRows(missions, 1) == 1));
        View row = missionList(missions, 0).getAdapter().getView(0, null, missionList(missions, 0));
        assertEquals("推广任务", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("50.00元", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("保证金已支付", ((TextView) row.findViewById(R.id.task_status)).getText().toString());
        View done = missionList(missions, 1).getAdapter().getView(0, null, missionList(missions, 1));
        assertEquals("已完成", ((TextView) done.findViewById(R.id.task_status)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(missions).getNextStartedActivity();
        // The row's click passes the order number as the taskOrderId extra.
        assertEquals(running.orderNo, detail.getStringExtra("taskOrderId"));
        MyMissionDetailActivity qr = Robolectric.buildActivity(MyMissionDetailActivity.class, detail).setup().get();
        // The QR image appears after its data loads; a copy in ARGB_8888 is fed to the camera stub
        // for CaptureActivity to decode.
        assertTrue(TestServer.idleUntil(() -> qr.findViewById(R.id.qrcode) != null));
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        CameraFrameSource.setFrame(code.copy(Bitmap.Config.ARGB_8888, false));
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        idle();
        // The scanner returns the decoded text as a result extra, expected to be JSON carrying the
        // order number and its type.
        JSONObject payload = new JSONObject(shadowOf(scanner).getResultIntent().getStringExtra("result"));
        assertEquals(running.orderNo, payload.getString("orderNo"));
        assertEquals("task", payload.getString("type"));
    }

    // ---- helpers ----

    private static Store.Account account(String phone, String name, int realAuth) {
        // The ID number is stored only for realAuth 1, which the identity screen and the add-card
        // form rely on.
        Store.Account account = server.store().addAccount(phone, PASSWORD);
        account.name = name;
        account.realAuth = realAuth;
        if (realAuth == 1) {
            account.idcardNo = ID_NO;
        }
        return account;
    }

    private static void card(Store.Account account, String accountNo) {
        try {
            // The card id is "c" plus the number; the holder is the account's current name, so
            // call this after setting the name.
            account.cards.add(new JSONObject().put("id", "c" + accountNo).put("accountNo", accountNo)
                    .put("accountName", account.name).put("bankName", "银行"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a row of a fresh wealth tab and starts the screen it opens. */
    private static <T extends Activity> T openRow(int row, Class<T> screen) {
        TabFortuneActivity tab = Robolectric.buildActivity(TabFortuneActivity.class).setup().get();
        return open(tab, row, screen);
    }

    /**
     * Fails if the click started nothing or the wrong screen, then builds the screen from that
     * intent so its extras reach it, and idles for its first requests.
     */
    private static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Idles after every click so the replies the click caused are handled before the next
     * assertion.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static ListView cardList(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_my_bank_card);
    }

    private static ListView orderList(Activity activity) {
        // The list sits inside a PullDownView.
        return ((PullDownView) activity.findViewById(R.id.refresh_listview)).getListView();
    }

    private static int orderRows(Activity activity) {
        ListView list = orderList(activity);
        // Zero until an adapter is set; header and footer rows are not counted, so only order rows
        // are.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ListView missionList(MyMissionActivity activity, int page) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
        // lookup gives null until that page has been created.
        MissionListFragment fragment = (MissionListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mission_pager + ":" + page);
        return fragment == null ? null : fragment.listView;
    }

    private static int missionRows(MyMissionActivity activity, int page) {
        ListView list = missionList(activity, page);
        // Counts zero while the page or its adapter does not exist yet, so idleUntil can keep
        // polling.
        return list == null || list.getAdapter() == null ? 0
                : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void idle() {
        // A fixed 200 ms wait, used wherever no visible change marks the end of the requests.
        TestServer.idle(Duration.ofMillis(200));
    }
}
