/*
 * Launches the splash activity under Robolectric, opens the main screen it started, waits for the
 * home rows to fill and prints their contents to standard output. It asserts nothing of its own:
 * it fails only if the main screen is not started or the last row never gets an adapter.
 */
package com.zalteto.arkaustech;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, against the backend stand-in: the launcher
 * activity, then the screen the splash starts, and prints what the home screen shows. Run it as
 * the README says; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

    /**
     * TITLES and ROWS are parallel arrays: entry i of each is the heading and the list of the same
     * home row, nine rows in all.
     */
    private static final int[] TITLES = {R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four,
            R.id.txt_five, R.id.txt_six, R.id.txt_seven, R.id.txt_eight, R.id.txt_nine};
    private static final int[] ROWS = {R.id.rv_one, R.id.rv_two, R.id.rv_three, R.id.rv_four,
            R.id.rv_five, R.id.rv_six, R.id.rv_seven, R.id.rv_eight, R.id.rv_nine};

    @Test
    public void start() {
        delpaekiye splash = Robolectric.buildActivity(delpaekiye.class).setup().get();
        // Moves the main looper's clock on by five seconds, so work the splash posted with a delay
        // runs before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        bapasamjole main = open(splash, bapasamjole.class);
        RecyclerView lastRow = main.findViewById(R.id.rv_nine);
        // An adapter on the last row is taken here as the sign that the home data has loaded.
        waitFor(() -> lastRow.getAdapter() != null);
        System.out.println("Home screen of " + main.getString(R.string.app_name) + ":");
        RecyclerView categories = main.findViewById(R.id.cat_home);
        System.out.println("  categories: " + categories.getAdapter().getItemCount());
        for (int i = 0; i < TITLES.length; i++) {
            TextView title = main.findViewById(TITLES[i]);
            RecyclerView row = main.findViewById(ROWS[i]);
            // A row counts as hidden when its heading's parent view is not VISIBLE. Its item count
            // is printed either way.
            boolean shown = ((View) title.getParent()).getVisibility() == View.VISIBLE;
            System.out.println("  " + (i + 1) + ". " + title.getText() + ": "
                    + row.getAdapter().getItemCount() + " items" + (shown ? "" : " (hidden)"));
        }
        ViewGroup slider = main.findViewById(R.id.slider);
        System.out.println("  banner slides: " + (slider == null ? 0 : slider.getChildCount()));
    }
}
