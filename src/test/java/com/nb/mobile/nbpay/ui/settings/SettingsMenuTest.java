/*
 * Exercises the more tab's settings rows under Robolectric. Most tests go through open(), which
 * builds TabMoreActivity, taps a row, takes the intent the tap started and builds the target
 * activity from that intent, so each screen is tested as the row launches it. pageText and collect
 * flatten a screen's TextViews into one string for content checks. The about tests make the server
 * report a newer version through server.store().latestVersionId and clear it again in finally.
 * @Before nulls the static VersionInfo.instance, so neither a version setting nor a version result
 * carries into another test.
 */
package com.nb.mobile.nbpay.ui.settings;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.click;
import static com.nb.mobile.nbpay.testutil.AppSession.clickForToast;
import static com.nb.mobile.nbpay.testutil.AppSession.dialog;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.screen;
import static com.nb.mobile.nbpay.testutil.AppSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.home.TabMoreActivity;
import com.nb.mobile.nbpay.ui.settings.about.AboutusActivity;
import com.nb.mobile.nbpay.ui.update.VersionInfo;
import com.nb.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The "more" tab's settings: about and update check, the static pages, feedback, hotline and recommend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
        VersionInfo.instance = null;
    }

    @Test
    public void aboutShowsTheVersionAndTheCheckSaysNewestOrOffersTheUpdate() {
        AboutusActivity about = open(R.id.about, AboutusActivity.class);
        View page = screen(about);
        assertEquals("1.0.01", ((TextView) page.findViewById(R.id.version_code)).getText().toString());

        // With latestVersionId unset, the check finds nothing newer and only toasts that the app
        // is up to date.
        assertEquals("已经是最新版本", clickForToast(page, R.id.update_version));
        server.store().latestVersionId = "2";
        try {
            click(page, R.id.update_version);
            // The dialog arrives after the server reply, not during the click, so the test waits
            // with idleUntil and fails if no fragment tagged version_update_dialog ever appears.
            assertTrue("no update dialog", TestServer.idleUntil(() ->
                    about.getSupportFragmentManager().findFragmentByTag("version_update_dialog") != null));
        } finally {
            server.store().latestVersionId = null;
        }
    }

    @Test
    public void anUpdateFoundWhileTheAboutScreenIsAwayShowsOnReturnAndOutlivesARecreation() {
        server.store().latestVersionId = "2";
        try {
            ActivityController<AboutusActivity> about = Robolectric.buildActivity(AboutusActivity.class).setup();
            // The reply is held until the user has left the screen.
            synchronized (server.store()) {
                // The tap and the pause, state save and stop all happen while this thread holds
                // the store's monitor, so the screen is already stopped with its state saved when
                // the update reply can be handled.
                click(screen(about.get()), R.id.update_version);
                about.pause().saveInstanceState(new Bundle()).stop();
            }
            // The dialog fragment must be added even though the activity is stopped with its state
            // saved.
            assertTrue(TestServer.idleUntil(() ->
                    about.get().getSupportFragmentManager().findFragmentByTag("version_update_dialog") != null));
            // Coming back to the screen must show the dialog, and so must the activity that
            // recreate() builds anew.
            about.restart().start().resume();
            assertTrue(dialog(about.get(), "version_update_dialog").isShown());
            about.recreate();
            assertTrue(dialog(about.get(), "version_update_dialog").isShown());
        } finally {
            server.store().latestVersionId = null;
        }
    }

    @Test
    public void helpOfflinePayAndCooperationShowTheirPagesAndFeedbackGoesToAMailAppOrSaysThereIsNone() {
        // A null class skips open()'s class check; the help row's screen loads a bundled asset
        // page into its WebView.
        WebView help = screen(open(R.id.helpCenter, null)).findViewById(R.id.auth_service_agreement_content);
        assertEquals("file:///android_asset/help/help.htm", shadowOf(help).getLastLoadedUrl());
        assertTrue(pageText(open(R.id.payOffline, null)).contains("线下支付"));
        assertTrue(pageText(open(R.id.businessCooperation, null)).contains("商务合作"));

        FragmentActivity feedback = open(R.id.userFeedback, null);
        View form = screen(feedback);
        type(form, R.id.feedback_content, "希望增加夜间模式");
        // Robolectric's package manager has no app for mailto by default, so the first send finds
        // none and only toasts.
        assertEquals("没有可以发送邮件的应用", clickForToast(form, R.id.commit));

        // Registering an activity with an ACTION_SENDTO filter for the mailto scheme gives the
        // next tap an app to resolve to.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        shadowOf(feedback.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(feedback.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        click(form, R.id.commit);
        // The started intent carries the feedback address in its mailto Uri and the typed text as
        // EXTRA_TEXT.
        Intent sent = shadowOf(feedback).getNextStartedActivity();
        assertEquals("mailto", sent.getData().getScheme());
        assertEquals("userfeedback@app.example", sent.getData().getSchemeSpecificPart());
        assertEquals("希望增加夜间模式", sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void theHotlineDialogDialsTheServiceNumber() {
        // Built directly, since the hotline row opens a dialog on this screen rather than a new
        // activity.
        TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class).setup().get();
        click(screen(more), R.id.serverNo);
        View hotline = dialog(more, "my_hint_dialog");
        assertEquals("客服热线：4000-000-000",
                ((TextView) hotline.findViewById(R.id.dialog_myhint_content)).getText().toString());
        click(hotline, R.id.dialog_rightbtn);

        Intent call = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed Uri is the shown number with its dashes removed and a tel: scheme in front.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void recommendNeedsALoginShowsThePhoneAndWithoutWeChatAsksToInstallIt() {
        TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class).setup().get();
        // Logged out, the recommend row toasts a login request and starts IndexActivity instead of
        // the recommend screen.
        assertEquals("请先登录", clickForToast(screen(more), R.id.wantRecom));
        assertEquals(IndexActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        logIn(server, "13920000031", PASSWORD);
        FragmentActivity recommend = open(R.id.wantRecom, WantRecomActivity.class);
        View page = screen(recommend);
        // The recommend page shows the logged-in phone number. Sharing ends in an install prompt
        // because no WeChat client is present.
        assertEquals("13920000031", ((TextView) page.findViewById(R.id.phone_txt)).getText().toString());
        assertEquals("请先安装微信客户端", clickForToast(page, R.id.btn_share));
    }

    /** Taps the settings row and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private static <T extends FragmentActivity> T open(int row, Class<T> expected) {
        TabMoreActivity more = Robolectric.buildActivity(TabMoreActivity.class).setup().get();
        click(screen(more), row);
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // With expected null, any started screen is accepted; otherwise the intent must name
        // exactly that class.
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        try {
            // The activity class is loaded from the intent's class name and built with the intent
            // itself, so the intent's extras reach it; a class that cannot be found fails the test
            // as an AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            // The cast to T is unchecked and erased, so a screen of another type than the caller
            // assigns it to fails with ClassCastException at the call site, not here.
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String pageText(FragmentActivity activity) {
        StringBuilder text = new StringBuilder();
        collect(screen(activity), text);
        return text.toString();
    }

    /**
     * Walks the view tree depth first and appends the text of every TextView, buttons and edit
     * fields included since they extend it. Nothing separates the pieces, so a contains() check
     * can also match across two neighbouring views; other leaf views add nothing.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
