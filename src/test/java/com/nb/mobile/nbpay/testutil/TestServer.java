/*
 * Keeps one StubServer for the whole test run and puts the device on Wi-Fi at every get call. The
 * waits run Robolectric's paused main looper in 20 ms steps. Each step advances the looper clock
 * and also sleeps the same real time, so the server's threads can post replies and delayed posts
 * come due as time passes. idle runs for a fixed span; idleUntil runs until a condition holds or
 * ten seconds pass.
 */
package com.nb.mobile.nbpay.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nb.stub.server.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tests' side of the stand-in server: one server for the whole run, started on first use and pointed at by the
 * app's setting; and the waits for work that ends on the main thread (network replies, toasts, delayed posts),
 * which Robolectric's paused looper runs only when the test idles it.
 */
public final class TestServer {
    /**
     * Each step is 20 ms of looper time plus 20 ms of sleep, so a 100 ms idle is about five steps.
     */
    private static final long STEP_MS = 20;
    private static final Duration TIMEOUT = Duration.ofSeconds(10);
    private static StubServer server;

    private TestServer() {
    }

    /**
     * The running server; the first call starts it and sets nbpay.server and nbpay.publicKey. Each call also puts the
     * device on a Wi-Fi network, as a phone on Wi-Fi is (the host's part: Robolectric's default network has no type
     * name). Call it from each test's set-up, before the app's first request.
     */
    public static synchronized StubServer get() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo leaves the type name unset, so it is written by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // synchronized together with this null check starts at most one server. A failed start
        // throws and leaves server null, so the next call tries again.
        if (server == null) {
            try {
                StubServer started = new StubServer();
                started.start();
                started.useAsAppServer();
                server = started;
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
        }
        return server;
    }

    /** Runs the main looper, its clock following real time, for the duration. */
    public static void idle(Duration duration) {
        // Ends by wall-clock time, so the looper's clock moves by roughly the same span in 20 ms
        // steps.
        long end = System.currentTimeMillis() + duration.toMillis();
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the main looper until the condition holds (true) or ten seconds pass (false). */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT.toMillis();
        // The condition is checked before any step, so a condition that already holds returns at
        // once without running the looper. The deadline is checked only between steps, so a wait
        // can end slightly past ten seconds.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs what is due within the next 20 ms, sleeps so other threads can deliver, then runs
        // what they posted in the meantime.
        looper.idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared; the step still finishes with the
            // idle below.
            Thread.currentThread().interrupt();
        }
        looper.idle();
    }
}
