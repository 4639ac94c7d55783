/*
 * Robolectric entry point that prints and pictures the first real screen of the app. start
 * launches twice through launch, which builds the launcher activity and follows each activity it
 * starts, idling TestServer between hops. It then walks the final decor view for visible texts and
 * renders the view to a PNG. Robolectric creates the activities in this JVM, so nothing runs on a
 * device.
 */
package com.nb.mobile.nbpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nb.mobile.nbpay.testutil.TestServer;
import com.nb.mobile.nbpay.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the host's part of launching the app. Starts the stand-in server, points the app
 * at it, launches the manifest's launcher activity as Android would, lets the splash run and follows the screen it
 * opens (a fresh install's first start stops at the guide, so it starts the app a second time), then prints that
 * screen (activity and visible texts) and writes a PNG of it to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen: the tab bar's sizes follow the screen width
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any launch, so the app's first requests have a server to reach.
        TestServer.get();
        // A fresh install: the first start shows the guide; the user's next start opens the main screen.
        System.out.println("First start: " + launch().getClass().getName());
        // The first launch's screen is only printed; this second launch is the one examined.
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // For a tab host built on ActivityGroup, the current tab's activity is printed too, since
        // the screen line names only the host.
        if (activity instanceof ActivityGroup) {
            Activity tab = ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity();
            if (tab != null) {
                System.out.println("Tab: " + tab.getClass().getName());
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + texts);
        // At least 1x1, because createBitmap rejects the zero width or height that a view without
        // layout would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Launches the launcher activity and follows the screens it opens until one stays. */
    private static Activity launch() throws Exception {
        // The intent a launcher sends, so the splash sees ACTION_MAIN and CATEGORY_LAUNCHER.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(appContext(), SplashActivity.class);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // At most five hops, so screens that keep forwarding cannot loop forever.
        for (int hop = 0; hop < 5; hop++) {
            // Lets the splash's timers and requests finish before its next activity is read.
            TestServer.idle(Duration.ofSeconds(3));
            // getNextStartedActivity removes the intent it returns, so each hop sees only newly
            // started activities.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops at an activity that started nothing, or that stays open after starting one.
            if (next == null || !activity.isFinishing()) {
                break;
            }
            // The next activity's class is loaded from the intent's component name and built with
            // that intent, as the system would start it.
            activity = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // One more second for the final screen's own startup work.
        TestServer.idle(Duration.ofSeconds(1));
        return activity;
    }

    private static android.content.Context appContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
