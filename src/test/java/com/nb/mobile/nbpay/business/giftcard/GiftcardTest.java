/*
 * Exercises GiftcardActivity's fragments end to end against the stub server: the paged card list
 * and its filter panels, the card detail with denomination and quantity, the confirm screen with
 * an optional invoice, the order-success screen with its cashier, and the sell form. The helpers
 * build on one another. account creates store accounts, openList logs in and waits for the first
 * page of 10 rows, openDetail and openConfirm tap through to later screens found by fragment tag,
 * and commitScreen waits for the success fragment. Waits go through TestServer.idle and idleUntil,
 * and touch gestures are built from raw MotionEvents.
 */
package com.nb.mobile.nbpay.business.giftcard;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.dialogList;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.nextToast;
import static com.nb.mobile.nbpay.testutil.AppSession.pickDate;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.pay.NbPayPwdActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.mobile.nbpay.view.PullDownView;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;
import com.nb.stub.server.GiftEndpoints;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Gift cards from the home tile 礼品卡: browse, filter, card detail, confirm, pay and sell. */
@RunWith(RobolectricTestRunner.class)
public class GiftcardTest {
    /**
     * Set as each account's pay password in account(); the tests stop at NbPayPwdActivity and
     * never type it.
     */
    private static final String PAY_PWD = "246810";
    private static StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @After
    public void billingUnpaid() {
        com.alipay.android.app.sdk.a_2.setAnswerPaid(false);
    }

    @Test
    public void theListPagesOnScrollAndAPullDownReloadsTheFirstPage() {
        GiftcardActivity activity = openList("13980000101");
        ListView list = cardList(activity);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("沃尔玛购物卡", text(first, R.id.card_name));
        assertEquals("面值: 100.00元-1000.00元", text(first, R.id.card_value));
        assertEquals("折扣: 9.5折", text(first, R.id.card_discount));

        // Selecting row 9, the last of the first page's 10, loads the next page, which brings the
        // list to 12 rows.
        list.setSelection(9);
        assertTrue("no second page", TestServer.idleUntil(() -> rows(cardList(activity)) == 12));

        // The list is put back at its first row and allowed to settle before the drag.
        list.setSelection(0);
        TestServer.idle(Duration.ofMillis(200));
        pullDown(list);
        // The pull-down reloads only the first page, so the count drops from 12 back to 10.
        assertTrue("no refresh", TestServer.idleUntil(() -> rows(cardList(activity)) == 10));
    }

