package com.zalteto.arkaustech;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** The shipped catalogue, to change and pass to {@link #serve}. */
    protected JSONObject catalog() throws Exception {
        return new JSONObject(new String(
                getClass().getResourceAsStream("/backend/catalog.json").readAllBytes(), UTF_8));
    }

    /** Serves the given catalogue in place of the shipped one. */
    protected void serve(JSONObject catalog) {
        backend.stop();
        backend = BackendStub.start(catalog.toString());
        System.setProperty("arkaustech.backend", backend.baseUrl());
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

    /** The main screen, as the splash opens it, once the home request has ended. */
    public static ActivityController<bapasamjole> mainWithHome() {
        ActivityController<bapasamjole> main = Robolectric.buildActivity(bapasamjole.class).setup();
        View loading = main.get().findViewById(R.id.progressBar);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The detail screen of a channel, with the extras an item click gives, once it has loaded. */
    public static canguktuwir detail(String id, String name) {
        Intent intent = new Intent().putExtra("Id", id).putExtra("ChannelName", name)
                .putExtra("Image", "thumbs/" + id + ".jpg")
                .putExtra("Imageimgbackground", "bg/" + id + ".jpg");
        canguktuwir detail = Robolectric.buildActivity(canguktuwir.class, intent).setup().get();
        waitFor(() -> !detail.filmTitles.isEmpty());
        return detail;
    }

    /** Lays the list out and returns the item view at the position. */
    public static View itemView(RecyclerView list, int position) {
        int spec = View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 3000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
