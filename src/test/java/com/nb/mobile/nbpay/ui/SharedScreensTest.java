package com.nb.mobile.nbpay.ui;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.business.giftcard.GiftcardActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.base.RefreshListFragment;
import com.nb.mobile.nbpay.ui.settings.addressmanager.AddressManagerActivity;
import com.nb.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The shared progress views: the progress dialog of a list screen and the progress overlay, on the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppSession.loggedOut();
    }

    @Test
    public void progressDialogShowsWhileTheFirstPageOfAListLoadsAndGoesWithTheReply() {
        logIn(server, "13930000001", PASSWORD);
        FragmentManager fm;
        // The server is held until the dialog has been seen.
        synchronized (server.store()) {
            GiftcardActivity activity = Robolectric.buildActivity(GiftcardActivity.class).setup().get();
            fm = activity.getSupportFragmentManager();
            fm.executePendingTransactions();
            assertTrue(isShowing(fm, "progress_dialog"));
        }
        ListView list = ((RefreshListFragment) fm.findFragmentByTag("GiftcardFragment")).listView;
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
            assertTrue(overlayShown(windows));
        }
        assertTrue(TestServer.idleUntil(() -> !overlayShown(windows)));
    }

    private static boolean overlayShown(ShadowWindowManagerImpl windows) {
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.progress_txt) != null) {
                return true;
            }
        }
        return false;
    }

    private static boolean isShowing(FragmentManager fm, String tag) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
