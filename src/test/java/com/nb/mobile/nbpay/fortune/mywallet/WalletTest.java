/*
 * Drives the wallet screens in Robolectric against a stub server and checks each visible result
 * against the balances and orders in the server's store. Each test resets the session, builds
 * accounts through the account helper, logs in and then builds activities one after another.
 * Server replies come asynchronously, so every check waits with TestServer.idleUntil or a timed
 * idle. Amounts are whole hundredths of the shown unit: a balance of 100000 appears as 1000.00,
 * and a withdrawal of 5000 as 50.00. The helpers share the static server and reach the current
 * fragment's view, the paged list's rows and the title popup's rows.
 */
package com.nb.mobile.nbpay.fortune.mywallet;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.PAY_PWD;
import static com.nb.mobile.nbpay.testutil.AppSession.click;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static com.nb.mobile.nbpay.testutil.AppSession.toastAfter;
import static com.nb.mobile.nbpay.testutil.AppSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.fortune.accountinfo.MyQRCodeActivity;
import com.nb.mobile.nbpay.fortune.mywallet.recharge.RechargeActivity;
import com.nb.mobile.nbpay.fortune.mywallet.record.BalanceRecordActivity;
import com.nb.mobile.nbpay.fortune.mywallet.transfer.TransferActivity;
import com.nb.mobile.nbpay.fortune.mywallet.withdraw.WithdrawActivity;
import com.nb.mobile.nbpay.scancode.CaptureActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.home.TabFortuneActivity;
import com.nb.mobile.nbpay.view.PullDownView;
import com.nb.stub.camera.CameraFrameSource;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The wallet: balance, balance records, recharge, transfer (by account, again, by scan) and withdraw. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Replaced before every test by the logged-out session; the static helpers below reach the
     * store through it, so it must be set before any of them runs.
     */
    private static StubServer server;

    /**
     * Runs before each test and is also called in mid-test to end one user's session before
     * another logs in.
     */
    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    /**
     * Clears the camera frame after each test so a QR bitmap fed to the scanner in one test never
     * reaches the scanner in a later one.
     */
    @After
    public void blankCamera() {
        CameraFrameSource.setFrame(null);
    }

    @Test
    public void theWealthTabFetchesTheBalanceAndTheWalletHomeShowsItAndOpensItsFourScreens() throws Exception {
        // The account helper sets the balance to 0; the 12345 moved in below is then the whole
        // balance, so the tab must show exactly 12345.
        Store.Account account = account("13950000001", 0, "王五");
        logIn(account.loginId);
        server.store().moveBalance(account, 12345, "充值");
        // The wealth tab fetches the balance only when its last resume (in any test) is over a second ago.
        TestServer.idle(Duration.ofMillis(1100));

        TabFortuneActivity tab = Robolectric.buildActivity(TabFortuneActivity.class).setup().get();
        // Polls until the balance text appears, because the tab's fetch returns asynchronously
        // after setup.
        assertTrue(TestServer.idleUntil(() -> "12345牛币".equals(text(tab.getWindow().getDecorView(),
                R.id.account_balance))));

        tab.findViewById(R.id.my_wallet_layout).performClick();
        Intent wallet = shadowOf(tab).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet home is built from the intent the tab started, so it opens exactly as the
        // tab's click would open it.
        MyWalletActivity home = Robolectric.buildActivity(MyWalletActivity.class, wallet).setup().get();
        assertEquals("12345牛币", text(shown(home), R.id.wallet_balance));

        // The tiles and screens arrays are paired by index: clicking tiles[i] must start
        // screens[i]. Both arrays must keep the same order and length.
        int[] tiles = {R.id.balance_click, R.id.recharge_click, R.id.transfer_click, R.id.withdraw_click};
        Class<?>[] screens = {BalanceRecordActivity.class, RechargeActivity.class, TransferActivity.class,
                WithdrawActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            shown(home).findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void balanceRecordsComeInPagesAndTheTitlePopupFiltersInOrOutAlsoAfterReopening() throws Exception {
        // Seven incomes of 1000 and five transfers of -200 make 12 records. With a page of 10
        // rows, page 1 holds 10 and the next page the other 2.
        Store.Account account = account("13950000011", 0, "");
        for (int i = 0; i < 7; i++) {
            server.store().moveBalance(account, 1000, "充值");
        }
        for (int i = 0; i < 5; i++) {
            server.store().moveBalance(account, -200, "转账");
        }
        logIn(account.loginId);

        ActivityController<BalanceRecordActivity> screen = Robolectric.buildActivity(BalanceRecordActivity.class).setup();
        BalanceRecordActivity records = screen.get();
        assertEquals("收支明细", text(records.getWindow().getDecorView(), R.id.order_title_txt));
        // The count comes from the unwrapped adapter, so 10 means 10 records and does not include
        // the list's header or footer.
        assertTrue(TestServer.idleUntil(() -> rows(records).getCount() == 10));
        // The transfers were added last, so the newest row, at index 0, is a -200 transfer.
        View newest = rows(records).getView(0, null, null);
        assertEquals("转账", text(newest, R.id.record_type));
        assertEquals("-200牛币", text(newest, R.id.record_nb_balance));
        // Scrolled to its end, the list loads the next page.
        ListView list = pullDown(records).getListView();
        // Scrolls one list height at a time, with a 50 ms idle each step so layout catches up,
        // until the last row is on screen.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight());
            TestServer.idle(Duration.ofMillis(50));
        }
        // With the list at its end, an idle scroll state is reported to the PullDownView. The wait
        // that follows expects 12 rows: page 1's 10 plus the 2 left.
        pullDown(records).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(TestServer.idleUntil(() -> rows(records).getCount() == 12));
        // Leaving and coming back loads page 1 again in place of the rows.
        screen.pause().stop().restart().start().resume();
        assertTrue(TestServer.idleUntil(() -> rows(records).getCount() == 10));

        // Picks the income row from the title popup; only the 7 incomes of 1000 stay, and index 6
        // is the last of them.
        pickCategory(records, R.id.balance_category_income_layout);
        assertEquals("收入", text(records.getWindow().getDecorView(), R.id.order_title_txt));
        assertTrue(TestServer.idleUntil(() -> rows(records).getCount() == 7));
        assertEquals("1000牛币", text(rows(records).getView(6, null, null), R.id.record_nb_balance));

        // Reopened, the screen shows the filter the popup keeps, under its title.
        BalanceRecordActivity again = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> rows(again).getCount() == 7));
        assertEquals("收入", text(again.getWindow().getDecorView(), R.id.order_title_txt));
        // Choosing the all row sets the title back and restores page 1's 10 rows.
        pickCategory(again, R.id.balance_category_all_layout);
        assertEquals("收支明细", text(again.getWindow().getDecorView(), R.id.order_title_txt));
        assertTrue(TestServer.idleUntil(() -> rows(again).getCount() == 10));
    }

    @Test
    public void rechargeChecksTheAmountAndHandsTheChosenChannelItsRechargeOrder() throws Exception {
        // Starts with a balance of 500 so the end of the test can show the balance unchanged after
        // an unpaid recharge.
        Store.Account account = account("13950000021", 500, "");
        logIn(account.loginId);

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Waits for the default channel to load before anything is tapped.
        assertTrue(TestServer.idleUntil(() -> "支付宝支付".equals(text(shown(recharge), R.id.pay_channel))));
        // The amount field is still empty at this point, so the next step is refused with the
        // amount toast.
        assertEquals("充值金额不正确", toastAfter(() -> click(shown(recharge), R.id.step_next)));

        // The cashier offers the outside channels only (no balance channel for a deposit).
        click(shown(recharge), R.id.pay_channel);
        ListView channels = (ListView) shown(recharge).findViewById(R.id.list_paychannel);
        // The adapter must hold exactly three channels.
        assertEquals(3, channels.getAdapter().getCount());
        // Picks position 1, the second channel. The 500 ms idle lets the list close before the
        // label is read.
        channels.performItemClick(null, 1, 1);
        TestServer.idle(Duration.ofMillis(500));
        assertEquals("微信支付", text(shown(recharge), R.id.pay_channel));
        type(shown(recharge), R.id.pay_money, "12.5");
        // With this channel and an amount of 12.5, the toast comes before any order is made; the
        // next line checks that the store has no recharge order.
        assertEquals("\u5fae\u4fe1\u672a\u5b89\u88c5\u6216\u7248\u672c\u8fc7\u4f4e", toastAfter(() -> click(shown(recharge), R.id.step_next)));
        assertTrue(server.store().orders(account.loginId, "recharge").isEmpty());

        click(shown(recharge), R.id.pay_channel);
        ((ListView) shown(recharge).findViewById(R.id.list_paychannel)).performItemClick(null, 0, 0);
        TestServer.idle(Duration.ofMillis(500));
        assertEquals("支付宝支付", text(shown(recharge), R.id.pay_channel));
        // The billing stand-in answers unpaid: the order stays unpaid, the balance as it was.
        assertEquals("用户取消支付", toastAfter(() -> click(shown(recharge), R.id.step_next)));
        // The 12.5 typed earlier is stored as 1250 hundredths.
        assertEquals(1250, server.store().orders(account.loginId, "recharge").get(0).amount);
        assertEquals("unpaid", server.store().orders(account.loginId, "recharge").get(0).status);
        assertEquals(500, account.balance);
        // The unpaid result leaves the recharge screen open rather than finishing it.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void aTransferMovesBothBalancesAndShowsInContactsHistoryAndTransferAgain() throws Exception {
        // The payer's 100000 covers both transfers: 3000 leaves 97000, and then 500 leaves 96500.
        Store.Account payer = account("13950000031", 100000, "赵六");
        Store.Account payee = account("13950000032", 0, "李四");
        // The account helper marks every account as verified (realAuth 1). Setting 0 makes this
        // payee unverified, which is the case that brings up the confirm dialog.
        payee.realAuth = 0;
        logIn(payer.loginId);

        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        TestServer.idle(Duration.ofMillis(300));
        // A payer with no transfers yet has an empty contacts list; the 300 ms idle lets that list
        // load first.
        assertEquals(0, ((ListView) shown(transfer).findViewById(R.id.list_transfer)).getAdapter().getCount());
        click(shown(transfer), R.id.transfer_to_account);
        // Fills the payee, amount, name and payment password on the by-account form that the click
        // above shows.
        fill(shown(transfer), payee.loginId, "3000", "李四", PAY_PWD);
        // The payee is not verified: the transfer goes on once the user confirms.
        click(shown(transfer), R.id.tranfer_nb_btn);
        assertTrue(TestServer.idleUntil(() -> transfer.getSupportFragmentManager().findFragmentByTag("custom_dialog") != null));
        View warning = ((DialogFragment) transfer.getSupportFragmentManager().findFragmentByTag("custom_dialog")).getView();
        // While the dialog waits for an answer, no money has moved yet.
        assertEquals(100000, payer.balance);
        // dd_right is the dialog's confirming button; only after it does the transfer complete and
        // the screen finish.
        click(warning, R.id.dd_right);
        assertTrue(TestServer.idleUntil(transfer::isFinishing));
        assertEquals(97000, payer.balance);
        assertEquals(3000, payee.balance);

        TransferActivity next = Robolectric.buildActivity(TransferActivity.class).setup().get();
        ListView contacts = (ListView) shown(next).findViewById(R.id.list_transfer);
        // A fresh transfer screen now lists the one payee from the first transfer.
        assertTrue(TestServer.idleUntil(() -> contacts.getAdapter().getCount() == 1));
        View contact = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("李四", text(contact, R.id.transfer_name));
        contact.findViewById(R.id.transfer_item).performClick();
        // The history view may appear before its rows do, so the wait covers both the
        // transfer-again button and the single row.
        assertTrue(TestServer.idleUntil(() -> shown(next).findViewById(R.id.transfer_again) != null
                && rows(next).getCount() == 1));
        View row = rows(next).getView(0, null, null);
        assertEquals("3000牛币", text(row, R.id.transfer_out_number));
        assertEquals("成功", text(row, R.id.transfer_out_status));

        // Transfer again fills in the payee's account and name, so only the amount and payment
        // password are typed.
        click(shown(next), R.id.transfer_again);
        View form = shown(next);
        assertEquals(payee.loginId, text(form, R.id.transfer_nb_account));
        assertEquals("李四", text(form, R.id.transfer_nb_name));
        type(form, R.id.transfer_nb_balance, "500");
        type(form, R.id.transfer_nb_pwd, PAY_PWD);
        // Unlike the first transfer, no warning is confirmed here, and the screen still finishes.
        click(form, R.id.tranfer_nb_btn);
        assertTrue(TestServer.idleUntil(next::isFinishing));
        assertEquals(96500, payer.balance);
        assertEquals(3500, payee.balance);
    }

    @Test
    public void scanningThePayeesQrCodeOpensTheTransferToThatAccount() throws Exception {
        Store.Account payee = account("13950000042", 0, "孙七");
        logIn(payee.loginId);
        MyQRCodeActivity myCode = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        // Takes the payee's own QR bitmap from the code screen, to use later as the camera frame.
        Bitmap code = ((BitmapDrawable) ((ImageView) myCode.findViewById(R.id.qrcode)).getDrawable()).getBitmap();

        // Ends the payee's session before the payer's account is created and logged in.
        loggedOut();
        Store.Account payer = account("13950000041", 10000, "");
        logIn(payer.loginId);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        click(shown(transfer), R.id.transfer_qrcode);
        // The transfer's QR button opens a bottom popup window; its layout holds one child view
        // per menu entry.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.comm_bottom_popwindow_layout);
        // The first entry starts the scanner for a result, which the next line reads.
        menu.getChildAt(0).performClick();
        Intent scan = shadowOf(transfer).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The frame must be set before the scanner is built, so its first frame is the payee's
        // code.
        CameraFrameSource.setFrame(code);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Idles the main looper so the decoded result is handled and the next screen is started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the scanner's intent, the transfer opens straight on the form with the payee
        // already filled in.
        TransferActivity toPayee = Robolectric.buildActivity(TransferActivity.class, opened).setup().get();
        View form = shown(toPayee);
        assertEquals(payee.loginId, text(form, R.id.transfer_nb_account));
        assertEquals("孙七", text(form, R.id.transfer_nb_name));
        type(form, R.id.transfer_nb_balance, "2500");
        type(form, R.id.transfer_nb_pwd, PAY_PWD);
        click(form, R.id.tranfer_nb_btn);
        assertTrue(TestServer.idleUntil(toPayee::isFinishing));
        // 10000 less the 2500 sent leaves 7500.
        assertEquals(7500, payer.balance);
        assertEquals(2500, payee.balance);
    }

    @Test
    public void aTransferIsRefusedForBadInputAnUnknownPayeeTooLittleBalanceAWrongPayPasswordOrSmsCode() throws Exception {
        // 600000 is enough to reach the SMS threshold with a 500000 transfer and leaves 100000 for
        // the balance check at the end.
        Store.Account payer = account("13950000051", 600000, "");
        Store.Account payee = account("13950000052", 0, "周八");
        logIn(payer.loginId);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        click(shown(transfer), R.id.transfer_to_account);
        View form = shown(transfer);

        // Each check below refills every field, so a value left from the previous attempt never
        // decides the result.
        fill(form, payee.loginId, "", "", PAY_PWD);
        assertEquals("金额不能为空", toastAfter(() -> click(form, R.id.tranfer_nb_btn)));
        fill(form, payer.loginId, "100", "", PAY_PWD);
        assertEquals("不能转给自己", toastAfter(() -> click(form, R.id.tranfer_nb_btn)));
        // This account id was never added to the store, so the lookup fails.
        fill(form, "13950000059", "100", "", PAY_PWD);
        assertEquals("该账户不存在", toastAfter(() -> click(form, R.id.tranfer_nb_btn)));
        // A payment password other than PAY_PWD is refused by the server, and no money moves.
        fill(form, payee.loginId, "100", "", "000000");
        assertEquals("支付密码错误", toastAfter(() -> click(form, R.id.tranfer_nb_btn)));
        // An edited account is looked up again, not sent with the last payee's id.
        fill(form, account("13950000053", 0, "").loginId, "100", "", "000000");
        assertEquals("支付密码错误", toastAfter(() -> click(form, R.id.tranfer_nb_btn)));

        // At the SMS threshold the form asks for the code sent to the payer's phone.
        fill(form, payee.loginId, "500000", "", PAY_PWD);
        click(form, R.id.tranfer_nb_btn);
        // A confirm dialog comes up before the code is requested; its confirm button sends the
        // SMS.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Polls until the server has recorded a code for the payer, which is when the form shows
        // the code field.
        assertTrue(TestServer.idleUntil(() -> server.lastSmsCode(payer.loginId) != null));
        assertEquals(View.VISIBLE, form.findViewById(R.id.sms_layout).getVisibility());
        // Types a code that surely differs from the one sent: 000000 if the real code is 999999,
        // otherwise 999999.
        type(form, R.id.valid_code, "999999".equals(server.lastSmsCode(payer.loginId)) ? "000000" : "999999");
        assertEquals("短信验证码错误或已失效", toastAfter(() -> click(form, R.id.tranfer_nb_btn)));
        // A wrong code leaves both balances as they were.
        assertEquals(600000, payer.balance);
        assertEquals(0, payee.balance);

        type(form, R.id.valid_code, server.lastSmsCode(payer.loginId));
        click(form, R.id.tranfer_nb_btn);
        assertTrue(TestServer.idleUntil(transfer::isFinishing));
        // 600000 less 500000 leaves 100000.
        assertEquals(100000, payer.balance);
        assertEquals(500000, payee.balance);

        TransferActivity again = Robolectric.buildActivity(TransferActivity.class).setup().get();
        click(shown(again), R.id.transfer_to_account);
        View next = shown(again);
        // 100001 is one more than the 100000 left, so the balance check refuses it.
        fill(next, payee.loginId, "100001", "", PAY_PWD);
        assertEquals("可用余额不够支付", toastAfter(() -> click(next, R.id.tranfer_nb_btn)));
        assertEquals(100000, payer.balance);
    }

    @Test
    public void aWithdrawalToABoundCardTakesTheBalanceAfterTheChecks() throws Exception {
        Store.Account account = account("13950000061", 100000, "吴九");
        // Binds one card to the account in the store. The form later shows its bank name and the
        // last four digits of its number.
        account.cards.add(new JSONObject().put("id", "w61").put("accountNo", "6222020200001234")
                .put("accountName", "吴九").put("bankName", "工商银行"));
        logIn(account.loginId);

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ListView cards = (ListView) shown(withdraw).findViewById(R.id.lv_my_bank_card);
        // The adapter is null until the card list loads, so the wait checks for it before
        // counting.
        assertTrue(TestServer.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1));
        cards.performItemClick(null, 0, 0);
        View form = shown(withdraw);
        assertEquals("工商银行", text(form, R.id.bank_name));
        assertTrue(text(form, R.id.bank_no).endsWith("1234"));
        String rest = text(form, R.id.balance_rest);
        // The raw balance of 100000 and its two-decimal form, 1000.00, both appear in the
        // available-balance line.
        assertTrue(rest, rest.startsWith("可转出余额：100000") && rest.contains("1000.00"));

        // With the amount still empty, the first check refuses the request.
        assertEquals("不能为空", toastAfter(() -> click(form, R.id.step_next)));
        // Under the 3000 minimum nothing is withdrawn.
        type(form, R.id.withdraw_fill, "2000");
        type(form, R.id.withdraw_pwd, PAY_PWD);
        click(form, R.id.step_next);
        // Gives the server time to act; the balance must still be 100000 afterwards.
        TestServer.idle(Duration.ofMillis(300));
        assertEquals(100000, account.balance);
        // 100001 is above the 100000 available.
        type(form, R.id.withdraw_fill, "100001");
        assertEquals("转出金额超出可转出金额", toastAfter(() -> click(form, R.id.step_next)));
        type(form, R.id.withdraw_fill, "5000");
        type(form, R.id.withdraw_pwd, "000000");
        assertEquals("支付密码错误", toastAfter(() -> click(form, R.id.step_next)));
        assertEquals(100000, account.balance);

        type(form, R.id.withdraw_pwd, PAY_PWD);
        click(form, R.id.step_next);
        // Waits for the result view to replace the form, which marks a successful withdrawal.
        assertTrue(TestServer.idleUntil(() -> shown(withdraw).findViewById(R.id.withdraw_txt) != null));
        String done = text(shown(withdraw), R.id.withdraw_txt);
        // 5000 hundredths is shown as 50.00, and the card is named by its bank and last four
        // digits.
        assertTrue(done, done.startsWith("您已成功转账50.00元到工商银行(") && done.endsWith("1234），到账时间：2个工作日内"));
        assertEquals(95000, account.balance);
    }

    /**
     * Creates an account in the current store with the shared login password and PAY_PWD as its
     * payment password, and marks it verified. The tests read the balance straight from the
     * returned object after server calls, so the store changes it in place.
     */
    private static Store.Account account(String phone, long balance, String name) {
        Store.Account account = server.store().addAccount(phone, PASSWORD);
        account.payPwd = PAY_PWD;
        account.balance = balance;
        account.name = name;
        account.realAuth = 1;
        return account;
    }

    /** The view of the fragment that fills the activity's content now. */
    private static View shown(FragmentActivity activity) {
        // Idles the main looper first so pending fragment changes finish; otherwise the view
        // returned could belong to the fragment that was shown before.
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever fragment fills layout_frament decides the result, so the same helper returns
        // the form, the history or the result view depending on when it is called.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_frament).getView();
    }

    private static PullDownView pullDown(Activity activity) {
        return (PullDownView) activity.findViewById(R.id.refresh_listview);
    }

    /** The rows of the screen's paged list (without its header and footer). */
    private static ListAdapter rows(Activity activity) {
        ListAdapter adapter = pullDown(activity).getListView().getAdapter();
        // Unwraps the header and footer wrapper so counts and positions refer to data rows only.
        // An adapter with no wrapper is returned as it is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static void pickCategory(Activity activity, int row) {
        // Clicking the title opens the category popup in its own window, outside the activity's
        // view tree.
        activity.findViewById(R.id.order_title_layout).performClick();
        View popup = null;
        // Looks through every view the shadow window manager holds for the one that contains the
        // wanted row; if several match, the last one wins.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.findViewById(row) != null) {
                popup = view;
            }
        }
        popup.findViewById(row).performClick();
        // Idles the main looper so the filter's reload starts before the caller waits for rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types all four fields every time, so an empty string clears a field and no value carries
     * over from the attempt before.
     */
    private static void fill(View form, String account, String amount, String name, String pwd) {
        type(form, R.id.transfer_nb_account, account);
        type(form, R.id.transfer_nb_balance, amount);
        type(form, R.id.transfer_nb_name, name);
        type(form, R.id.transfer_nb_pwd, pwd);
    }
}
