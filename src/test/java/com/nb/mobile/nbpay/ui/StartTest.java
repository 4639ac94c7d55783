/*
 * Drives the app's start-up under Robolectric against a StubServer with no user logged in. The
 * splash asks the server for the latest version and, after its delay, starts either the guide or
 * the main screen, depending on the version code stored in shared preferences. The main screen
 * hosts four tab activities through its LocalActivityManager. A newer server version raises the
 * update dialog. Two back presses close the main screen and the other open screens. State that
 * outlives one activity sits in shared preferences, the VersionInfo singleton and the server
 * store, so setUp and tearDown reset the last two.
 */
package com.nb.mobile.nbpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.business.creditcard.CreditcardActivity;
import com.nb.mobile.nbpay.business.finance.FinanceActivity;
import com.nb.mobile.nbpay.business.giftcard.GiftcardActivity;
import com.nb.mobile.nbpay.business.invoice.InvoiceActivity;
import com.nb.mobile.nbpay.business.loan.LoanActivity;
import com.nb.mobile.nbpay.business.task.TaskActivity;
import com.nb.mobile.nbpay.fortune.FortuneFragment;
import com.nb.mobile.nbpay.order.GiftcardOrderTabsFragment;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.guide.TiroHelpActivity;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.ui.home.TabFortuneActivity;
import com.nb.mobile.nbpay.ui.home.TabMoreActivity;
import com.nb.mobile.nbpay.ui.home.TabNewboomActivity;
import com.nb.mobile.nbpay.ui.home.TabOrderActivity;
import com.nb.mobile.nbpay.ui.settings.SettingsFragment;
import com.nb.mobile.nbpay.ui.update.VersionChecker;
import com.nb.mobile.nbpay.ui.update.VersionInfo;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's start: splash, guide, the four-tab main screen, the update dialog and the double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Returned by AppSession.loggedOut; its store holds latestVersionId, the version the server
     * reports, which the update test changes.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppSession.loggedOut();
        // VersionInfo keeps one instance across tests, so it is cleared here. A reply from an
        // earlier test then cannot satisfy this test's waits or bring up an update dialog.
        VersionInfo.instance = null;
    }

    @After
    public void tearDown() {
        // Undoes the newer version set by the update test, so tests that run later see the server
        // report no update.
        server.store().latestVersionId = null;
    }

    @Test
    public void firstStartGoesThroughTheGuideAndTheNextStraightToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.init));
        // The splash asked the server for the latest version (same as the app's: no update).
        assertTrue(TestServer.idleUntil(() -> VersionInfo.getInstance().getApkPath() != null));
        assertFalse(VersionInfo.getInstance().isNeedUpdate());
        // Advances past the splash delay; with no versioncode stored yet, the splash routes to the
        // guide.
        Intent next = afterSplashDelay(splash);
        assertEquals(TiroHelpActivity.class.getName(), next.getComponent().getClassName());

        TiroHelpActivity guide = Robolectric.buildActivity(TiroHelpActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpagerLayout);
        // The guide has three pages and the button is clicked on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        guide.getWindow().getDecorView().findViewById(R.id.itro_help_btn).performClick();
        // The click both finishes the guide and starts the main screen, so the next start never
        // shows the guide in between.
        assertTrue(guide.isFinishing());
        assertEquals(MainBaseActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Second start: the guide has been seen for this version.
        next = afterSplashDelay(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainBaseActivity.class.getName(), next.getComponent().getClassName());

        // A new version of the app shows the guide again.
        splash.getSharedPreferences("isfirst_use", 0).edit().putInt("versioncode", 0).commit();
        // The stored versioncode was overwritten with 0 just above, so it no longer matches the
        // running app and the splash sends the user to the guide again.
        next = afterSplashDelay(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(TiroHelpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsFourTabsAndTheHomeTilesOpenTheirScreens() {
        MainBaseActivity main = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        // The four labels are compared as escaped literals. assertPicked then checks that the home
        // tab starts with the pressed colour and the more tab with the normal one.
        assertEquals(4, main.tabHost.getTabWidget().getTabCount());
        assertEquals("\u661f\u79be", tabText(main.newboomTab).getText().toString());
        assertEquals("\u8ba2\u5355", tabText(main.orderTab).getText().toString());
        assertEquals("\u8d22\u5bcc", tabText(main.fortuneTab).getText().toString());
        assertEquals("\u66f4\u591a", tabText(main.moreTab).getText().toString());
        assertPicked(main.newboomTab, main.moreTab);

        // Each tab is an activity run by the main screen's LocalActivityManager, so the shown
        // tab's activity is fetched from it rather than started.
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(home instanceof TabNewboomActivity);
        ListView tiles = (ListView) home.findViewById(R.id.main_nb_icon);
        Class<?>[] screens = {GiftcardActivity.class, InvoiceActivity.class, FinanceActivity.class,
                TaskActivity.class, LoanActivity.class, CreditcardActivity.class};
        // Six functions sit two to a row. Function i is in row i / 2, in the left item when i is
        // even and the right when odd; for example i = 5 (CreditcardActivity) is row 2, item_two.
        for (int i = 0; i < screens.length; i++) {
            View row = tiles.getAdapter().getView(i / 2, null, tiles);
            row.findViewById(i % 2 == 0 ? R.id.item_one : R.id.item_two).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        // With an odd number of functions the last row shows one; its view reused for a full row shows two.
        Object homeFragment = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("MainYFBFragment");
        String[] names = ReflectionHelpers.getField(homeFragment, "functionNames");
        ReflectionHelpers.setField(homeFragment, "functionNames", Arrays.copyOf(names, 5));
        // Row 2 now has one function, so its second item must be hidden.
        View lastRow = tiles.getAdapter().getView(2, null, tiles);
        assertEquals(View.INVISIBLE, lastRow.findViewById(R.id.item_two).getVisibility());
        // Passing lastRow as the convertView for row 0 checks that the adapter makes item_two
        // visible again on reuse, instead of keeping the hidden state.
        assertEquals(View.VISIBLE, tiles.getAdapter().getView(0, lastRow, tiles).findViewById(R.id.item_two).getVisibility());

        main.tabHost.setCurrentTabByTag("tab_setting");
        Activity more = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(more instanceof TabMoreActivity);
        assertTrue(hasFragment(more, SettingsFragment.class));
        assertPicked(main.moreTab, main.newboomTab);
        // The more tab needs no login, so switching to it starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The guarded tabs send a user who is not logged in to the login screen; the tab still shows.
        main.tabHost.setCurrentTabByTag("tab_myaccount");
        // A guarded tab started IndexActivity and showed the show_need_logon toast, yet the
        // fortune tab's activity and fragment are still shown below.
        assertEquals(IndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ResourceUtil.getString(R.string.show_need_logon), ShadowToast.getTextOfLatestToast());
        Activity fortune = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(fortune instanceof TabFortuneActivity);
        assertTrue(hasFragment(fortune, FortuneFragment.class));
        main.tabHost.setCurrentTabByTag("tab_order");
        // The order tab behaves the same, popping its own IndexActivity intent.
        assertEquals(IndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Activity orders = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(orders instanceof TabOrderActivity);
        assertTrue(hasFragment(orders, GiftcardOrderTabsFragment.class));
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialogAndDownloadsFromTheServer() {
        // The store now reports version id "2", so the version reply asks for an update.
        server.store().latestVersionId = "2";
        // The reply comes after the home tab shows.
        MainBaseActivity main = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        FragmentActivity home = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        // Setup alone shows no dialog. checkVersionDefault asks the server, and idleUntil waits
        // until a fragment with the dialog's tag is added.
        assertNull(updateDialog(home));
        VersionChecker.getInstance().checkVersionDefault();
        assertTrue(TestServer.idleUntil(() -> updateDialog(home) != null));
        assertTrue(updateDialog(home).getDialog().isShowing());
        updateDialog(home).getDialog().findViewById(R.id.dialog_leftbtn).performClick();
        // The left button dismisses the dialog, and the short idle lets the fragment removal run
        // before the null check.
        TestServer.idle(Duration.ofMillis(100));
        assertNull(updateDialog(home));

        // Known before the home tab shows: the dialog comes with it. Update needs mounted storage.
        main = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        FragmentActivity home2 = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        // VersionInfo still holds the newer version from the first check, so the home tab raises
        // the dialog during setup. Idling lets its fragment transaction commit before the lookup.
        TestServer.idle(Duration.ofMillis(100));
        View update = updateDialog(home2).getDialog().findViewById(R.id.dialog_rightbtn);
        // With storage removed, the click only shows check_sdcard_toast. The same button is
        // clicked again once storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        update.performClick();
        assertEquals(ResourceUtil.getString(R.string.check_sdcard_toast), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        update.performClick();
        // The download thread fetches the server's package; it is not signed like the app, so it is refused.
        assertTrue(TestServer.idleUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void backTwiceOnTheHomeTabExitsAndClosesTheOpenScreens() {
        MainBaseActivity main = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        // Built before the exit so the test can check that exiting finishes screens other than the
        // main one and its tabs.
        Activity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();

        // On another tab, back returns to the home tab.
        main.tabHost.setCurrentTabByTag("tab_setting");
        // Reset so the null check proves the first back press only switched tabs and showed no
        // toast.
        ShadowToast.reset();
        back(main);
        assertEquals("tab_newboom", main.tabHost.getCurrentTabTag());
        assertNull(ShadowToast.getTextOfLatestToast());

        // On the home tab the first press only shows the prompt toast and keeps the screen open.
        back(main);
        assertEquals("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u661f\u79be", ShadowToast.getTextOfLatestToast());
        // After 1.5 s the first press is forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // Reset so the assertion reads the toast shown by the next press. Because 1.6 s have
        // passed, that press counts as a first press again and does not exit.
        ShadowToast.reset();
        back(main);
        assertEquals("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u661f\u79be", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        back(main);
        // The second press within the window exits. Idling runs the queued finishing of the home
        // tab and of the loan screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(home.isFinishing());
        assertTrue(loan.isFinishing());
    }

    /**
     * Idles the main looper 2.5 s so the splash's delayed start runs, then asserts the splash
     * finished and removes the intent it started. The splash passed in must not have had its delay
     * run already.
     */
    private static Intent afterSplashDelay(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Presses and releases back, as the window hands them to the screen when no view has the focus (touch mode). */
    private static void back(MainBaseActivity main) {
        // Both events share the decor view's dispatcher state, which records the down press so the
        // up is taken as completing it.
        KeyEvent.DispatcherState keys = main.getWindow().getDecorView().getKeyDispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(main, keys, main);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(main, keys, main);
    }

    private static TextView tabText(View tab) {
        return (TextView) tab.findViewById(R.id.tab_text);
    }

    private static void assertPicked(View picked, View other) {
        // Holds only while the tab widget shows the selected tab in tab_text_press and the others
        // in tab_text_normal.
        assertEquals(ResourceUtil.getColor(R.color.tab_text_press), tabText(picked).getCurrentTextColor());
        assertEquals(ResourceUtil.getColor(R.color.tab_text_normal), tabText(other).getCurrentTextColor());
    }

    private static boolean hasFragment(Activity tab, Class<?> type) {
        // Any fragment that is an instance of the type matches, subclasses included.
        for (android.support.v4.app.Fragment f : ((FragmentActivity) tab).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    private static DialogFragment updateDialog(FragmentActivity home) {
        // Null when the dialog was never added or has since been removed.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("version_update_dialog");
    }
}
