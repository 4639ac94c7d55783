/*
 * Checks UI pieces shared across screens: the progress dialog and progress overlay shown while a
 * first request is out, dialog fragments after the activity is recreated, a warning dialog
 * replaced under one tag, and category overlays added as windows. Two tests hold the lock on
 * server.store() while they check that the progress view is up, then leave the block and wait for
 * the reply to remove it. Windows are counted through the WindowManager's shadow by looking for a
 * known view id in each window's tree.
 */
package com.nb.mobile.nbpay.ui;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.dialog;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.adapter.AddressAdapter;
import com.nb.mobile.nbpay.business.giftcard.GiftcardActivity;
import com.nb.mobile.nbpay.fortune.mywallet.record.BalanceRecordActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.dialog.DelBankcardDialog;
import com.nb.mobile.nbpay.ui.dialog.SelectAddressDialogFragment;
import com.nb.mobile.nbpay.ui.dialog.WarnDialogFragment;
import com.nb.mobile.nbpay.ui.dialog.WarnWithDelDialogFragment;
import com.nb.mobile.nbpay.ui.home.TabOrderActivity;
import com.nb.mobile.nbpay.ui.settings.about.AboutusActivity;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.stub.server.StubServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The shared views on the app's screens: the progress dialog and overlay, the shared dialogs, the category overlays. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh logged-out app for every test.
        server = AppSession.loggedOut();
    }

    @Test
    public void progressDialogShowsWhileTheFirstPageOfAListLoadsAndGoesWithTheReply() {
        logIn(server, "13930000001", PASSWORD);
        FragmentManager fm;
        // The server is held until the dialog has been seen.
        synchronized (server.store()) {
            // Built inside the block, because the dialog must be seen while the reply is held. The
            // wait for the reply sits after the block, where the reply can come.
            GiftcardActivity activity = Robolectric.buildActivity(GiftcardActivity.class).setup().get();
            fm = activity.getSupportFragmentManager();
            // Runs the pending commits so the dialog fragment can be found by its tag.
            fm.executePendingTransactions();
            assertTrue(isShowing(fm, "progress_dialog"));
        }
        ListView list = ((RefreshListFragment) fm.findFragmentByTag("GiftcardFragment")).listView;
        // More adapter items than headers and footers means at least one row from the reply is in
        // the list.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount()));
        assertFalse(isShowing(fm, "progress_dialog"));
    }

    @Test
    public void progressOverlayShowsWhileTheAddressListLoadsAndGoesWithTheReply() {
        logIn(server, "13930000002", PASSWORD);
        ShadowWindowManagerImpl windows;
        synchronized (server.store()) {
            AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
            windows = Shadow.extract(activity.getWindowManager());
            // The overlay is a window of its own, found by progress_txt among the window manager's
            // views.
            assertTrue(overlays(windows, R.id.progress_txt) > 0);
        }
        assertTrue(TestServer.idleUntil(() -> overlays(windows, R.id.progress_txt) == 0));
    }

    @Test
    public void dialogsRecreatedWithoutTheirCallersDataCloseAndAClosableWarningReplacesAPlainOne() {
        // No login: these dialogs make no request.
        ActivityController<AboutusActivity> screen = Robolectric.buildActivity(AboutusActivity.class).setup();
        FragmentManager fm = screen.get().getSupportFragmentManager();
        // An empty Bundle and a listener that does nothing.
        DelBankcardDialog.show(fm, new Bundle(), view -> { });
        SelectAddressDialogFragment select = SelectAddressDialogFragment.show(fm);
        select.setAddresses(new ArrayList<>());
        select.setAdapter(new AddressAdapter(screen.get()));
        select.displayDialog();
        assertTrue(dialog(screen.get(), "my_hint_dialog").isShown() && dialog(screen.get(), "company_list_dialog").isShown());
        // recreate rebuilds the fragments from saved state without the callers' bundle, listener
        // or addresses; both dialogs are expected gone.
        screen.recreate();
        assertNull(dialog(screen.get(), "my_hint_dialog"));
        assertNull(dialog(screen.get(), "company_list_dialog"));

        fm = screen.get().getSupportFragmentManager();
        WarnDialogFragment.showWarn(fm, "plain");
        // The dialog found under warn_dialog shows the closable text, so the second call replaced
        // the plain warning.
        WarnWithDelDialogFragment.show(fm, "closable", true);
        assertEquals("closable", text(dialog(screen.get(), "warn_dialog"), R.id.dialog_warn_content));
    }

    @Test
    public void aCategoryOverlayClosedOrReplacedBeforeItsFirstLayoutLeavesNoWindowBehind() {
        logIn(server, "13930000003", PASSWORD);
        BalanceRecordActivity record = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(record.getWindowManager());
        // Two taps in one message: the second overlay replaces the first.
        record.findViewById(R.id.order_title_layout).performClick();
        // Both taps run before the looper does, so the first overlay has had no layout when the
        // second replaces it, and one window remains.
        record.findViewById(R.id.order_title_layout).performClick();
        assertEquals(1, overlays(windows, R.id.balance_category_all_layout));

        // On the orders tab any key closes the overlay.
        TabOrderActivity orders = Robolectric.buildActivity(TabOrderActivity.class).setup().get();
        orders.findViewById(R.id.order_title_layout).performClick();
        // onKeyDown is called directly with a back key-down event.
        orders.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, overlays(windows, R.id.oreder_category_all_layout));
    }

    private static int overlays(ShadowWindowManagerImpl windows, int id) {
        // Counts every window whose view tree holds the id, so 0 means no such overlay is left.
        int count = 0;
        for (View view : windows.getViews()) {
            if (view.findViewById(id) != null) {
                count++;
            }
        }
        return count;
    }

    private static boolean isShowing(FragmentManager fm, String tag) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        // Each step of the chain is null-checked, so a missing fragment or a fragment without a
        // dialog reads as not showing.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
