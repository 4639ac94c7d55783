package com.nb.mobile.nbpay.ui;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.giftcard.GiftcardActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.CustomDialog;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.mobile.nbpay.ui.dialog.WarnDialogFragment;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The shared screen parts (issue 5): the pull-down list, the dialogs and the progress overlay, on the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppSession.loggedOut();
    }

    @Test
    public void listShowsTheServersRowsPullsDownToReloadAndLoadsPagesUntilNoneIsLeft() {
        logIn(server, "13930000001", PASSWORD);
        GiftcardActivity activity;
        FragmentManager fm;
        // The progress dialog shows while the first page is on its way (the server held) and goes with the reply.
        synchronized (server.store()) {
            activity = Robolectric.buildActivity(GiftcardActivity.class).setup().get();
            fm = activity.getSupportFragmentManager();
            fm.executePendingTransactions();
            assertTrue(isShowing(fm, "progress_dialog"));
        }
        RefreshListFragment list = (RefreshListFragment) fm.findFragmentByTag("GiftcardFragment");
        assertTrue(TestServer.idleUntil(() -> rows(list) == 10));
        assertFalse(isShowing(fm, "progress_dialog"));
        layOut(activity);
        assertEquals(View.VISIBLE, list.pullDownView.getVisibility());
        assertTrue(texts(list.listView).toString(), texts(list.listView).contains("沃尔玛购物卡"));

        // Reaching the end loads page 2 (the last: 12 cards in all); then the list stops asking.
        list.listView.setSelection(rows(list) - 1);
        layOut(activity);
        assertTrue(TestServer.idleUntil(() -> rows(list) == 12));
        list.listView.setSelection(rows(list) - 1);
        layOut(activity);
        TestServer.idle(Duration.ofMillis(300));
        assertEquals(12, rows(list));

        // Pulling down at the top reloads page 1.
        list.listView.setSelection(0);
        layOut(activity);
        pullDown(list.listView);
        assertTrue(TestServer.idleUntil(() -> rows(list) == 10));
    }

    @Test
    public void progressOverlayShowsWhileTheAddressListLoadsAndGoesWithTheReply() {
        logIn(server, "13930000002", PASSWORD);
        ShadowWindowManagerImpl windows;
        synchronized (server.store()) {
            AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
            windows = Shadow.extract(activity.getWindowManager());
            assertTrue(overlayShown(windows));
        }
        assertTrue(TestServer.idleUntil(() -> !overlayShown(windows)));
    }

    @Test
    public void warnAndTwoButtonDialogsShowTheirTextAndRunTheirButtons() {
        GiftcardActivity activity = Robolectric.buildActivity(GiftcardActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        TestServer.idle(Duration.ofMillis(200));

        WarnDialogFragment.showWarn(fm, "请先实名认证");
        fm.executePendingTransactions();
        View warn = dialogView(fm, "warn_dialog");
        assertEquals("请先实名认证", text(warn, R.id.dialog_warn_content));
        warn.findViewById(R.id.dd_right).performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("warn_dialog"));

        List<String> clicked = new ArrayList<>();
        WarnDialogFragment.setRightListener(v -> clicked.add("warn"));
        WarnDialogFragment.showWarn(fm, "余额不足");
        fm.executePendingTransactions();
        dialogView(fm, "warn_dialog").findViewById(R.id.dd_right).performClick();
        assertEquals("[warn]", clicked.toString());

        Bundle args = new Bundle();
        CustomDialog.putArgs(args, "提示", "取消", "继续", "对方尚未实名认证，确定继续转账吗？");
        CustomDialog.setRightListener(v -> clicked.add("right"));
        CustomDialog.show(fm, args);
        fm.executePendingTransactions();
        View custom = dialogView(fm, "custom_dialog");
        assertEquals("提示", text(custom, R.id.dialog_title));
        assertEquals("对方尚未实名认证，确定继续转账吗？", text(custom, R.id.dialog_content));
        assertEquals("取消", text(custom, R.id.dd_left));
        assertEquals("继续", text(custom, R.id.dd_right));
        custom.findViewById(R.id.dd_right).performClick();
        assertEquals("[warn, right]", clicked.toString());
        custom.findViewById(R.id.dd_left).performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("custom_dialog"));
    }

    private static boolean overlayShown(ShadowWindowManagerImpl windows) {
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.progress_txt) != null) {
                return true;
            }
        }
        return false;
    }

    private static int rows(RefreshListFragment list) {
        ListView view = list.listView;
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    private static void layOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 400);
    }

    /** A finger dragging the list down from its top, then lifting. */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    private static boolean isShowing(FragmentManager fm, String tag) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    private static View dialogView(FragmentManager fm, String tag) {
        assertTrue(tag, isShowing(fm, tag));
        return ((DialogFragment) fm.findFragmentByTag(tag)).getView();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
