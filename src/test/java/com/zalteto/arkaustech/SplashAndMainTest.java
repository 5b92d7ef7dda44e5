/*
 * Robolectric tests for the splash screen delpaekiye and the navigation of the main screen
 * bapasamjole. `runSplash` builds the splash screen and moves the main looper clock ahead, so that
 * work it has delayed runs. The tests then check where the splash leads online, with a failing
 * server and offline. A loop presses each bottom button and uses the back key to return home. Each
 * time home shows, `assertHomeLoads` waits for its slider.
 */
package com.zalteto.arkaustech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.home.CategoryFragment;
import app.home.CinemaFragment;
import app.home.HomeFragment;
import app.home.LatestFragment;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest extends AppTestSupport {

    private delpaekiye runSplash() {
        delpaekiye splash = Robolectric.buildActivity(delpaekiye.class).setup().get();
        // Five seconds of looper time lets delayed splash work run without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void splashEndsOnMainScreenWithHomeFilled() {
        delpaekiye splash = runSplash();
        assertTrue(splash.isFinishing());
        bapasamjole main = open(splash, bapasamjole.class);
        TextView title = main.findViewById(R.id.txt_one);
        // The home rows fill asynchronously, so the test waits for the first heading.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Top Picks", title.getText().toString());
        // The first request is the home request, carrying the app's package name.
        assertTrue(backend.requests().get(0).startsWith("home=00&tadondo=com.zalteto.arkaustech"));
    }

    @Test
    public void splashToastsWhenItsPingGetsNoAnswer() {
        // Loopback port 1, where the splash's request is expected to fail.
        System.setProperty("arkaustech.backend", "http://127.0.0.1:1");
        runSplash();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conne_msg1),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashWithoutNetworkBlocksUntilOkFinishesIt() {
        goOffline();
        delpaekiye splash = runSplash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        // null means the splash started no screen while the dialog is up.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenControlsShowTheirScreensAndBackShowsHome() {
        bapasamjole main = Robolectric.buildActivity(bapasamjole.class).setup().get();
        assertHomeLoads(main);
        // The buttons and screens run in parallel. Button i must show the fragment of class
        // screens[i].
        int[] buttons = {R.id.btn_latest, R.id.btn_cinema, R.id.btn_favourite};
        Class<?>[] screens = {LatestFragment.class, CinemaFragment.class, CategoryFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // The idle applies the fragment change before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment screen = shown(main);
            assertEquals(screens[i], screen.getClass());
            // The back key goes to the fragment's view, which must put home back.
            screen.requireView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertHomeLoads(main);
        }
    }

    private static void assertHomeLoads(bapasamjole main) {
        assertTrue(shown(main) instanceof HomeFragment);
        // The slider appears only after home's content loads, so every return to home must load it
        // again.
        waitFor(() -> main.findViewById(R.id.slider) != null);
    }

    private static Fragment shown(bapasamjole main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.Container);
    }
}
