/*
 * Checks the orders tab in Robolectric against orders placed directly in the stub server's store:
 * gift-card orders listed by status tab, the title popup switching to invoice orders, and the
 * order detail. Tabs hold one child page per status, each found by its orderStatus argument, where
 * an empty string is the all tab and "1" the done tab. Order amounts are hundredths, so 9500 shows
 * as 95.00. Because the lists load asynchronously, each check waits with TestServer.idleUntil.
 */
package com.nb.mobile.nbpay.order;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.home.TabOrderActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The orders tab: gift-card orders by tab, invoice orders through the title popup, and a row's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * Replaced before each test by the logged-out session; both tests seed the store through it
     * before logging in.
     */
    private static StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @Test
    public void giftcardOrdersListByTabAndARowOpensItsDetail() throws Exception {
        Store store = server.store();
        String phone = "13940000001";
        store.addAccount(phone, PASSWORD);
        // Adds eleven unpaid orders of 9500, then one paid order of 19000. That makes 12 in all,
        // so the first page of 10 leaves a next page.
        for (int i = 0; i < 11; i++) {
            store.addOrder(phone, "giftcard", 9500, new JSONObject().put("cardName", "京东卡")
                    .put("cardValue", "10000").put("cardNum", "1"));
        }
        // Added last, the paid order comes first in the list.
        Store.Order paid = store.addOrder(phone, "giftcard", 19000, new JSONObject().put("cardName", "苏宁卡")
                .put("cardValue", "10000").put("cardNum", "2"));
        paid.status = "paid";
        // A single invoice order: its amount of 3000 is the deposit, and orderPrice 30000 is the
        // full price.
        store.addOrder(phone, "invoice", 3000, new JSONObject().put("orderPrice", "30000"));
        logIn(phone);

        TabOrderActivity activity = Robolectric.buildActivity(TabOrderActivity.class).setup().get();
        GiftcardOrderTabsFragment tabs = (GiftcardOrderTabsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GiftcardContainerFragment");
        GiftcardOrderFragment all = giftcardPage(tabs, "");
        // Waits until the all tab holds its first 10 rows, then expects the page counter to report
        // more.
        assertTrue(TestServer.idleUntil(() -> all.adapter.getCount() == 10));
        assertTrue(all.pageCounter.hasNextPage());
        View newest = all.adapter.getView(0, null, null);
        assertEquals("苏宁卡", text(newest, R.id.card_name));
        // 19000 is shown as ￥190.00, and 9500 on the next row as ￥95.00 still to pay.
        assertEquals("实付款：￥190.00", text(newest, R.id.card_payment));
        assertEquals("待付款：￥95.00", text(all.adapter.getView(1, null, null), R.id.card_payment));

        tabs.doneTab.performClick();
        // The done tab's page has status "1" and lists only the one paid order.
        GiftcardOrderFragment done = giftcardPage(tabs, "1");
        assertTrue(TestServer.idleUntil(() -> done.adapter.getCount() == 1));
        View row = done.adapter.getView(0, null, null);
        assertEquals("已完成", text(row, R.id.order_status));
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its order number to the detail screen under the extra orderId.
        assertEquals(paid.orderNo, detail.getStringExtra("orderId"));

        OrderDetailActivity detailScreen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        assertTrue(TestServer.idleUntil(() -> paid.orderNo.equals(text(detailScreen, R.id.order_no))));
        assertEquals("交易成功", text(detailScreen, R.id.order_status));
        // The card count comes from cardNum 2 in the order's data.
        assertEquals("苏宁卡  2张", text(detailScreen, R.id.card_name));
        assertEquals("交易金额：190.00元", text(detailScreen, R.id.pay_money));

        // The title popup's second row switches to the invoice orders.
        activity.findViewById(R.id.order_title_layout).performClick();
        // Finds the popup's window among all those the shadow window manager holds, by the row it
        // contains.
        View popup = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.findViewById(R.id.oreder_category_income_layout) != null) {
                popup = view;
            }
        }
        popup.findViewById(R.id.oreder_category_income_layout).performClick();
        // Gives the tab switch 200 ms to swap in the invoice container before the title is read.
        TestServer.idle(java.time.Duration.ofMillis(200));
        assertEquals("开票订单", text(activity, R.id.order_title_txt));
        InvoiceOrderTabsFragment invoiceTabs = (InvoiceOrderTabsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("InvoiceContainerFragment");
        InvoiceOrderFragment invoices = null;
        // The invoice page for the all status is the one whose orderStatus argument is an empty
        // string.
        for (Fragment page : invoiceTabs.getChildFragmentManager().getFragments()) {
            if ("".equals(page.getArguments().getString("orderStatus"))) {
                invoices = (InvoiceOrderFragment) page;
            }
        }
        // Copied into a final local so the lambda below can use it.
        InvoiceOrderFragment invoiceAll = invoices;
        assertTrue(TestServer.idleUntil(() -> invoiceAll.adapter.getCount() == 1));
        View invoiceRow = invoiceAll.adapter.getView(0, null, null);
        // orderPrice 30000 shows as ￥300.00, and the stored amount of 3000 shows as the ￥30.00
        // deposit.
        assertEquals("金额：￥300.00", text(invoiceRow, R.id.card_value));
        assertEquals("需付定金：￥30.00", text(invoiceRow, R.id.invoice_price));
        assertEquals("待支付", text(invoiceRow, R.id.order_status));
    }

    @Test
    public void anUnpaidOrdersDetailShowsItsCashierAndAnotherUsersOrderIsRefused() throws Exception {
        Store store = server.store();
        // The owner has a balance of 12345; the second account is used only to open the same order
        // as another user.
        store.addAccount("13940000002", PASSWORD).balance = 12345;
        store.addAccount("13940000003", PASSWORD);
        Store.Order order = store.addOrder("13940000002", "giftcard", 9500, new JSONObject().put("cardName", "京东卡")
                .put("cardValue", "10000").put("cardNum", "1"));
        logIn("13940000002");

        OrderDetailFragment detail = openDetail(order.orderNo);
        // For an unpaid order the cashier shows the balance channel as its choice, which the
        // recharge screen never offers.
        assertTrue(TestServer.idleUntil(() -> "牛币支付".equals(text(detail.getView(), R.id.pay_channel))));
        assertEquals("等待付款", text(detail.getView(), R.id.order_status));
        assertEquals("待付款", text(detail.getView(), R.id.pay_method));
        assertEquals(View.VISIBLE, detail.cashierLayout.getVisibility());
        // The amount to pay is held as the order's 9500, in hundredths, as a string.
        assertEquals("9500", detail.payAmountFen);

        loggedOut();
        logIn("13940000003");
        // Clears earlier toasts so the latest toast can only come from the detail opened next.
        org.robolectric.shadows.ShadowToast.reset();
        // The second user opens the first user's order number, and the server answers that the
        // order does not exist.
        openDetail(order.orderNo);
        assertTrue(TestServer.idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null));
        assertEquals("订单不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static OrderDetailFragment openDetail(String orderNo) {
        Intent intent = new Intent().putExtra("orderId", orderNo);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The detail fragment is found by its tag, and the tests read its fields directly.
        return (OrderDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("OrderDetailFragment");
    }

    /**
     * Returns the child page whose orderStatus argument equals status; an empty string gives the
     * all tab. If no page matches, it throws an AssertionError naming the status, which fails the
     * test.
     */
    private static GiftcardOrderFragment giftcardPage(GiftcardOrderTabsFragment tabs, String status) {
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (status.equals(page.getArguments().getString("orderStatus"))) {
                return (GiftcardOrderFragment) page;
            }
        }
        throw new AssertionError("no page " + status);
    }
}
