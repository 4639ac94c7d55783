/*
 * Drives the finance screens against the stub server's product catalogue: paging the product list,
 * opening a product's detail and calculator, buying behind a login check, and paying or being
 * refused. Each test logs in its own phone number so orders and purchases do not mix between
 * tests. Screen changes and server replies are asynchronous, so assertions wait with
 * TestServer.idleUntil or a fixed idle. The last test uses FinanceAdapter alone to check that
 * recycled list rows are cleared.
 */
package com.nb.mobile.nbpay.business;

import static com.nb.mobile.nbpay.testutil.AppSession.tapForToast;
import static com.nb.mobile.nbpay.testutil.AppSession.shown;
import static com.nb.mobile.nbpay.testutil.AppSession.tap;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static com.nb.mobile.nbpay.testutil.AppSession.title;
import static com.nb.mobile.nbpay.testutil.AppSession.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.business.adapter.FinanceAdapter;
import com.nb.mobile.nbpay.business.finance.FinanceActivity;
import com.nb.mobile.nbpay.business.finance.FinanceCalcFragment;
import com.nb.mobile.nbpay.business.finance.FinanceCommitSuccessFragment;
import com.nb.mobile.nbpay.business.finance.FinanceConfirmFragment;
import com.nb.mobile.nbpay.business.finance.FinanceDetailFragment;
import com.nb.mobile.nbpay.business.finance.FinanceFragment;
import com.nb.mobile.nbpay.business.finance.FinanceProtocolFragment;
import com.nb.mobile.nbpay.model.trade.ProductInfo;
import com.nb.mobile.nbpay.pay.CashierFragment;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.home.TabOrderActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 理财: the product list, a product's detail and calculator, buying behind the login guard, and paying the order. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
    /**
     * Replaced before each test by a logged-out session on a fresh stub server.
     */
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @After
    public void billingUnpaid() {
        // Puts the payment answer flag back to false after every test, so a test that sets it to
        // true cannot leak a paid answer into the next one.
        com.alipay.android.app.sdk.a_2.setAnswerPaid(false);
    }

    @Test
    public void theListPagesThroughTheProductsAndTheDetailExpandsAndCalculatesEarnings() {
        // Without a session the list's reply is 0014: the login screen opens.
        Activity loggedOut = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        // The list request goes out on create; the redirect to the login screen happens only after
        // the reply arrives, hence the wait for a started activity.
        assertTrue(TestServer.idleUntil(() -> shadowOf(loggedOut).peekNextStartedActivity() != null));
        assertEquals(IndexActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        // Logging in after the first activity is built means the second FinanceActivity requests
        // the list with a session.
        AppSession.logIn(server, "13970000100", 0);
        Activity activity = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        FinanceFragment list = (FinanceFragment) shown(activity);
        // The header name is set from the first product of the reply, so its text signals that
        // page 1 has loaded.
        assertTrue(TestServer.idleUntil(() -> "稳盈90天".equals(text(activity, R.id.finance_head_name))));
        assertEquals("理财", title(activity));
        assertEquals("1000.00元起购", text(activity, R.id.finance_head_start));
        assertEquals(" 期限90天", text(activity, R.id.finance_head_due_time));
        assertEquals("20%", text(activity, R.id.finance_head_progress));
        // 11 products: the first in the header, 9 rows on page 1, the last one on page 2.
        assertEquals(9, rows(list.listView));
        // With 11 products and only 10 shown after page 1, the page counter must report a further
        // page.
        assertTrue(list.pageCounter.hasNextPage());
        // Scrolling near the end of the list is what triggers loading the next page.
        list.listView.setSelection(list.listView.getCount() - 2);
        // Waiting for exactly 10 rows confirms that page 2 added only the one remaining product.
        assertTrue(TestServer.idleUntil(() -> rows(list.listView) == 10));
        assertFalse(list.pageCounter.hasNextPage());

        // Row 0 is the first non-header row, so its product is the same one shown in the header.
        list.listView.getAdapter().getView(0, null, list.listView).performClick();
        FinanceDetailFragment detail = (FinanceDetailFragment) shown(activity);
        assertEquals("稳盈90天", title(activity));
        assertEquals("预期年化收益率：6%", text(activity, R.id.expect_annualized_returen));
        assertEquals("起购金额：1000.00元", text(activity, R.id.min_price));
        assertEquals("2026-01-01至2030-12-31", text(activity, R.id.buy_time));
        assertTrue(visible(activity, R.id.btn_buy));
        assertFalse(visible(activity, R.id.introd_layout));
        tap(activity, R.id.introd);
        assertTrue(visible(activity, R.id.introd_layout));
        assertEquals("稳盈90天：固定期限、到期还本付息。", text(activity, R.id.introd_tv));

        tap(activity, R.id.finance_calc);
        assertTrue(shown(activity) instanceof FinanceCalcFragment);
        // An empty principal is caught on the screen with a toast before any calculation is done.
        assertEquals("请输入本金", tapForToast(activity, R.id.btn_calc));
        ((EditText) activity.findViewById(R.id.pay_money)).setText("10000");
        tap(activity, R.id.btn_calc);
        // 150.00 is consistent with 10000 × 6% × 90 / 360 for this product's rate and term.
        assertEquals("150.00元", text(activity, R.id.earn_money));

        // Back on the list, page 1 is loaded again in place of the rows (none doubled); a row that is not on sale
        // has no buy button.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof FinanceFragment);
        assertTrue(TestServer.idleUntil(() -> "稳盈90天".equals(text(activity, R.id.finance_head_name))));
        // The extra idle gives any second, late page-1 reply time to arrive, so a doubled list
        // would show up in the count below.
        TestServer.idle(Duration.ofMillis(300));
        assertEquals(9, rows(list.listView));
        // Row 7 holds a product that is not on sale, so its detail must hide the buy button.
        list.listView.getAdapter().getView(7, null, list.listView).performClick();
        assertTrue(shown(activity) instanceof FinanceDetailFragment);
        assertEquals("安心宝", title(activity));
        assertFalse(visible(activity, R.id.btn_buy));
    }

    /** The tests buy the second product only, so the first one's figures stay as the catalogue has them. */
    @Test
    public void buyingNeedsALoginAndAValidAmountThenTheOrderIsPaidOnItsCashier() throws Exception {
        Store.Account account = AppSession.logIn(server, "13970000101", 0);
        // Leaves the first product untouched so the list figures in the other test keep their
        // catalogue values.
        Activity activity = openDetailOfSecondProduct();
        // The session has ended meanwhile: buying opens the login screen instead.
        AccountManager.reset();
        // Buying checks the session at tap time, so the reset above sends the user to the login
        // screen while the detail stays shown.
        tap(activity, R.id.btn_buy);
        assertEquals(IndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity) instanceof FinanceDetailFragment);

        // Logs the same account in again so the second tap passes the login check.
        AppSession.logIn(account.loginId);
        tap(activity, R.id.btn_buy);
        assertTrue(shown(activity) instanceof FinanceConfirmFragment);
        assertEquals("确认订单", title(activity));
        assertEquals("请输入购买金额", tapForToast(activity, R.id.btn_confirm));
        EditText count = (EditText) activity.findViewById(R.id.count);
        count.setText("500");
        // 500 is below the product's 1000.00 minimum, so the screen refuses it before any request.
        assertEquals("购买金额需≥1000.00", tapForToast(activity, R.id.btn_confirm));
        count.setText("2500");
        // 2500 passes the minimum but is not a whole multiple of 1000, which the screen also
        // refuses.
        assertEquals("购买金额需为起投金额的整数倍", tapForToast(activity, R.id.btn_confirm));
        count.setText("3000");
        // What is typed while the order is on its way is not what is paid.
        activity.findViewById(R.id.btn_confirm).performClick();
        // Editing the field after the tap must not change the order: the amount sent is the one
        // read when confirm was pressed.
        count.setText("4000");
        assertTrue(TestServer.idleUntil(() -> shown(activity) instanceof FinanceCommitSuccessFragment));
        List<Store.Order> orders = server.store().orders(account.loginId, "finance");
        assertEquals(1, orders.size());
        Store.Order order = orders.get(0);
        // The stored amount is in hundredths, so 300000 is the 3000.00 read at the tap, not the
        // 4000 typed afterwards.
        assertEquals(300000, order.amount);

        assertEquals("订单提交成功", title(activity));
        // The success screen shows the order amount, again 3000.00 and not the later edit.
        assertEquals("3000.00", text(activity, R.id.pay_money));
        assertFalse(visible(activity, R.id.tip_1));
        // The default pay channel is filled in by a later reply, so the test waits for it before
        // tapping pay.
        assertTrue(TestServer.idleUntil(() -> "10001".equals(text(activity, R.id.channel_code))));
        // Paying without the agreement box ticked is refused with a toast.
        assertEquals("您没同意《星河理财平台服务协议》", tapForToast(activity, R.id.btn_topay));

        tap(activity, R.id.blue_treaty);
        assertTrue(shown(activity) instanceof FinanceProtocolFragment);
        assertEquals("云途金融中心服务协议", title(activity));
        // The agreement screen loads a bundled asset page, checked through the WebView shadow's
        // last loaded URL.
        assertEquals("file:///android_asset/financeProtocol/financeProtocol.htm",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.auth_service_agreement_content))
                        .getLastLoadedUrl());
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof FinanceCommitSuccessFragment);

        // Alipay: the channel chooser hands it back; a cancelled payment toasts, a paid one opens the orders tab.
        tap(activity, R.id.pay_channel);
        CashierFragment cashier = (CashierFragment) shown(activity);
        ((ListView) cashier.getView().findViewById(R.id.list_paychannel)).performItemClick(null, 1, 1);
        TestServer.idle(Duration.ofMillis(300));
        assertEquals("30001", text(activity, R.id.channel_code));
        ((CheckBox) activity.findViewById(R.id.agree_protocol)).setChecked(true);
        // With the answer flag still false, the payment comes back as cancelled and only a toast
        // is shown.
        assertEquals("用户取消支付", tapForToast(activity, R.id.btn_topay));
        com.alipay.android.app.sdk.a_2.setAnswerPaid(true);
        TestServer.idle(Duration.ofMillis(1100));
        // Now that the answer flag is true, this tap ends in the orders tab opening instead of a
        // toast.
        tap(activity, R.id.btn_topay);
        assertTrue(TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(TabOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerRefusesWhatTheScreensCannotCheckAndALargeOrderIsPaidOffline() throws Exception {
        AppSession.logIn(server, "13970000102", 0);
        Activity activity = openDetailOfSecondProduct();
        tap(activity, R.id.btn_buy);
        EditText count = (EditText) activity.findViewById(R.id.count);
        count.setText("900000");
        // The amount passes the screen's own checks but exceeds what is left of the product, so
        // the server refuses it and the confirm screen stays.
        assertEquals("剩余可购金额不足", tapForToast(activity, R.id.btn_confirm));
        assertTrue(shown(activity) instanceof FinanceConfirmFragment);

        // Above the online limit: only the tips show, with no way to pay here.
        count.setText("60000");
        // 60000 is accepted and ordered, but it is above the online limit, so the success screen
        // shows only offline payment tips.
        tap(activity, R.id.btn_confirm);
        assertTrue(TestServer.idleUntil(() -> shown(activity) instanceof FinanceCommitSuccessFragment));
        assertTrue(visible(activity, R.id.tip_1));
        assertTrue(visible(activity, R.id.tip_4));
        assertFalse(visible(activity, R.id.btn_topay));
        assertFalse(visible(activity, R.id.pay_method));
    }

    @Test
    public void aRecycledRowKeepsNoIconOfTheProductItShowedBefore() throws Exception {
        // The adapter needs only a context, so an activity is built just to supply one.
        FinanceAdapter adapter = new FinanceAdapter(Robolectric.buildActivity(FinanceActivity.class).setup().get());
        // Two products that differ only in sell status, with no other fields, so the row's icon
        // depends on the status alone.
        adapter.addItems(Arrays.asList(new ProductInfo(new JSONObject().put("sellStatus", "2")),
                new ProductInfo(new JSONObject().put("sellStatus", "1"))));
        View row = adapter.getView(0, null, null);
        // Passing the row back as the convert view must return that same view, so the second bind
        // really reuses it.
        assertSame(row, adapter.getView(1, row, null));
        // After being rebound to the status "1" product, the reused row must have no icon image
        // left over from the status "2" product it showed first.
        assertNull(((ImageView) row.findViewById(R.id.finance_img_type)).getDrawable());
    }

    /**
     * Assumes a logged-in session; it waits for the full first page of 9 rows before clicking,
     * because clicks on an unloaded list would hit no row.
     */
    private static Activity openDetailOfSecondProduct() {
        Activity activity = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        FinanceFragment list = (FinanceFragment) shown(activity);
        assertTrue(TestServer.idleUntil(() -> rows(list.listView) == 9));
        list.listView.getAdapter().getView(1, null, list.listView).performClick();
        assertTrue(shown(activity) instanceof FinanceDetailFragment);
        assertEquals("季季丰", title(activity));
        return activity;
    }

    /**
     * Counts only the product rows: the header holds the first product and a footer may be present
     * while paging.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
