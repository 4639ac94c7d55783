/*
 * Covers the gesture lock for a StubServer account that is logged in. It tests turning the lock on
 * from the password manager by drawing a pattern twice, hiding the track, changing and turning off
 * the pattern, reading a version-1 table, and the unlock screen's triggers, countdown and exits.
 * Patterns are strings of cell digits drawn as touches on the gesture pad. GesturePwdSettings
 * keeps them PbeCrypto-encrypted, so checks compare encrypted values. PwdManagerActivity starts
 * SetPasswordActivity for a result, which drawOn and deliverResult build and hand back by hand.
 * Lock checks read GestureLogonActivity intents removed from the started list.
 */
package com.nb.mobile.nbpay.ui.settings;

import static com.nb.mobile.nbpay.testutil.AppSession.PASSWORD;
import static com.nb.mobile.nbpay.testutil.AppSession.click;
import static com.nb.mobile.nbpay.testutil.AppSession.dialog;
import static com.nb.mobile.nbpay.testutil.AppSession.logIn;
import static com.nb.mobile.nbpay.testutil.AppSession.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.loginregister.IndexActivity;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.crypto.PbeCrypto;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;
import com.nb.mobile.nbpay.testutil.AppSession;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.GestureLogonActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.PwdManagerActivity;
import com.nb.mobile.nbpay.ui.settings.pwdmanager.SetPasswordActivity;
import com.nb.mobile.nbpay.view.gesture.GesturePasswordView;
import com.nb.stub.server.StubServer;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Gesture lock: setting, changing and removing it from the password manager, and the unlock screen. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    private StubServer server;

    @Before
    public void loggedOut() {
        server = AppSession.loggedOut();
        // The gesture store is an app singleton over a database of an earlier test's app.
        ReflectionHelpers.setStaticField(GesturePwdSettings.class, "instance", null);
        // Both the instance and the remembered userId are cleared before each test, so the store
        // is built afresh for this test's login.
        ReflectionHelpers.setStaticField(GesturePwdSettings.class, "userId", null);
    }

    @Test
    public void aGestureIsTurnedOnByDrawingItTwiceItsTrackHiddenThenChangedAfterTheOldOneAndTurnedOff() {
        logIn(server, "13920000011", PASSWORD);
        PwdManagerActivity manager = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
        click(screen(manager), R.id.gesturePwdManager);
        View settings = screen(manager);
        // With no gesture set, the track row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.gestureTrack).getVisibility());

        // Backing out of the gesture screen leaves the switch off.
        click(settings, R.id.gestureToggle);
        // Removes the start request, then answers it with RESULT_CANCELED as backing out would;
        // the idle runs the result handling.
        shadowOf(manager).getNextStartedActivityForResult();
        shadowOf(manager).receiveResult(new Intent(manager, SetPasswordActivity.class), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((ToggleButton) settings.findViewById(R.id.gestureToggle)).isChecked());

        click(settings, R.id.gestureToggle);
        // Drawing the same four cells twice sets the gesture. The setter finishes, so drawOn also
        // delivers its result to the manager.
        SetPasswordActivity setter = drawOn(manager, "0125", "0125");
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("0125"));
        assertTrue(((ToggleButton) settings.findViewById(R.id.gestureToggle)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.gestureTrack).getVisibility());
        // Once set, the track row shows and track display starts on.
        assertTrue(((ToggleButton) settings.findViewById(R.id.gestureTrackToggle)).isChecked());

        click(settings, R.id.gestureTrackToggle);
        assertFalse(GesturePwdSettings.getInstance().isShowTrack());
        assertFalse(((ToggleButton) settings.findViewById(R.id.gestureTrackToggle)).isChecked());

        click(settings, R.id.modifyGesturePwd);
        // A wrong old pattern leaves the setter on the old-pattern prompt and unfinished, so
        // drawOn delivers nothing here.
        setter = drawOn(manager, "3678");
        assertEquals("手势密码错误，请核对后重新绘制", ShadowToast.getTextOfLatestToast());
        assertEquals("请绘制原手势密码", prompt(setter));
        // The right old pattern moves on to asking for the new one, which is then drawn twice.
        draw(setter, "0125");
        assertEquals("绘制解锁图案,请至少连接4个点", prompt(setter));
        draw(setter, "2468");
        draw(setter, "2468");
        assertEquals("手势密码修改成功", ShadowToast.getTextOfLatestToast());
        // The setter only finished after drawOn had returned, so its result is delivered here.
        deliverResult(manager, setter);
        assertTrue(stored("2468"));

        // Turning the toggle off clears the gesture directly, without opening a gesture screen.
        click(settings, R.id.gestureToggle);
        assertFalse(GesturePwdSettings.getInstance().isActivated());
        assertEquals(View.GONE, settings.findViewById(R.id.gestureTrack).getVisibility());
    }

    @Test
    public void aGestureSavedInTheFirstVersionsTableKeepsTheTrackSettingAfterTheUpdate() {
        logIn(server, "13920000019", PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        // Builds the version-1 table by hand, with encrypted id, pattern and error count. It then
        // closes the database so the gesture store opens it from its own version 1.
        SQLiteDatabase old = app.openOrCreateDatabase("db_gesture", 0, null);
        old.execSQL("create table table_gesture_password(_id integer primary key autoincrement, id text,"
                + " ges_password text, gesturePasswordInputErrorTimes text, isGesturePasswordBeenActivated integer)");
        old.execSQL("insert into table_gesture_password(id, ges_password, gesturePasswordInputErrorTimes,"
                + " isGesturePasswordBeenActivated) values(?, ?, ?, 1)", new Object[] {
                PbeCrypto.encrypt(AccountManager.getUserId()), PbeCrypto.encrypt("0125"), PbeCrypto.encrypt("0")});
        old.setVersion(1);
        old.close();

        PwdManagerActivity manager = Robolectric.buildActivity(PwdManagerActivity.class).setup().get();
        click(screen(manager), R.id.gesturePwdManager);
        // The pattern stored in the old table is still read, and the track toggle still works on
        // it.
        assertTrue(stored("0125"));
        click(screen(manager), R.id.gestureTrackToggle);
        assertFalse(GesturePwdSettings.getInstance().isShowTrack());
    }

    @Test
    public void aGestureUnderFourPointsOrASecondDrawThatDiffersIsNotSaved() {
        logIn(server, "13920000012", PASSWORD);
        SetPasswordActivity setter = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();

        // Three cells are rejected as too few. Four cells are taken as the first draw, and a
        // different second draw is refused with the reset button shown.
        draw(setter, "012");
        assertEquals("不能为空，请绘制图案", prompt(setter));
        draw(setter, "0124");
        assertEquals("再次绘制解锁图案", prompt(setter));
        draw(setter, "0125");
        assertEquals("两次绘制的图案不一致，请重新绘制", prompt(setter));
        assertEquals(View.VISIBLE, setter.findViewById(R.id.reset).getVisibility());
        // Nothing was saved and the setter stays open.
        assertFalse(GesturePwdSettings.getInstance().isActivated());
        assertFalse(setter.isFinishing());
    }

    @Test
    public void theLockOpensAtStartOnScreenOffAndAfterFiveMinutesAwayAndTheRightGestureUnlocks() {
        logIn(server, "13920000013", PASSWORD);
        saveGesture("01258");
        // The gesture is saved directly and the lock is armed, so building the main screen starts
        // the lock at once.
        new AccountStore(RuntimeEnvironment.getApplication()).setGestureUnlock(true);

        ActivityController<MainBaseActivity> mainScreen = Robolectric.buildActivity(MainBaseActivity.class).setup();
        MainBaseActivity main = mainScreen.get();
        assertStarted(GestureLogonActivity.class, shadowOf(main).getNextStartedActivity());

        // Makes the shadow ActivityManager report the main screen as the task's top activity.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainBaseActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        // Android hands a receiver registered by an activity that activity as its context.
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        // Calls each receiver registered for screen-off directly with main as the context, rather
        // than sending a broadcast.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(screenOff)) {
            receiver.onReceive(main, screenOff);
        }
        assertStarted(GestureLogonActivity.class, shadowOf(main).getNextStartedActivity());

        ActivityController<PwdManagerActivity> away = Robolectric.buildActivity(PwdManagerActivity.class).setup();
        // The top activity becomes a launcher, so leaving the manager looks like leaving the app.
        top.topActivity = new ComponentName("com.android.launcher", "Launcher");
        away.pause().userLeaving().stop();
        // BaseActivity times the absence with the wall clock, which a test cannot move: the leave was six minutes ago.
        ReflectionHelpers.setField(away.get(), "leaveTimeMillis", System.currentTimeMillis() - 360000L);
        // Six minutes is past the five-minute limit, so resuming starts the lock.
        away.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(GestureLogonActivity.class, shadowOf(away.get()).getNextStartedActivity());

        mainScreen.pause().userLeaving().stop();
        // The main screen times absence with its own lastActiveTime field. Seven minutes back
        // triggers the same lock.
        ReflectionHelpers.setField(main, "lastActiveTime", System.currentTimeMillis() - 420000L);
        mainScreen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(GestureLogonActivity.class, shadowOf(main).getNextStartedActivity());

        GestureLogonActivity lock = Robolectric.buildActivity(GestureLogonActivity.class).setup().get();
        // The lock screen shows the logged-in account number.
        assertEquals("13920000013", ((TextView) lock.findViewById(
                R.id.gesture_logon_userinfo_account_logonid_textview)).getText().toString());
        // The right pattern finishes the lock and leaves the session logged in.
        draw(lock, "01258");
        assertTrue(lock.isFinishing());
        assertTrue(AccountManager.isLoggedIn());
    }

    @Test
    public void aLoginThatAnswersWhileTheMainScreenShowsRunsTheLockCheck() {
        logIn(server, "13920000017", PASSWORD);
        saveGesture("01258");
        MainBaseActivity main = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        // Clears the lock started during setup, so only the one triggered by the login reply is
        // seen below.
        shadowOf(main).clearNextStartedActivities();
        // Armed again, as when the user has left for another app; the session's periodic login then answers.
        new AccountStore(main).setGestureUnlock(true);
        // This overload takes only the number; its reply arrives while the main screen shows.
        logIn("13920000017");
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(GestureLogonActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void wrongGesturesCountDownAcrossVisitsAndTheFifthClearsTheGestureAndLogsOut() {
        logIn(server, "13920000014", PASSWORD);
        saveGesture("01258");
        GestureLogonActivity lock = Robolectric.buildActivity(GestureLogonActivity.class).setup().get();
        draw(lock, "0124");
        // The count starts at 5 and each wrong draw lowers it by one.
        assertEquals("密码错误，还可以再输入4次", prompt(lock));
        draw(lock, "0124");
        assertEquals("密码错误，还可以再输入3次", prompt(lock));

        // A new lock screen continues the count, so the third wrong draw reports 2 left.
        lock = Robolectric.buildActivity(GestureLogonActivity.class).setup().get();
        draw(lock, "0124");
        assertEquals("密码错误，还可以再输入2次", prompt(lock));
        draw(lock, "0124");
        draw(lock, "0124");
        // The fifth wrong draw shows the warn dialog. Closing it logs out, clears the gesture and
        // the saved password, and opens the login screen.
        View warning = dialog(lock, "warn_dialog");
        assertEquals("您已连续5次输错手势密码，请重新登录",
                ((TextView) warning.findViewById(R.id.dialog_warn_content)).getText().toString());
        click(warning, R.id.iv_dialog_del);

        assertFalse(AccountManager.isLoggedIn());
        assertFalse(GesturePwdSettings.getInstance().isActivated());
        assertEquals("", new AccountStore(lock).getLoginPwd());
        assertStarted(IndexActivity.class, shadowOf(lock).getNextStartedActivity());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgetClearsTheGestureAndLogsOutAndOtherAccountForgetsTheStoredAccount() {
        logIn(server, "13920000015", PASSWORD);
        saveGesture("01258");
        GestureLogonActivity lock = Robolectric.buildActivity(GestureLogonActivity.class).setup().get();
        // Forget asks first; confirming with the right button logs out and clears the gesture.
        click(lock.getWindow().getDecorView(), R.id.gesture_password_logon_forget_textview);
        View ask = dialog(lock, "my_hint_dialog");
        assertEquals("忘记手势密码，需要重新登录",
                ((TextView) ask.findViewById(R.id.dialog_myhint_content)).getText().toString());
        click(ask, R.id.dialog_rightbtn);
        assertFalse(AccountManager.isLoggedIn());
        assertFalse(GesturePwdSettings.getInstance().isActivated());
        assertEquals("", new AccountStore(lock).getLoginPwd());
        // Forget keeps the stored login id and clears only the password.
        assertEquals("13920000015", new AccountStore(lock).getLoginId());
        assertStarted(IndexActivity.class, shadowOf(lock).getNextStartedActivity());

        logIn(server, "13920000016", PASSWORD);
        saveGesture("01258");
        lock = Robolectric.buildActivity(GestureLogonActivity.class).setup().get();
        // Other account also clears the stored login id and starts IndexActivity with switchLogon
        // set to true.
        click(lock.getWindow().getDecorView(), R.id.gesture_password_logon_otheraccount_textview);
        assertFalse(AccountManager.isLoggedIn());
        assertEquals("", new AccountStore(lock).getLoginId());
        Intent index = shadowOf(lock).getNextStartedActivity();
        assertStarted(IndexActivity.class, index);
        assertTrue(index.getBooleanExtra("switchLogon", false));
        assertTrue(lock.isFinishing());
    }

    /** Starts the gesture screen the manager asked for, draws each pattern on it and hands its result back. */
    private static SetPasswordActivity drawOn(PwdManagerActivity manager, String... patterns) {
        // The setter is built from the manager's own request intent, so it gets the extras the
        // manager sent.
        Intent request = shadowOf(manager).getNextStartedActivityForResult().intent;
        SetPasswordActivity setter = Robolectric.buildActivity(SetPasswordActivity.class, request).setup().get();
        for (String pattern : patterns) {
            draw(setter, pattern);
        }
        // Only a finished setter has a result to return. Otherwise the caller keeps drawing on the
        // returned setter and delivers later.
        if (setter.isFinishing()) {
            deliverResult(manager, setter);
        }
        return setter;
    }

    private static void deliverResult(PwdManagerActivity manager, SetPasswordActivity setter) {
        assertEquals(Activity.RESULT_OK, shadowOf(setter).getResultCode());
        // receiveResult finds the original request by this intent, so it must name
        // SetPasswordActivity as the request did.
        shadowOf(manager).receiveResult(new Intent(manager, SetPasswordActivity.class), Activity.RESULT_OK,
                shadowOf(setter).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the cells (0-8, row by row) on the screen's gesture pad with one finger. */
    private static void draw(Activity activity, String cells) {
        // Idles first so the pad is laid out and has a size.
        shadowOf(Looper.getMainLooper()).idle();
        GesturePasswordView pad = activity.findViewById(R.id.mLocusPassWordView);
        // The cells are a 3x3 grid of squares sized by the pad's shorter side and centred, and
        // each touch lands on a cell centre. On a 300x600 pad, size is 100 and cell 5 lands at x =
        // 0 + 200 + 50 = 250, y = 150 + 100 + 50 = 300.
        float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int cell = cells.charAt(i) - '0';
            float x = (pad.getWidth() - size * 3) / 2 + size * (cell % 3) + size / 2;
            float y = (pad.getHeight() - size * 3) / 2 + size * (cell / 3) + size / 2;
            // The first cell is the press and the rest are moves 10 ms apart. The lift at the last
            // cell comes 5 ms after its move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, action, x, y, 0));
            if (i == cells.length() - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String prompt(Activity activity) {
        // The lock screen and the setter use different prompt views.
        int id = activity instanceof GestureLogonActivity ? R.id.gesture_password_logon_prompt_textview
                : R.id.gesture_password_setpassword_prompt_textview;
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean stored(String pattern) {
        // Compares encrypted forms, so it relies on PbeCrypto.encrypt giving the same output for
        // the same input.
        return PbeCrypto.encrypt(pattern).equals(GesturePwdSettings.getInstance().getGesturePassword());
    }

    private static void saveGesture(String pattern) {
        // Writes the encrypted user id, pattern and an error count of 0 straight to the store,
        // skipping the setter screen.
        GesturePwdSettings.getInstance().saveSettings(PbeCrypto.encrypt(AccountManager.getUserId()),
                PbeCrypto.encrypt(pattern), PbeCrypto.encrypt("0"));
    }

    private static void assertStarted(Class<?> expected, Intent intent) {
        // A null intent becomes a null class name, so the assertion fails with both names rather
        // than a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }
}
