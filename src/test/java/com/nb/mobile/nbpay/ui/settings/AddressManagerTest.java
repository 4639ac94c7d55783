/*
 * Exercises the receiving-address screens of AddressManagerActivity against a StubServer with a
 * logged-in account. It checks both the list on screen and the addresses held in the account's
 * server store. Every step goes through the helpers. rows waits until the currently shown screen's
 * list has an adapter. add opens the form from the title bar and expects the success toast. row
 * idles before reading a child view. The shown screen is re-read through AppSession.screen after
 * each action, since it changes as forms open and close.
 */
package com.nb.mobile.nbpay.ui.settings;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.click;
import static com.nb.mobile.nbpay.testutil.AppSession.clickForToast;
import static com.nb.mobile.nbpay.testutil.AppSession.dialog;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.screen;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static com.nb.mobile.nbpay.testutil.AppSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.stub.server.Store;
import com.nb.stub.server.StubServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Receiving addresses: list, add, edit, delete against the stand-in server, one default per user. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
    }

    @Test
    public void addressesAreAddedEditedAndDeletedWithOneDefaultShownInTheList() throws Exception {
        // Each test here logs in a different number, so their accounts in the server store do not
        // share addresses.
        Store.Account account = logIn(server, "13920000021", PASSWORD);
        ActivityController<AddressManagerActivity> screen = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        AddressManagerActivity activity = screen.get();
        // A new account starts with no addresses.
        assertEquals(0, rows(activity).getCount());

        // The first address is added as the default and the second is not, so only row 0 shows the
        // default mark.
        add(activity, "张三", "北京市海淀区", "中关村大街1号", true);
        add(activity, "李四", "上海市浦东新区", "世纪大道2号", false);
        ListView list = rows(activity);
        assertEquals(2, list.getCount());
        assertEquals("张三", text(row(list, 0), R.id.add_list_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.add_list_default).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.add_list_default).getVisibility());

        // Clicking row 1 opens its detail form. Toggling img_add_detail_off before saving makes
        // that address the default.
        row(list, 1).performClick();
        View detail = screen(activity);
        assertEquals("上海市浦东新区", text(detail, R.id.add_detail_city));
        type(detail, R.id.add_detail_address, "世纪大道8号");
        click(detail, R.id.img_add_detail_off);
        assertEquals("修改成功", clickForToast(detail, R.id.add_detail_btn));
        list = rows(activity);
        assertEquals("世纪大道8号", text(row(list, 1), R.id.add_list_add));
        // The default has moved to row 1. The server's first address now has receiveDefault 0, so
        // only one address is the default.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.add_list_default).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.add_list_default).getVisibility());
        assertEquals(0, account.addresses.get(0).getInt("receiveDefault"));

        // A long press asks whether to delete. Its right button confirms, and the wait covers both
        // the delete request and the list reload.
        longPress(row(list, 0));
        click(dialog(activity, "my_hint_dialog"), R.id.dialog_rightbtn);
        assertTrue(TestServer.idleUntil(() -> rows(activity).getCount() == 1));
        assertEquals("李四", text(row(rows(activity), 0), R.id.add_list_name));
        // The address was removed from the server store as well, not only from the list.
        assertEquals(1, account.addresses.size());

        // Recreated while it asks, the screen closes the question, whose listener is gone.
        longPress(row(rows(activity), 0));
        // recreate destroys and rebuilds the activity, so screen.get() returns the new instance
        // from here on.
        screen.recreate();
        assertNull(dialog(screen.get(), "my_hint_dialog"));
        assertEquals(1, rows(screen.get()).getCount());
    }

    @Test
    public void anAddressWithAnEmptyRequiredFieldIsNotSent() {
        Store.Account account = logIn(server, "13920000022", PASSWORD);
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // Waits for the list before using the title-bar button.
        rows(activity);
        click(activity.getWindow().getDecorView(), R.id.btn_right);
        View form = screen(activity);
        type(form, R.id.add_name, "张三");
        // A single space counts as empty, so the city check rejects it before the address is
        // looked at.
        type(form, R.id.add_city, " ");
        type(form, R.id.add_address, "中关村大街1号");
        assertEquals("省市区域不能为空", clickForToast(form, R.id.add_btn));
        type(form, R.id.add_city, "北京市海淀区");
        // With the city now filled, the empty address is the field rejected next.
        type(form, R.id.add_address, "");
        assertEquals("详细地址不能为空", clickForToast(form, R.id.add_btn));
        // Idles long enough for any request to reach the server, so the empty store proves neither
        // form was sent.
        TestServer.idle(java.time.Duration.ofMillis(300));
        assertTrue(account.addresses.isEmpty());
    }

    /** Opens the add form from the title bar, fills it in and waits for the list that follows. */
    private static void add(AddressManagerActivity activity, String name, String city, String address,
            boolean asDefault) {
        // Waits for the list first, so each add starts from a loaded address screen.
        rows(activity);
        click(activity.getWindow().getDecorView(), R.id.btn_right);
        View form = screen(activity);
        type(form, R.id.add_name, name);
        type(form, R.id.add_city, city);
        type(form, R.id.add_address, address);
        // The phone is always the same fixed number; only name, city, address and the default flag
        // vary.
        type(form, R.id.add_phone, "13800000000");
        if (asDefault) {
            click(form, R.id.img_add_off);
        }
        // Passes only if the form was sent and answered with the success toast.
        assertEquals("添加成功", clickForToast(form, R.id.add_btn));
    }

    /** The list of the address screen now shown, once its query has been answered. */
    private static ListView rows(AddressManagerActivity activity) {
        // Fails with "no address list" if the shown screen never gets a list_address with an
        // adapter.
        assertTrue("no address list", TestServer.idleUntil(() -> {
            View screen = screen(activity);
            ListView list = screen.findViewById(R.id.list_address);
            return list != null && list.getAdapter() != null;
        }));
        return screen(activity).findViewById(R.id.list_address);
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private static void longPress(View view) {
        // Both events share the same down time. The one-second idle between them lets the pending
        // long-press check run.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        // Idles so the list lays out its rows. getChildAt counts from the first visible row, hence
        // the subtraction.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
