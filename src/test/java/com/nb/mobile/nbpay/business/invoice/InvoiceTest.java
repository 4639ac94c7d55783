/*
 * Drives InvoiceActivity's steps in Robolectric against a StubServer. The form fragment is checked
 * field by field through its error toasts, then replaced by the confirmation fragment, and that in
 * turn by the pay fragment. All three sit in one container, and current reads whichever is shown.
 * Accounts and addresses are seeded straight into the server's Store before the screens ask for
 * them, and the orders the app creates are read back from the same Store to compare with the
 * screen. The @Before hook sets the server that the helpers and assertions use, so it must run
 * before any seeding.
 */
package com.nb.mobile.nbpay.business.invoice;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.dialogList;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.nextToast;
import static com.nb.mobile.nbpay.testutil.AppSession.pickDate;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.pay.NbPayPwdActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The invoice purchase from the home tile 开票: the form, its confirmation and the front money's cashier. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * Pay password put on every seeded account; the flow is only followed until the password
     * activity is started, so it is never typed.
     */
    private static final String PAY_PWD = "246810";
    /**
     * Static so the static helpers can reach it; replaced before every test by loggedOut.
     */
    private static StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @Test
    public void theFormIsCheckedConfirmedAndItsFrontMoneyPaidOnTheCashier() throws Exception {
        // Two addresses are seeded, and the first has receiveDefault 1, so the confirmation is
        // expected to preselect it before any address is picked.
        Store.Account account = account("13980000201");
        account.addresses.add(address("a1", "王五", 1));
        account.addresses.add(address("a2", "赵六", 0));
        InvoiceActivity activity = open(account.loginId);
        View form = current(activity);

        ((EditText) form.findViewById(R.id.giftcard_account)).setText("880.50");
        assertEquals("880.50", text(form, R.id.invoice_account));
        // The buy button validates in order: title, then category, then location, so each empty
        // field is hit in turn by one toast per click.
        form.findViewById(R.id.btn_buy).performClick();
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.invoice_title)).setText("某某公司");
        // Opening the detail list is refused while no category has been chosen.
        form.findViewById(R.id.invoice_detail).performClick();
        assertEquals("请先选择行业分类", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_buy).performClick();
        assertEquals("行业分类不能为空", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.categoryrate_layout).performClick();
        // Position 1 picks the second category; choosing it also fills invoice_detail with that
        // category's first detail.
        dialogList(activity, "categoryrate_list_dialog").performItemClick(null, 1, 1);
        assertEquals("办公", text(form, R.id.categoryrate_layout));
        assertEquals("办公用品", text(form, R.id.invoice_detail));
        form.findViewById(R.id.invoice_detail).performClick();
        dialogList(activity, "categorydetail_list_dialog").performItemClick(null, 1, 1);
        assertEquals("耗材", text(form, R.id.invoice_detail));
        // pickDate offsets 0 and 2 pass the date check that an offset of -1 fails in the second
        // test.
        pickDate(form.findViewById(R.id.invoice_date), 0);
        pickDate(form.findViewById(R.id.invoice_date_end), 2);
        form.findViewById(R.id.btn_buy).performClick();
        assertEquals("发票地域不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.invoice_location)).setText("南京");

        form.findViewById(R.id.btn_buy).performClick();
        // The idle gives the confirmation fragment time to replace the form before current reads
        // the container again.
        TestServer.idle(Duration.ofMillis(100));
        View confirm = current(activity);
        assertEquals("￥880.50", text(confirm, R.id.invoice_product_money_top));
        assertEquals("费率5%", text(confirm, R.id.invoice_category_rate));
        // 880.50 × 5 / 100 is 44.025 to the cent; the app shows and charges 44.02, and so does the order.
        assertEquals("44.02", text(confirm, R.id.invoice_frontmoney));
        // The default address arrives from the server after the fragment is shown, so the test
        // waits for it rather than reading it once.
        assertTrue(TestServer.idleUntil(() -> "王五".equals(text(confirm, R.id.add_list_name))));
        confirm.findViewById(R.id.address_layout).performClick();
        // Row 1 of the address dialog is the second seeded address, the non-default one.
        dialogList(activity, "company_list_dialog").performItemClick(null, 1, 1);
        assertEquals("赵六", text(confirm, R.id.add_list_name));

        // Creating the order is a server call, so the test waits until the pay fragment's tag
        // exists before reading anything from it.
        confirm.findViewById(R.id.btn_topay).performClick();
        assertTrue("no order", TestServer.idleUntil(() ->
                activity.getSupportFragmentManager().findFragmentByTag("InvoicePayFragment") != null));
        TestServer.idle(Duration.ofMillis(100));
        View pay = current(activity);
        // Exactly one invoice order must exist for this account, proving the button created one
        // order and not more.
        List<Store.Order> orders = server.store().orders(account.loginId, "invoice");
        assertEquals(1, orders.size());
        assertEquals(orders.get(0).orderNo, text(pay, R.id.order_no));
        // Amounts are stored in fen: 44.02 becomes 4402, and orderPrice holds the form amount
        // 880.50 as the string 88050.
        assertEquals(4402, orders.get(0).amount);
        assertEquals("88050", orders.get(0).detail.optString("orderPrice"));
        assertEquals("44.02", text(pay, R.id.pay_money));
        assertEquals("赵六", text(pay, R.id.receiver_name));

        // The cashier's channel code loads separately after the fragment appears; the pay button
        // is pressed only once it is there.
        assertTrue("no cashier", TestServer.idleUntil(() -> "10001".equals(text(pay, R.id.channel_code))));
        pay.findViewById(R.id.btn_topay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NbPayPwdActivity.class.getName(), next.getComponent().getClassName());
        // The started password screen receives the amount to pay in fen as a string extra, the
        // same 4402 as the order.
        assertEquals("4402", next.getStringExtra("needPayMoneyFen"));
    }

    @Test
    public void loginDatesAnAddressAndTheSessionAreCheckedOnTheWay() {
        // Built without logIn, so this activity has no session.
        InvoiceActivity guest = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        View form = current(guest);
        ((EditText) form.findViewById(R.id.giftcard_account)).setText("150.");
        form.findViewById(R.id.btn_buy).performClick();
        // The trailing dot of 150. is dropped from the field on buy, and because there is no
        // session the login screen is started.
        assertEquals("150", text(form, R.id.giftcard_account));
        assertEquals(IndexActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Store.Account account = account("13980000202");
        InvoiceActivity activity = open(account.loginId);
        form = current(activity);
        ((EditText) form.findViewById(R.id.giftcard_account)).setText("200");
        ((EditText) form.findViewById(R.id.invoice_title)).setText("某某公司");
        form.findViewById(R.id.categoryrate_layout).performClick();
        dialogList(activity, "categoryrate_list_dialog").performItemClick(null, 1, 1);
        // A start offset of -1 fails the date check with the toast below, and resetting it to 0
        // lets the form go on.
        pickDate(form.findViewById(R.id.invoice_date), -1);
        pickDate(form.findViewById(R.id.invoice_date_end), 1);
        ((EditText) form.findViewById(R.id.invoice_location)).setText("南京");
        form.findViewById(R.id.btn_buy).performClick();
        assertEquals("开票日期或截止日期必须在大于等于当前日期", ShadowToast.getTextOfLatestToast());
        pickDate(form.findViewById(R.id.invoice_date), 0);
        form.findViewById(R.id.btn_buy).performClick();
        TestServer.idle(Duration.ofMillis(300));

        View confirm = current(activity);
        // The same category at 5% gives 200 × 5 / 100 = 10.00.
        assertEquals("10.00", text(confirm, R.id.invoice_frontmoney));
        confirm.findViewById(R.id.address_layout).performClick();
        // With no address in the Store, tapping the address row shows a toast and starts
        // AddressManagerActivity.
        assertEquals("没有地址请先增加地址", nextToast());
        assertEquals(AddressManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The address is added to the Store after the screen loaded; the next tap on the row asks
        // the server again and finds it.
        account.addresses.add(address("b1", "王五", 0));
        confirm.findViewById(R.id.address_layout).performClick();
        assertTrue(TestServer.idleUntil(() -> "王五".equals(text(confirm, R.id.add_list_name))));
        // Clearing the cookies drops the server session while the app still counts as logged in;
        // the order request is answered with a login prompt, and no order is stored.
        NetworkManager.getInstance().getCookieStore().clear();
        confirm.findViewById(R.id.btn_topay).performClick();
        assertEquals("请先登录", nextToast());
        assertTrue(server.store().orders(account.loginId, "invoice").isEmpty());
    }

    // --- helpers ---

    private static Store.Account account(String phone) {
        // addAccount uses the shared PASSWORD; the pay password and balance are set on the
        // returned account object.
        Store.Account account = server.store().addAccount(phone, PASSWORD);
        account.payPwd = PAY_PWD;
        account.balance = 100000;
        return account;
    }

    /**
     * Address JSON in the shape the Store serves; receiveDefault 1 marks the default. The checked
     * JSONException of put is rethrown unchecked so the helper can be used inside expressions.
     */
    private static JSONObject address(String id, String name, int isDefault) {
        try {
            return new JSONObject().put("id", id).put("city", "南京市").put("address", "中山路1号")
                    .put("receiverPhone", "13980000299").put("receiverName", name).put("receiveDefault", isDefault);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static InvoiceActivity open(String phone) {
        // The login comes first so the activity starts with a session.
        logIn(phone);
        return Robolectric.buildActivity(InvoiceActivity.class).setup().get();
    }

    private static View current(InvoiceActivity activity) {
        // R.id.layout_frament holds whichever step fragment is shown, so callers must call this
        // again after every step change; a View kept from an earlier step belongs to the replaced
        // fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_frament).getView();
    }
}