    @Test
    public void withoutASessionTheListSendsToLogin() {
        // Built without logging in. The list starts IndexActivity once its request returns and
        // keeps no rows; rows() counts a missing adapter as 0.
        GiftcardActivity activity = Robolectric.buildActivity(GiftcardActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(IndexActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, rows(cardList(activity)));
    }

    @Test
    public void thePanelsFilterAndSortTheListAndBackLeavesThePanel() {
        GiftcardActivity activity = openList("13980000102");

        activity.findViewById(R.id.giftcard_classify_category).performClick();
        // The category panel's menu holds 3 entries and its subject list 5. panelList waits for
        // these counts, so the panel's data is in before anything is clicked.
        ListView menu = panelList(activity, R.id.lv_menu, 3);
        assertEquals(5, panelList(activity, R.id.lv_subject, 5).getCount());
        menu.performItemClick(null, 2, 2); // 餐饮卡: no sub-categories, so it is picked at once
        // Picking the entry closes the panel and reloads the list with the 4 matching cards.
        assertTrue("panel stays", TestServer.idleUntil(() -> panel(activity) == null && rows(cardList(activity)) == 4));

        activity.findViewById(R.id.giftcard_classify_ordertype).performClick();
        panelList(activity, R.id.lv_menu, 1).performItemClick(null, 0, 0); // 折扣
        // The discount sort keeps the 4 filtered cards, so the earlier filter survives, and the
        // names of the first and fourth rows show the new order.
        assertTrue(TestServer.idleUntil(() -> panel(activity) == null && rows(cardList(activity)) == 4
                && "哈根达斯卡".equals(text(row(activity, 0), R.id.card_name))));
        assertEquals("肯德基餐券", text(row(activity, 3), R.id.card_name));

        activity.findViewById(R.id.giftcard_classify_city).performClick();
        ListView cities = panelList(activity, R.id.lv_menu, 1);
        // Tapping the panel's own city tab sends a request. The progress overlay, read by
        // reflection from a private field, is up until the reply arrives and gone after it.
        panel(activity).getView().findViewById(R.id.giftcard_classify_city).performClick();
        assertNotNull(ReflectionHelpers.getField(ProgressDialogManager.getInstance(), "overlayLayout"));
        assertTrue("no city reply", TestServer.idleUntil(() ->
                ReflectionHelpers.getField(ProgressDialogManager.getInstance(), "overlayLayout") == null));
        cities.performItemClick(null, 0, 0); // 南京 only closes the panel
        // The city pick leaves the 4 category cards in place.
        assertTrue(TestServer.idleUntil(() -> panel(activity) == null && rows(cardList(activity)) == 4));

        activity.findViewById(R.id.giftcard_classify_category).performClick();
        panelList(activity, R.id.lv_menu, 3);
        // Back with a panel open closes only the panel; the activity keeps running and the list
        // keeps its 4 rows.
        activity.onBackPressed();
        assertTrue("Back keeps the panel", TestServer.idleUntil(() -> panel(activity) == null));
        assertFalse(activity.isFinishing());
        assertTrue(TestServer.idleUntil(() -> rows(cardList(activity)) == 4));
    }

    @Test
    public void theDetailPicksADenominationAndAQuantityWithinItsBounds() {
        GiftcardActivity activity = openList("13980000103");
        GiftcardDetailFragment detail = openDetail(activity, 0);
        View view = detail.getView();
        assertEquals("面值: 100.00元-1000.00元", text(view, R.id.card_value));
        assertEquals("全国门店通用", text(view, R.id.card_info));

        // Buying before a denomination is picked only raises a toast.
        view.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择面值", ShadowToast.getTextOfLatestToast());
        // Position 1 of the denomination dialog is the 500.00 value, which then labels the picker.
        pickValue(activity, view, 1);
        assertEquals("500.00", text(view, R.id.cardvalue_layout));

        EditText num = (EditText) view.findViewById(R.id.buy_num);
        // The count starts at 1, and minus does not take it below that.
        view.findViewById(R.id.btn_minus).performClick();
        assertEquals("1", num.getText().toString());
        view.findViewById(R.id.btn_add).performClick();
        assertEquals("2", num.getText().toString());
        // Holding plus for 1100 ms repeats the step. From 2, any result from 4 to 9 is accepted,
        // because the exact number of repeats depends on timing.
        hold(view.findViewById(R.id.btn_add), 1100);
        int held = Integer.parseInt(num.getText().toString());
        assertTrue("held plus gave " + held, held >= 4 && held <= 9);
        // A 5000 ms hold on minus runs the count down and stops it at 1.
        hold(view.findViewById(R.id.btn_minus), 5000);
        assertEquals("1", num.getText().toString());
        // A hold the parent takes over (cancelled) stops like a release.
        hold(view.findViewById(R.id.btn_add), 100, MotionEvent.ACTION_CANCEL);
        String stopped = num.getText().toString();
        // Nothing changes in the 500 ms after the cancel, so no repeat is left running.
        TestServer.idle(Duration.ofMillis(500));
        assertEquals(stopped, num.getText().toString());
        // 99999 acts as a ceiling: a 700 ms hold on plus leaves it unchanged.
        num.setText("99999");
        hold(view.findViewById(R.id.btn_add), 700);
        assertEquals("99999", num.getText().toString());
        // 0 gets through to the buy check and is rejected there.
        num.setText("0");
        view.findViewById(R.id.btn_buy).performClick();
        assertEquals("购买数量不正确", ShadowToast.getTextOfLatestToast());

        // A card with nothing on sale.
        activity.onBackPressed();
        // Back shows the list again on its first page, so the second page has to be loaded again
        // to reach row 11, the last card.
        assertTrue(TestServer.idleUntil(() -> rows(cardList(activity)) == 10));
        cardList(activity).setSelection(9);
        assertTrue(TestServer.idleUntil(() -> rows(cardList(activity)) == 12));
        View sold = openDetail(activity, 11).getView();
        // Row 11's card has no denominations, so opening the picker only toasts and the label
        // keeps its prompt.
        sold.findViewById(R.id.cardvalue_layout).performClick();
        assertEquals("没有面值", nextToast());
        assertEquals("请选择面值", text(sold, R.id.cardvalue_layout));
    }

    @Test
    public void anOrderWithAnInvoiceIsCheckedThenCreatedAtTheCataloguePrice() {
        Store.Account account = account("13980000104", true);
        GiftcardActivity activity = openList(account.loginId);
        View confirm = openConfirm(activity, 0, "2");
        // The confirm screen fills in the address asynchronously, and the receiver name from
        // address() shows that it has arrived.
        assertTrue(TestServer.idleUntil(() -> "王五".equals(text(confirm, R.id.add_list_name))));
        assertEquals("面值100.00元", text(confirm, R.id.card_value));
        assertEquals("X 2", text(confirm, R.id.buy_num));
        // Two cards of 100.00 at 95% give 100.00 × 2 × 0.95 = 190.00 in the order tip.
        assertEquals(activity.getString(R.string.orderdesc_tip, "100.00", "95%", "190.00"),
                text(confirm, R.id.order_desc_tip_id));

        confirm.findViewById(R.id.img_add_off).performClick();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.invoice_title_layout).getVisibility());
        // Turning the invoice on prefills its amount with 194.00, the same figure later charged
        // and more than the 190.00 card total.
        assertEquals("194.00", text(confirm, R.id.invoice_account));
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) confirm.findViewById(R.id.invoice_account)).setText("194.5");
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("发票金额不能大于礼品卡金额", ShadowToast.getTextOfLatestToast());
        ((TextView) confirm.findViewById(R.id.invoice_account)).setText("150");
        ((EditText) confirm.findViewById(R.id.invoice_title)).setText("某某公司");
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("行业分类不能为空", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.categoryrate_layout).performClick();
        // Category 0 sets its default detail, which the detail dialog's item 1 then replaces.
        dialogList(activity, "categoryrate_list_dialog").performItemClick(null, 0, 0);
        assertEquals("餐饮", text(confirm, R.id.categoryrate_layout));
        assertEquals("餐费", text(confirm, R.id.invoice_detail));
        confirm.findViewById(R.id.invoice_detail).performClick();
        dialogList(activity, "categorydetail_list_dialog").performItemClick(null, 1, 1);
        assertEquals("会议费", text(confirm, R.id.invoice_detail));

        // With pickDate offsets, start -1 with end 3 breaks the not-before-today rule, start 4
        // after end 3 breaks the order rule, and start 0 passes both, so the location is checked
        // next.
        pickDate(confirm.findViewById(R.id.invoice_date), -1);
        pickDate(confirm.findViewById(R.id.invoice_date_end), 3);
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("开票日期或截止日期必须在大于等于当前日期", ShadowToast.getTextOfLatestToast());
        pickDate(confirm.findViewById(R.id.invoice_date), 4);
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("开票日期需在截止日期之前", ShadowToast.getTextOfLatestToast());
        pickDate(confirm.findViewById(R.id.invoice_date), 0);
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("发票地域不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.invoice_location)).setText("南京");

        confirm.findViewById(R.id.btn_confirm).performClick();
        // The success screen shows the 194.00 total and the 150.00 invoice, whose spaces are
        // dropped before comparing; the address joins the city and street from address().
        View paid = commitScreen(activity);
        assertEquals("194.00元", text(paid, R.id.pay_money));
        assertEquals("150.00元", text(paid, R.id.invoice_account).replace(" ", ""));
        assertEquals("南京市中山路1号", text(paid, R.id.address));
        List<Store.Order> orders = server.store().orders(account.loginId, "giftcard");
        assertEquals(1, orders.size());
        // Amounts are stored × 100: 194.00 becomes 19400 and the 150.00 invoice becomes 15000. The
        // trade order found by the shown order number points back to this order.
        assertEquals(19400, orders.get(0).amount);
        assertEquals("15000", orders.get(0).detail.optString("invoicePrice"));
        assertEquals(server.store().tradeOrder(text(paid, R.id.order_no)).orderNo, orders.get(0).orderNo);
    }

    @Test
    public void withoutAnAddressTheOrderIsRefusedAndTheAddressManagerOpens() {
        Store.Account account = account("13980000105", false);
        GiftcardActivity activity = openList(account.loginId);
        View confirm = openConfirm(activity, 0, "1");
        // Gives the empty address reply time to arrive before confirming.
        TestServer.idle(Duration.ofMillis(300));
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());

        // With no address on file, the address row toasts and opens the address manager.
        confirm.findViewById(R.id.address_layout).performClick();
        assertEquals("没有地址请先增加地址", nextToast());
        assertEquals(AddressManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The session ends before the order is sent: the server refuses it.
        account.addresses.add(address());
        // Tapping the row again fetches the address just added to the store.
        confirm.findViewById(R.id.address_layout).performClick();
        assertTrue(TestServer.idleUntil(() -> "王五".equals(text(confirm, R.id.add_list_name))));
        // Clearing the cookies ends the session on the client side, so the server answers the
        // order with its login prompt and stores nothing.
        NetworkManager.getInstance().getCookieStore().clear();
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先登录", nextToast());
        assertTrue(server.store().orders(account.loginId, "giftcard").isEmpty());
    }

    @Test
    public void theOrderIsPaidFromItsCashierByBalanceOrAlipay() throws Exception {
        Store.Account account = account("13980000106", true);
        GiftcardActivity activity = openList(account.loginId);
        openConfirm(activity, 0, "1");
        // The same view that openConfirm returns, looked up here by its tag.
        View confirm = activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_GIFTCARD_CONFIRM").getView();
        assertTrue(TestServer.idleUntil(() -> "王五".equals(text(confirm, R.id.add_list_name))));
        confirm.findViewById(R.id.btn_confirm).performClick();
        View pay = commitScreen(activity);
        // One 100.00 card at 95% costs 95.00, stored as 9500 on the trade order; with the 100000
        // balance from account(), tip_1 stays hidden.
        assertEquals("95.00元", text(pay, R.id.pay_money));
        assertEquals(View.GONE, pay.findViewById(R.id.tip_1).getVisibility());
        assertTrue("no cashier", TestServer.idleUntil(() -> "10001".equals(text(pay, R.id.channel_code))));
        Store.TradeOrder trade = server.store().tradeOrder(text(pay, R.id.order_no));
        assertEquals(9500, trade.amount);

        // Paying by balance starts NbPayPwdActivity, carrying the trade number under the extra
        // tradOrderId.
        pay.findViewById(R.id.btn_topay).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NbPayPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(trade.tradeNo, next.getStringExtra("tradOrderId"));

        // A second order paid by Alipay returns to the orders tab.
        GiftcardActivity again = openList(account.loginId);
        View confirm2 = openConfirm(again, 1, "1");
        assertTrue(TestServer.idleUntil(() -> "王五".equals(text(confirm2, R.id.add_list_name))));
        confirm2.findViewById(R.id.btn_confirm).performClick();
        View pay2 = commitScreen(again);
        assertTrue(TestServer.idleUntil(() -> "10001".equals(text(pay2, R.id.channel_code))));
        pay2.findViewById(R.id.pay_channel).performClick();
        TestServer.idle(Duration.ofMillis(100));
        // The channel chooser fills the layout_frament container, and its item 1 sets the 30001
        // channel.
        View chooser = again.getSupportFragmentManager().findFragmentById(R.id.layout_frament).getView();
        ((ListView) chooser.findViewById(R.id.list_paychannel)).performItemClick(null, 1, 1);
        TestServer.idle(Duration.ofMillis(500));
        // The success fragment is looked up again once the chooser is gone, rather than reusing
        // pay2.
        View pay3 = commitScreen(again);
        assertEquals("30001", text(pay3, R.id.channel_code));
        // Alipay is set to answer paid, so the pay tap ends by starting MainBaseActivity on its
        // orders tab.
        com.alipay.android.app.sdk.a_2.setAnswerPaid(true);
        pay3.findViewById(R.id.btn_topay).performClick();
        assertTrue("no return to the orders", TestServer.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        Intent orders = shadowOf(again).getNextStartedActivity();
        assertEquals(MainBaseActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("tab_order", orders.getStringExtra("tab_order"));
    }

    @Test
    public void sellingCardsLeavesTheContactDetailsAndShowsTheSuccessScreen() {
        Store.Account account = account("13980000107", false);
        GiftcardActivity activity = openList(account.loginId);
        // The title bar's right button opens the sell form, prefilled from the account's name and
        // login id.
        activity.findViewById(R.id.title_btn_right).performClick();
        TestServer.idle(Duration.ofMillis(100));
        View sale = activity.getSupportFragmentManager().findFragmentById(R.id.layout_frament).getView();
        assertEquals("李四", text(sale, R.id.name));
        assertEquals(account.loginId, text(sale, R.id.phone));

        // The checks run address first, then phone format, and 12345 fails the format.
        sale.findViewById(R.id.submit_btn).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) sale.findViewById(R.id.address)).setText("南京市中山路1号");
        ((EditText) sale.findViewById(R.id.phone)).setText("12345");
        sale.findViewById(R.id.submit_btn).performClick();
        assertEquals("手机号格式不正确", nextToast());

        ((EditText) sale.findViewById(R.id.phone)).setText(account.loginId);
        ((EditText) sale.findViewById(R.id.note)).setText("沃尔玛卡5张");
        TestServer.idle(Duration.ofMillis(2100));
        sale.findViewById(R.id.submit_btn).performClick();
        assertTrue(TestServer.idleUntil(() ->
                activity.getSupportFragmentManager().findFragmentByTag("GiftcardSaleSuccessFragment") != null));
        // The stub server records each sell request, and the last one holds the loginId and note
        // this form sent.
        JSONObject left = GiftEndpoints.sellRequests.get(GiftEndpoints.sellRequests.size() - 1);
        assertEquals(account.loginId, left.optString("loginId"));
        assertEquals("沃尔玛卡5张", left.optString("note"));

        TestServer.idle(Duration.ofMillis(100));
        // Back from the success screen closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // --- helpers ---

    private static Store.Account account(String phone, boolean withAddress) {
        // Every account gets the same name, pay password and a balance of 100000. The address is
        // optional so that the address-less paths can be tested.
        Store.Account account = server.store().addAccount(phone, PASSWORD);
        account.name = "李四";
        account.payPwd = PAY_PWD;
        account.balance = 100000;
        if (withAddress) {
            account.addresses.add(address());
        }
        return account;
    }

    private static JSONObject address() {
        // JSONObject.put declares JSONException, so the failure is wrapped as an unchecked
        // exception and callers need no try block.
        try {
            return new JSONObject().put("id", "g1").put("city", "南京市").put("address", "中山路1号")
                    .put("receiverPhone", "13980000199").put("receiverName", "王五").put("receiveDefault", 1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in (opening the account when new) and opens the list with its first page shown. */
    private static GiftcardActivity openList(String phone) {
        // The account is created only if it is missing, so a test can open the list twice with one
        // phone.
        if (server.store().account(phone) == null) {
            account(phone, false);
        }
        logIn(phone);
        GiftcardActivity activity = Robolectric.buildActivity(GiftcardActivity.class).setup().get();
        // The first page holds 10 rows; waiting for it lets later row lookups find built items.
        assertTrue("no first page", TestServer.idleUntil(() -> rows(cardList(activity)) == 10));
        return activity;
    }

    private static GiftcardDetailFragment openDetail(GiftcardActivity activity, int row) {
        row(activity, row).performClick();
        // A short idle lets the detail fragment attach before it is looked up by tag.
        TestServer.idle(Duration.ofMillis(100));
        return (GiftcardDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_GIFTCARDDETAIL");
    }

    private static void pickValue(GiftcardActivity activity, View detail, int position) {
        detail.findViewById(R.id.cardvalue_layout).performClick();
        // The denomination dialog is found by its tag and the item at the given position is
        // picked; the idle lets the choice reach the detail.
        dialogList(activity, "company_list_dialog").performItemClick(null, position, position);
        TestServer.idle(Duration.ofMillis(100));
    }

    /** Card row → first denomination → quantity → the confirm screen's view. */
    private static View openConfirm(GiftcardActivity activity, int row, String num) {
        View detail = openDetail(activity, row).getView();
        pickValue(activity, detail, 0);
        ((EditText) detail.findViewById(R.id.buy_num)).setText(num);
        detail.findViewById(R.id.btn_buy).performClick();
        // After buy, the confirm fragment is looked up by tag, though its view may still be
        // filling from the server.
        TestServer.idle(Duration.ofMillis(100));
        return activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_GIFTCARD_CONFIRM").getView();
    }

    private static View commitScreen(GiftcardActivity activity) {
        assertTrue("no order", TestServer.idleUntil(() ->
                activity.getSupportFragmentManager().findFragmentByTag("GiftcardCommitSuccessFragment") != null));
        // A further idle lets the fragment's view fill before it is returned.
        TestServer.idle(Duration.ofMillis(100));
        return activity.getSupportFragmentManager().findFragmentByTag("GiftcardCommitSuccessFragment").getView();
    }

    private static GiftcardClassifyFragment panel(GiftcardActivity activity) {
        // Null while no filter panel is open, which is how the tests tell that a panel has closed.
        return (GiftcardClassifyFragment) activity.getSupportFragmentManager().findFragmentByTag("choiceSubject");
    }

    private static ListView panelList(GiftcardActivity activity, int id, int count) {
        // All three must hold: the panel exists, its view has been made, and the chosen list has
        // the expected count.
        assertTrue("panel list not filled", TestServer.idleUntil(() -> panel(activity) != null
                && panel(activity).getView() != null
                && ((ListView) panel(activity).getView().findViewById(id)).getCount() == count));
        return (ListView) panel(activity).getView().findViewById(id);
    }

    private static ListView cardList(Activity activity) {
        PullDownView pull = (PullDownView) activity.findViewById(R.id.refresh_listview);
        // Null when the activity has no refresh_listview.
        return pull == null ? null : pull.getListView();
    }

    private static int rows(ListView list) {
        // Header and footer views are not cards, so they are subtracted; a null list or adapter
        // counts as 0.
        return list == null || list.getAdapter() == null ? 0
                : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(Activity activity, int position) {
        ListView list = cardList(activity);
        // Builds a fresh view for the position from the adapter, whatever is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void pullDown(ListView list) {
        // A drag straight down at x 100 from y 10 to 410, in 8 moves 50 apart, all stamped with
        // one time.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    /** Holds the button down for the time, as a finger does. */
    private static void hold(View button, long ms) {
        hold(button, ms, MotionEvent.ACTION_UP);
    }

    private static void hold(View button, long ms, int end) {
        // Down, then a wait of the given time with the loop running, then the end event. The final
        // 300 ms lets any pending step land before the value is read.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestServer.idle(Duration.ofMillis(ms));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, end, 5, 5, 0));
        TestServer.idle(Duration.ofMillis(300));
    }
}
