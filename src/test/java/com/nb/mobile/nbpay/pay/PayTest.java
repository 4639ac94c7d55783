/*
 * Drives the pay flows against the stub server. Each test starts from an order that newOrder
 * creates for a fresh login, and openDetail shows that order once the cashier reply has filled in
 * the balance channel. A tap on btn_topay then leads to NbPayPwdActivity, NbGroupPayPwdActivity,
 * an outside plugin activity or a toast, and the tests check both the screens and the store's
 * balances and order states. The plugins answer according to a flag set through setAnswerPaid, and
 * PayEndpoints.channelPaid marks a trade paid on the server for the running TradeOrderPoller to
 * find. The poller and those flags are static, so the @After step puts them back.
 */
package com.nb.mobile.nbpay.pay;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.PAY_PWD;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.nextToast;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.order.OrderDetailActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPayPwdActivity;
import com.nb.mobile.nbpay.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.nb.stub.server.PayEndpoints;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order from its cashier: the channel chooser, the balance, group pay, polling and the outside channels. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static StubServer server;
    private Store store;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
        store = server.store();
    }

    @After
    public void billingUnpaid() {
        // setAnswerPaid is called on the classes themselves, so a flag that one test set to true
        // would still be set in the next test without this reset.
        com.alipay.android.app.sdk.a_2.setAnswerPaid(false);
        com.unionpay.uppay.PayActivity.setAnswerPaid(false);
        // The poller is a singleton: listeners, a running poll and the deadline would carry over
        // from a test that left them. A deadline of 0 is also what the UnionPay group test sets to
        // end a poll.
        TradeOrderPoller.getInstance().unregisterAll();
        TradeOrderPoller.getInstance().stopPolling();
        TradeOrderPoller.getInstance().deadline = 0;
    }

    @Test
    public void theChannelChooserHandsTheChosenChannelBackAndUnionPayAnswersCancelled() throws Exception {
        // 5000 fen is below the 9500 fen order, and that balance must come through the cancelled
        // UnionPay attempt unchanged.
        Store.Order order = newOrder("13940000101", 5000, 9500);
        Activity detail = openDetail(order);

        detail.findViewById(R.id.pay_channel).performClick();
        TestServer.idle(Duration.ofMillis(100));
        CashierFragment cashier = (CashierFragment) ((com.nb.mobile.nbpay.ui.base.BaseActivity) detail)
                .getSupportFragmentManager().findFragmentById(R.id.layout_frament);
        ListView channels = (ListView) cashier.getView().findViewById(R.id.list_paychannel);
        // Four channels in the detail's chooser. Position 3 sets channel code 30003, and position
        // 1 in the next test sets 30001.
        assertEquals(4, channels.getAdapter().getCount());
        // Clicked with a null view: the list's click listener gets only the position and id.
        channels.performItemClick(null, 3, 3);
        TestServer.idle(Duration.ofMillis(500));
        assertEquals("银联支付", text(detail, R.id.pay_channel));
        assertEquals("30003", text(detail, R.id.channel_code));

        detail.findViewById(R.id.btn_topay).performClick();
        // The plugin is started for a result only after a server round trip, so the test waits for
        // it on the looper.
        assertTrue(TestServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null));
        Intent plugin = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(com.unionpay.uppay.PayActivity.class.getName(), plugin.getComponent().getClassName());
        // The plugin receives the trade number as its paydata extra, and the store must know that
        // trade as one of this order's.
        String tradeNo = plugin.getStringExtra("paydata");
        assertEquals(order.orderNo, store.tradeOrder(tradeNo).orderNo);

        // The result intent carries pay_result "cancel". The detail answers with a dialog, and
        // neither the trade status nor the 5000 fen balance changes.
        shadowOf(detail).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("用户取消了支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("unpaid", store.tradeOrder(tradeNo).status);
        assertEquals(5000, store.account("13940000101").balance);
    }

    @Test
    public void alipayFromTheOrderDetailShowsTheSdksAnswerAndOnPaidOpensTheOrdersTab() throws Exception {
        // A balance of 0, so the pay goes only through the chosen outside channel.
        Store.Order order = newOrder("13940000109", 0, 9500);
        Activity detail = openDetail(order);
        detail.findViewById(R.id.pay_channel).performClick();
        TestServer.idle(Duration.ofMillis(100));
        CashierFragment cashier = (CashierFragment) ((com.nb.mobile.nbpay.ui.base.BaseActivity) detail)
                .getSupportFragmentManager().findFragmentById(R.id.layout_frament);
        ((ListView) cashier.getView().findViewById(R.id.list_paychannel)).performItemClick(null, 1, 1);
        TestServer.idle(Duration.ofMillis(300));
        assertEquals("30001", text(detail, R.id.channel_code));

        detail.findViewById(R.id.btn_topay).performClick();
        // nextToast drops any toast shown during the click, so this cancel toast arrives later,
        // from the looper.
        assertEquals("用户取消支付", nextToast());

        com.alipay.android.app.sdk.a_2.setAnswerPaid(true);
        // The second tap comes after 2.1 s of looper and real time. With the flag now paid, the
        // detail starts MainBaseActivity with the tab_order extra.
        TestServer.idle(Duration.ofMillis(2100));
        detail.findViewById(R.id.btn_topay).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tab_order", next.getStringExtra("tab_order"));
    }

    @Test
    public void theBalancePaysWithThePayPasswordOnce() throws Exception {
        // 20000 fen covers the 9500 fen order. The detail therefore starts NbPayPwdActivity and
        // finishes itself.
        Store.Order order = newOrder("13940000102", 20000, 9500);
        Activity detail = openDetail(order);
        detail.findViewById(R.id.btn_topay).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NbPayPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(detail.isFinishing());

        Activity pay = Robolectric.buildActivity(NbPayPwdActivity.class, next).setup().get();
        // 9500 fen is shown in yuan with two decimals: 95.00.
        assertEquals("95.00元", text(pay, R.id.pay_money));
        ((EditText) pay.findViewById(R.id.pay_password)).setText("000000");
        pay.findViewById(R.id.btn_pay).performClick();
        // A wrong pay password is refused by the server, and its toast comes with the reply.
        assertEquals("支付密码错误", nextToast());

        ((EditText) pay.findViewById(R.id.pay_password)).setText(PAY_PWD);
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付成功", nextToast());
        assertTrue(pay.isFinishing());
        // 20000 - 9500 = 10500 on the server. The order flips to paid on the same Store.Order
        // object the test holds.
        assertEquals(10500, store.account("13940000102").balance);
        assertEquals("paid", order.status);
        // AccountSession learns the new balance from a later reply that the looper delivers, hence
        // the wait.
        assertTrue(TestServer.idleUntil(() -> AccountSession.getInstance().getBalance() == 10500));

        // A second tap on the same screen is refused because the order is already paid, and
        // nothing more is taken.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("订单已支付", nextToast());
        assertEquals(10500, store.account("13940000102").balance);
    }

    @Test
    public void theBalancePayIsRefusedWithoutAPayPasswordOrEnoughBalance() throws Exception {
        // The account exists before newOrder is called, so newOrder leaves its pay password unset
        // and the detail asks for one to be set first.
        store.addAccount("13940000103", PASSWORD);
        Store.Order noPwd = newOrder("13940000103", 20000, 9500);
        Activity detail = openDetail(noPwd);
        detail.findViewById(R.id.btn_topay).performClick();
        // This toast is shown during the click itself, so it is read directly; nextToast would
        // reset it away.
        assertEquals("\u8bf7\u5148\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801", ShadowToast.getTextOfLatestToast());
        assertEquals(SetPayPwdActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A new phone: newOrder logs the previous user out and this one in. A balance of 0 gets a
        // toast instead of a pay screen.
        Store.Order empty = newOrder("13940000104", 0, 9500);
        detail = openDetail(empty);
        detail.findViewById(R.id.btn_topay).performClick();
        assertEquals("\u4f59\u989d\u4e0d\u8db3", ShadowToast.getTextOfLatestToast());

        // The balance went down after the cashier was shown: the server refuses.
        Store.Order spent = newOrder("13940000105", 9500, 9500);
        detail = openDetail(spent);
        detail.findViewById(R.id.btn_topay).performClick();
        Activity pay = Robolectric.buildActivity(NbPayPwdActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        // The balance is lowered on the server after the pay screen was built from the earlier
        // cashier reply of 9500 fen.
        store.account("13940000105").balance = 100;
        ((EditText) pay.findViewById(R.id.pay_password)).setText(PAY_PWD);
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("可用余额不够支付", nextToast());
        assertEquals("unpaid", spent.status);
    }

    @Test
    public void aBalancePaymentFromTheSmsThresholdUpNeedsTheSmsCode() throws Exception {
        // A 600000 fen balance and a 500000 fen order. At this amount the pay screen shows the SMS
        // code field, and the server sends a code that lastSmsCode reads back.
        Store.Order order = newOrder("13940000110", 600000, 500000);
        Activity detail = openDetail(order);
        detail.findViewById(R.id.btn_topay).performClick();
        Activity pay = Robolectric.buildActivity(NbPayPwdActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.sms_verify_code_layout).getVisibility());
        assertTrue(TestServer.idleUntil(() -> server.lastSmsCode("13940000110") != null));

        ((EditText) pay.findViewById(R.id.pay_password)).setText(PAY_PWD);
        pay.findViewById(R.id.btn_pay).performClick();
        // The right pay password with an empty code is refused. With the code the server sent, the
        // payment goes through and leaves 600000 - 500000 = 100000.
        assertEquals("短信验证码错误或已失效", nextToast());
        ((EditText) pay.findViewById(R.id.valid_code)).setText(server.lastSmsCode("13940000110"));
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付成功", nextToast());
        assertEquals(100000, store.account("13940000110").balance);
    }

    @Test
    public void groupPayTakesTheWholeBalanceOnceTheAlipayPartIsConfirmedByPolling() throws Exception {
        // 3000 fen is below 9500, so openGroupPay finds NbGroupPayPwdActivity started from the
        // detail.
        Store.Order order = newOrder("13940000106", 3000, 9500);
        Activity pay = openGroupPay(order);
        ListView channels = (ListView) pay.findViewById(R.id.list_paychannel);
        // The group screen lists three channels, and pay_money shows the balance part: 3000 fen as
        // 30.00.
        assertEquals(3, channels.getAdapter().getCount());
        assertEquals("30.00元", text(pay, R.id.pay_money));

        pay.findViewById(R.id.btn_pay).performClick();
        // The empty password is caught on the screen without a request, so its toast is read
        // directly.
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.pay_password)).setText(PAY_PWD);
        pay.findViewById(R.id.btn_pay).performClick();
        // With the Alipay-side flag unpaid the attempt ends as cancelled.
        assertEquals("用户取消支付", nextToast());

        com.alipay.android.app.sdk.a_2.setAnswerPaid(true);
        pay.findViewById(R.id.btn_pay).performClick();
        // With the plugin answering paid, the screen only waits. The balance stays at 3000 until
        // the channel part is confirmed.
        assertEquals("等待支付", nextToast());
        assertEquals(3000, store.account("13940000106").balance);

        String tradeNo = order.detail.getString("tradeOrderId");
        // Marks the trade paid on the server. The poll then sees it, the whole 3000 fen balance is
        // taken and the screen finishes.
        PayEndpoints.channelPaid(store, tradeNo);
        assertTrue(TestServer.idleUntil(pay::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.account("13940000106").balance);
        assertEquals("paid", store.tradeOrder(tradeNo).status);
    }

    @Test
    public void groupPayWithUnionPayPollsUntilThePollGivesUpUnpaid() throws Exception {
        Store.Order order = newOrder("13940000107", 3000, 9500);
        Activity pay = openGroupPay(order);
        ListView channels = (ListView) pay.findViewById(R.id.list_paychannel);
        // Position 2 in the group list is the channel that starts the UnionPay plugin.
        channels.performItemClick(null, 2, 2);
        com.unionpay.uppay.PayActivity.setAnswerPaid(true);
        ((EditText) pay.findViewById(R.id.pay_password)).setText(PAY_PWD);
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null));
        Intent plugin = shadowOf(pay).getNextStartedActivityForResult().intent;

        // A "success" result only starts the wait for the server's confirmation.
        shadowOf(pay).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("等待支付", nextToast());
        // With a deadline of 0 the running poll gives up at its next round.
        TradeOrderPoller.getInstance().deadline = 0;
        // The first 500 ms let the poll end. The toasts are then reset, and the second 500 ms must
        // show none, so no poll is left running and nothing was paid.
        TestServer.idle(Duration.ofMillis(500));
        ShadowToast.reset();
        TestServer.idle(Duration.ofMillis(500));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(!pay.isFinishing());
        assertEquals(3000, store.account("13940000107").balance);
        assertEquals("unpaid", store.tradeOrder(order.detail.getString("tradeOrderId")).status);
    }

    @Test
    public void weChatWithoutTheAppIsRefusedAndItsPaidAnswerPollsWhileThePollRunsElseShowsTheResult() throws Exception {
        Store.Order order = newOrder("13940000108", 3000, 9500);
        Activity pay = openGroupPay(order);
        ((ListView) pay.findViewById(R.id.list_paychannel)).performItemClick(null, 1, 1);
        ((EditText) pay.findViewById(R.id.pay_password)).setText(PAY_PWD);
        // The test environment has no WeChat app, so the screen refuses with a toast before any
        // plugin starts.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("\u5fae\u4fe1\u672a\u5b89\u88c5\u6216\u7248\u672c\u8fc7\u4f4e", nextToast());

        // WeChat's pay answer comes to the result activity as WeChat sends it.
        PayResp answer = new PayResp();
        // An ERR_OK pay answer is written into a Bundle by PayResp.toBundle and sent along with
        // the message extras.
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        // The group screen's poll is still running, so the answer only toasts "waiting" and leaves
        // the result to the poll.
        Activity result = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertEquals("等待支付", nextToast());
        // The app hands the trade to WeChat only where WeChat is installed: the stand-in is told the channel here.
        String tradeNo = order.detail.getString("tradeOrderId");
        store.tradeOrder(tradeNo).channel = "30002";
        PayEndpoints.channelPaid(store, tradeNo);
        // Once the poll sees the trade paid, the result activity finishes and opens
        // MainBaseActivity.
        assertTrue(TestServer.idleUntil(result::isFinishing));
        assertEquals(MainBaseActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertEquals("paid", store.tradeOrder(tradeNo).status);

        // With no poll running (as after a single-channel cashier) the answer shows the success dialog and
        // queries no earlier trade.
        ShadowToast.reset();
        Activity again = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertEquals("支付成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TestServer.idle(Duration.ofMillis(300));
        assertEquals(0, ShadowToast.shownToastCount());
        // The activity stays open while the dialog is shown.
        assertFalse(again.isFinishing());
    }

    @Test
    public void groupPayWithOnlyTheBalanceChannelOfferedShowsNoChannelAndPaysNothing() throws Exception {
        Store.Order order = newOrder("13940000111", 3000, 9500);
        // The extras are built by hand, note the key tradOrderId. The cashier JSON offers only
        // channel 10001, so the channel list is empty and card_no_data shows.
        Intent intent = new Intent().putExtra("tradOrderId", order.detail.getString("tradeOrderId"))
                .putExtra("needPayMoneyFen", "9500").putExtra("showPayCashierJson",
                        "{\"payChannelList\":[{\"payChannel\":\"10001\"}],\"userNbAmount\":\"3000\"}");
        Activity pay = Robolectric.buildActivity(NbGroupPayPwdActivity.class, intent).setup().get();
        assertTrue(pay.findViewById(R.id.card_no_data).isShown());
        // userNbAmount "3000" fen is shown as 30.00.
        assertEquals("30.00元", text(pay, R.id.pay_money));
        ((EditText) pay.findViewById(R.id.pay_password)).setText(PAY_PWD);
        pay.findViewById(R.id.btn_pay).performClick();
        TestServer.idle(Duration.ofMillis(500));
        // There is nothing to pay the rest with, so after 500 ms the balance is still 3000.
        assertEquals(3000, store.account("13940000111").balance);
    }

    @Test
    public void aGroupPayConfirmedPaidAfterTheUserLeftEndsQuietly() throws Exception {
        Store.Order order = newOrder("13940000112", 3000, 9500);
        Activity detail = openDetail(order);
        // 3000 fen below the 9500 amount leads to the group screen, built from the detail's
        // started intent.
        detail.findViewById(R.id.btn_topay).performClick();
        ActivityController<NbGroupPayPwdActivity> screen =
                Robolectric.buildActivity(NbGroupPayPwdActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ((EditText) screen.get().findViewById(R.id.pay_password)).setText(PAY_PWD);
        com.alipay.android.app.sdk.a_2.setAnswerPaid(true);
        screen.get().findViewById(R.id.btn_pay).performClick();
        assertEquals("等待支付", nextToast());
        // The screen is torn down through pause, stop and destroy before the trade is confirmed.
        // The poll still runs to the end and shows the success toast, and the trade is paid.
        screen.pause().stop().destroy();
        String tradeNo = order.detail.getString("tradeOrderId");
        PayEndpoints.channelPaid(store, tradeNo);
        assertTrue(TestServer.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("paid", store.tradeOrder(tradeNo).status);
    }

    /** A logged-in user (new ones with the pay password), the balance (fen) and one unpaid gift-card order of the amount. */
    private Store.Order newOrder(String phone, long balance, long amount) throws Exception {
        // An existing account keeps its pay password as it is; only a new account gets PAY_PWD.
        Store.Account account = store.account(phone);
        if (account == null) {
            account = store.addAccount(phone, PASSWORD);
            account.payPwd = PAY_PWD;
        }
        // The balance is overwritten in fen, whatever the account held before.
        account.balance = balance;
        Store.Order order = store.addOrder(phone, "giftcard", amount, new JSONObject().put("cardName", "京东卡")
                .put("cardValue", String.valueOf(amount)).put("cardNum", "1"));
        // The trade number is kept in the order's detail under tradeOrderId, where the tests read
        // it back.
        order.detail.put("tradeOrderId", store.addTradeOrder(order).tradeNo);
        // loggedOut resets the session, cookies and toasts and reassigns server and store, so the
        // login that follows is the only session.
        loggedOut();
        logIn(phone);
        return order;
    }

    /** The order's detail screen, once its cashier has come (the balance channel shown first). */
    private static Activity openDetail(Store.Order order) {
        Intent intent = new Intent().putExtra("orderId", order.orderNo);
        Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // channel_code reading 10001 marks that the cashier reply has arrived and the balance
        // channel is selected.
        assertTrue(TestServer.idleUntil(() -> "10001".equals(text(activity, R.id.channel_code))));
        return activity;
    }

    /**
     * Opens the detail, taps pay, asserts that NbGroupPayPwdActivity was started and builds that
     * screen from the same intent.
     */
    private static Activity openGroupPay(Store.Order order) {
        Activity detail = openDetail(order);
        detail.findViewById(R.id.btn_topay).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NbGroupPayPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NbGroupPayPwdActivity.class, next).setup().get();
    }
}
