package com.zalteto.arkaustech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * Runs each test against the backend stand-in, with the app's setting pointed at it.
 */
public abstract class AppTestSupport {

    protected BackendStub backend;

    @Before
    public void startBackend() {
        backend = BackendStub.start();
        System.setProperty("arkaustech.backend", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        System.clearProperty("arkaustech.backend");
        backend.stop();
    }

    /** Marks every network disconnected, as NetworkUtils.isNetworkAvailable reads them. */
    public static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Idles the main looper until the condition holds, as the app's async tasks finish. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("did not start " + type.getSimpleName() + ": " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
