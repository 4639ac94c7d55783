/*
 * Walks the task screens inside one TaskActivity: the list fragment, a task's detail, the
 * finish-method choice, the confirm screen and the pay screen that follows. Each test waits
 * through TestServer.idleUntil for server replies and checks which fragment is current by its type
 * via shown(). Orders are read back from the stub server's store to see what the app sent. The
 * open and applyByProxy helpers carry the shared steps, with open first waiting for the list to
 * hold all its items before it taps one.
 */
package com.nb.mobile.nbpay.business;

import static com.nb.mobile.nbpay.testutil.AppSession.shown;
import static com.nb.mobile.nbpay.testutil.AppSession.tap;
import static com.nb.mobile.nbpay.testutil.AppSession.tapForToast;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static com.nb.mobile.nbpay.testutil.AppSession.title;
import static com.nb.mobile.nbpay.testutil.AppSession.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.business.task.FinishMethodFragment;
import com.nb.mobile.nbpay.business.task.NbPayFragment;
import com.nb.mobile.nbpay.business.task.SelfPayFragment;
import com.nb.mobile.nbpay.business.task.TaskActivity;
import com.nb.mobile.nbpay.business.task.TaskConfirmFragment;
import com.nb.mobile.nbpay.business.task.TaskDetailFragment;
import com.nb.mobile.nbpay.business.task.TaskFragment;
import com.nb.mobile.nbpay.pay.CashierFragment;
import com.nb.mobile.nbpay.pay.NbPayPwdActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 任务: the list, a task's detail and quantity, the finish method, the application, and paying it. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Fresh for each test; logIn attaches the accounts to it, and orders are read back from its
     * store.
     */
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    /**
     * setAnswerPaid is a static call, so its setting outlives the test that made it. The first
     * test sets it to true, so it is put back to false after every test.
     */
    @After
    public void billingUnpaid() {
        com.alipay.android.app.sdk.a_2.setAnswerPaid(false);
    }

    @Test
    public void anOnSiteApplicationPaysItsDepositAndReturnsToTheTasks() throws Exception {
        Store.Account account = AppSession.logIn(server, "13970000201", 0);
        Activity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TaskFragment list = (TaskFragment) shown(activity);
        // The header name appears only once the list reply arrives, so the wait covers the whole
        // first load.
        assertTrue(TestServer.idleUntil(() -> "社区推广".equals(text(activity, R.id.task_head_name))));
        assertEquals("任务", title(activity));
        assertEquals("5000.00元起领", text(activity, R.id.task_head_amount));
        assertEquals("40%", text(activity, R.id.task_head_progress));
        // The header task is a header view, so it is not counted here. The 5 items that open()
        // waits for, less one header and one footer, leave 3 rows.
        assertEquals(3, list.listView.getCount() - list.listView.getHeaderViewsCount()
                - list.listView.getFooterViewsCount());

        // The tests claim the second task only, so the first one's figures stay as the catalogue has them.
        open(list, 1);
        assertEquals("任务详情", title(activity));
        assertEquals("门店调研", text(activity, R.id.name));
        assertEquals("2031-01-05", text(activity, R.id.bid_open_time));
        // The countdown text changes with the clock, so only its ending is checked.
        assertTrue(text(activity, R.id.down_time).endsWith("分后结束"));
        // Two adds and one minus from the starting 1 leave 2.
        tap(activity, R.id.btn_add);
        tap(activity, R.id.btn_add);
        tap(activity, R.id.btn_minus);
        assertEquals("2", text(activity, R.id.buy_num));
        tap(activity, R.id.btn_buy);
        assertTrue(shown(activity) instanceof FinishMethodFragment);
        // 2 shares at 5000.00 each give the 10000.00 amount; the on-site choice shows its own
        // 100.00 deposit beside it.
        assertEquals("10000.00", text(activity, R.id.amount));
        assertEquals("需支付保证金100.00元", text(activity, R.id.self_handle));

        tap(activity, R.id.self_handle);
        assertTrue(shown(activity) instanceof TaskConfirmFragment);
        assertEquals("保证金100.00元", text(activity, R.id.pay_money));
        assertEquals("现场办理", text(activity, R.id.task_finish_method));
        // Confirming creates the order on the server before the self-pay screen appears, which is
        // why the store can be read right after the wait.
        tap(activity, R.id.btn_confirm);
        assertTrue(TestServer.idleUntil(() -> shown(activity) instanceof SelfPayFragment));
        assertEquals("自行办理", title(activity));
        Store.Order order = server.store().orders(account.loginId, "task").get(0);
        assertEquals(10000, order.amount);
        // The on-site choice records paySource 00; the proxy test sees 01 and 02 for its two
        // balance cases.
        assertEquals("00", order.detail.getString("paySource"));

        // Paid by Alipay: the pay result opens the task list again.
        assertTrue(TestServer.idleUntil(() -> "10001".equals(text(activity, R.id.channel_code))));
        // pay_channel opens the cashier, and item 1 of its channel list turns the channel code
        // from 10001 into 30001 after a short idle.
        tap(activity, R.id.pay_channel);
        ((ListView) ((CashierFragment) shown(activity)).getView().findViewById(R.id.list_paychannel))
                .performItemClick(null, 1, 1);
        TestServer.idle(Duration.ofMillis(300));
        assertEquals("30001", text(activity, R.id.channel_code));
        // Alipay is set to answer paid before the pay tap, so the result handling runs and starts
        // TaskActivity again.
        com.alipay.android.app.sdk.a_2.setAnswerPaid(true);
        tap(activity, R.id.btn_topay);
        assertTrue(TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(TaskActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProxyChoicePaysTheFullAmountOrOnlyShowsTipsWhenTheBalanceIsShort() throws Exception {
        // Two shares through the proxy give 10000.00, which reaches NbPayPwdActivity as 1000000
        // fen (10000.00 × 100).
        Store.Account account = AppSession.logIn(server, "13970000202", 1500000);
        Activity activity = applyByProxy(2);
        assertTrue(TestServer.idleUntil(() -> shown(activity) instanceof NbPayFragment));
        assertEquals("示例代理", title(activity));
        // get(0) is expected to be the order just created by this application.
        assertEquals("01", server.store().orders(account.loginId, "task").get(0).detail.getString("paySource"));
        assertTrue(visible(activity, R.id.btn_topay));
        // With this balance the shortfall tip stays hidden and the pay button shows.
        assertFalse(visible(activity, R.id.tip_1));
        assertTrue(TestServer.idleUntil(() -> "10001".equals(text(activity, R.id.channel_code))));
        tap(activity, R.id.btn_topay);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(NbPayPwdActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1000000", pay.getStringExtra("needPayMoneyFen"));

        // Set on the store's account object directly, so the next application's pay screen sees no
        // balance.
        account.balance = 0;
        Activity other = applyByProxy(1);
        assertTrue(TestServer.idleUntil(() -> shown(other) instanceof NbPayFragment));
        // Two orders now exist for the account; get(0) has to be the second one, marked 02, where
        // the first was 01.
        assertEquals("02", server.store().orders(account.loginId, "task").get(0).detail.getString("paySource"));
        // With the balance short, only the tip shows: neither the pay button nor the pay method is
        // visible.
        assertTrue(visible(other, R.id.tip_1));
        assertFalse(visible(other, R.id.btn_topay));
        assertFalse(visible(other, R.id.pay_method));
    }

    @Test
    public void theDetailChecksTheTaskTheLoginAndTheQuantityAndTheServerTheSharesLeft() throws Exception {
        Store.Account account = AppSession.logIn(server, "13970000203", 0);
        Activity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TaskFragment list = (TaskFragment) shown(activity);
        assertTrue(TestServer.idleUntil(() -> "社区推广".equals(text(activity, R.id.task_head_name))));

        // Items 2 and 3 are a sold-out task and an ended one. Both hide the apply controls, and
        // Back returns to the list for the next open.
        open(list, 2);
        assertEquals("已售完", text(activity, R.id.down_time));
        assertFalse(visible(activity, R.id.apply_layout));
        activity.onBackPressed();
        open(list, 3);
        assertEquals("任务已结束", text(activity, R.id.down_time));
        assertFalse(visible(activity, R.id.apply_layout));
        activity.onBackPressed();

        open(list, 0);
        ((EditText) activity.findViewById(R.id.buy_num)).setText("0");
        assertEquals("认领份数不正确", tapForToast(activity, R.id.btn_buy));
        ((EditText) activity.findViewById(R.id.buy_num)).setText("700");
        AccountManager.reset();
        tap(activity, R.id.btn_buy);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity) instanceof TaskDetailFragment);

        // Logged in again by id alone. The same 700 shares pass the detail and the on-site choice,
        // and only the server rejects them as more than the shares left, so the confirm screen
        // stays and no order is stored.
        AppSession.logIn(account.loginId);
        tap(activity, R.id.btn_buy);
        tap(activity, R.id.self_handle);
        assertEquals("剩余份数不足", tapForToast(activity, R.id.btn_confirm));
        assertTrue(shown(activity) instanceof TaskConfirmFragment);
        assertTrue(server.store().orders(account.loginId, "task").isEmpty());
    }

    /** Opens the task list, the second task's detail with the quantity, and confirms it as 示例代办. */
    private static Activity applyByProxy(int quantity) {
        Activity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TaskFragment list = (TaskFragment) shown(activity);
        open(list, 1);
        ((EditText) activity.findViewById(R.id.buy_num)).setText(String.valueOf(quantity));
        tap(activity, R.id.btn_buy);
        // nb_handle picks the proxy finish method, where self_handle picks on-site.
        tap(activity, R.id.nb_handle);
        assertTrue(shown(activity) instanceof TaskConfirmFragment);
        // The price per share is fixed at 5000 here: quantity 2 shows 10000.00, quantity 1 shows
        // 5000.00.
        assertEquals(quantity * 5000 + ".00", text(activity, R.id.pay_money));
        tap(activity, R.id.btn_confirm);
        return activity;
    }

    /** Taps the list's item (0: the header task) and waits for the detail. */
    private static void open(TaskFragment list, int position) {
        // Waits for 5 items (the header task, 3 tasks and a footer), so positions 0 to 3 can all
        // be built.
        assertTrue(TestServer.idleUntil(() -> list.listView != null && list.listView.getCount() == 5));
        // The item's view is built from the adapter and clicked directly, which relies on a click
        // handler set on each view rather than on the list's item-click path.
        list.listView.getAdapter().getView(position, null, list.listView).performClick();
        assertTrue(shown(list.getActivity()) instanceof TaskDetailFragment);
    }
}
