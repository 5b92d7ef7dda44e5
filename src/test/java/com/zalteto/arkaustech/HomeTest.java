/*
 * Robolectric tests for the home screen of the main activity. A single home request fills nine
 * titled rows, the category row, the banner slider and a message dialog. The tests check clicks
 * that start the detail, search, grid and link-viewing screens. They also cover a failed or
 * offline load, catalogues edited through `catalog` and `serve` before the screen opens, and
 * answers that arrive after the user leaves home or the activity saves its state.
 */
package com.zalteto.arkaustech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lunmay.libs.newer.SliderLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * ROWS, TITLES and ROW_IDS run in parallel. Row r has the heading TITLES[r], its list view
     * ROW_IDS[r], and the comma-joined titles it must show, ROWS[r].
     */
    private static final String[] ROWS = {"Ocean Giants,Night Train,Desert Run,Star Voyage",
            "Deep Space,Kitchen Stories,Star Voyage", "Mountain Echo,City Lights", "Morning News 24,Stadium Live",
            "Hidden Valley,Paper Planes,Kitchen Stories", "Paper Planes,City Lights",
            "City Lights,Hidden Valley,Kitchen Stories", "Morning News 24,Stadium Live", "Mountain Echo,Deep Space"};
    private static final String[] TITLES = {"Top Picks", "New Arrivals", "Popular Now", "Staff Favourites",
            "Series to Binge", "Family Time", "Hidden Gems", "Live Channels", "Worth a Rewatch"};
    private static final int[] ROW_IDS = {R.id.rv_one, R.id.rv_two, R.id.rv_three, R.id.rv_four,
            R.id.rv_five, R.id.rv_six, R.id.rv_seven, R.id.rv_eight, R.id.rv_nine};
    private static final int[] SHORTCUTS = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5,
            R.id.view6, R.id.view7, R.id.view8, R.id.view9};

    @Test
    public void homeShowsTitlesRowsCategoriesAndMessage() {
        bapasamjole main = mainWithHome().get();
        // All sections come from this one request.
        assertEquals(1, backend.requests().size());
        for (int r = 0; r < 9; r++) {
            // The section is the list's parent. `text` returns its first TextView found
            // depth-first, which is the heading.
            View section = section(main, ROW_IDS[r]);
            assertEquals(TITLES[r], text(section));
            assertEquals(View.VISIBLE, section.getVisibility());
            // The titles are joined into one string, so a failure shows the whole row at once,
            // with the heading as the message.
            assertEquals(TITLES[r], ROWS[r], String.join(",", items(main, ROW_IDS[r])));
        }
        assertEquals(List.of("Movies", "Series", "Live TV"), items(main, R.id.cat_home));

        // The message dialog opens by itself once the home answer is shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Welcome", text(dialog.findViewById(androidx.media.R.id.title)));
        assertEquals("New channels arrive every week.", text(dialog.findViewById(R.id.text_msg)));
        View ok = dialog.findViewById(R.id.ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // OK starts a VIEW intent for the message's link.
        ok.performClick();
        assertView(main, "https://www.example.com/news");
    }

    @Test
    public void sliderHasOneSlidePerBannerAndOpensItsLink() {
        bapasamjole main = mainWithHome().get();
        SliderLayout slider = main.findViewById(R.id.slider);
        // There is one slide per banner, so two banners give two children.
        assertEquals(2, slider.getChildCount());
        String[][] banners = {{"Ocean Giants now streaming", "https://www.example.com/promo/ocean"},
                {"Star Voyage premiere", "https://www.example.com/promo/star"}};
        for (int i = 0; i < 2; i++) {
            View slide = slider.getChildAt(i);
            assertEquals(banners[i][0], text(slide));
            slide.performClick();
            assertView(main, banners[i][1]);
        }
    }

    @Test
    public void rowItemClickOpensDetailWithChannelExtras() {
        bapasamjole main = mainWithHome().get();
        item(main, R.id.rv_one, 0).performClick();   // row one: TopChannelAdapter
        // Channel 101 has the image extras "thumbs/101.jpg" and "bg/101.jpg" (see assertDetail).
        assertDetail(main, 101, "Ocean Giants");
        item(main, R.id.rv_two, 1).performClick();   // rows two to nine: ChannelAdapter
        assertDetail(main, 111, "Kitchen Stories");
    }

    @Test
    public void categoryRowOpensItsSearchAndShortcutsOpenTheirGrids() {
        bapasamjole main = mainWithHome().get();
        // Position 2 is "Live TV", so the search opens with cai "cat_live".
        item(main, R.id.cat_home, 2).performClick();
        assertEquals("cat_live", next(main, ipardelian.class).getStringExtra("cai"));
        for (int i = 0; i < 9; i++) {
            main.findViewById(SHORTCUTS[i]).performClick();
            // Shortcut i sends its index as text: view1 gives "0" and view9 gives "8".
            assertEquals(String.valueOf(i), next(main, jalankuhitam.class).getStringExtra("which"));
        }
    }

    @Test
    public void emptyAnswerToastsNoDataAndOfflineHidesContentWithoutRequest() {
        // Loopback port 1, where the home request is expected to fail.
        System.setProperty("arkaustech.backend", "http://127.0.0.1:1");
        bapasamjole main = open();
        // The toast comes after the failed answer, so the test polls until its text equals the
        // nodata string.
        waitFor(() -> main.getString(R.string.nodata).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, section(main, R.id.rv_one).getVisibility());
        // A failed load shows no message dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The real address is restored before going offline. Any request the offline start made
        // would then be recorded, and the check at the end would catch it.
        System.setProperty("arkaustech.backend", backend.baseUrl());
        goOffline();
        bapasamjole offline = open();
        shadowOf(Looper.getMainLooper()).idle();
        // The view tikusmalar is hidden, and the connection toast is shown instead.
        assertEquals(View.GONE, offline.findViewById(R.id.tikusmalar).getVisibility());
        assertEquals(offline.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        // The empty list covers both starts, since the first one went to port 1.
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void emptyRowStaysHiddenNoBannersNoSliderAndStarUrlHidesButton() throws Exception {
        JSONObject catalog = catalog();
        // put(2, ...) replaces the third row with an empty list, so rv_three must hide while
        // rv_four stays visible.
        catalog.getJSONArray("rows").put(2, new JSONArray());
        catalog.put("banners", new JSONArray());
        // A message url of "*" keeps the dialog but hides its OK button.
        catalog.getJSONObject("message").put("url", "*");
        serve(catalog);

        bapasamjole main = mainWithHome().get();
        assertEquals(View.GONE, section(main, R.id.rv_three).getVisibility());
        assertEquals(View.VISIBLE, section(main, R.id.rv_four).getVisibility());
        // With no banners the slider is not in the view tree at all, not merely hidden.
        assertNull(main.findViewById(R.id.slider));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", text(dialog.findViewById(R.id.title)));
        assertEquals(View.GONE, dialog.findViewById(R.id.ok).getVisibility());
    }

    @Test
    public void homeWithoutMessageStillFillsRowsFiveToNine() throws Exception {
        JSONObject catalog = catalog();
        catalog.remove("message");
        serve(catalog);
        bapasamjole main = mainWithHome().get();
        // Rows five to nine are indexes 4 to 8.
        for (int r = 4; r < 9; r++) {
            assertEquals(View.VISIBLE, section(main, ROW_IDS[r]).getVisibility());
            assertEquals(TITLES[r], ROWS[r], String.join(",", items(main, ROW_IDS[r])));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeAnswerAfterLeavingHomeOrSavingStateDoesNotCrash() {
        // The paused executor holds every AsyncTask's background work until runAll, so the test
        // can move the screen on before the answers are handled.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        bapasamjole left = open();
        // Latest replaces home while home's request is still held.
        left.findViewById(R.id.btn_latest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // runAll runs the held background work, and the following idle delivers the results on the
        // main thread.
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The Latest list got its four channels even though home's answer came after home was
        // replaced.
        assertEquals(4, ((RecyclerView) left.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount());

        ActivityController<bapasamjole> saved = Robolectric.buildActivity(bapasamjole.class).setup();
        // After saveInstanceState, fragment transactions may no longer be committed. The answer
        // below is delivered in exactly that state.
        saved.pause().saveInstanceState(new Bundle()).stop();
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        saved.start().resume();
        // After the restart, both banner slides are there, so the late answer was still applied.
        assertEquals(2, ((SliderLayout) saved.get().findViewById(R.id.slider)).getChildCount());
    }

    private static bapasamjole open() {
        return Robolectric.buildActivity(bapasamjole.class).setup().get();
    }

    private static View section(Activity activity, int listId) {
        // A row's section is the list's direct parent.
        return (View) activity.findViewById(listId).getParent();
    }

    private static View item(Activity activity, int listId, int position) {
        return itemView(activity.findViewById(listId), position);
    }

    private static List<String> items(Activity activity, int listId) {
        List<String> texts = new ArrayList<>();
        // The count comes from the adapter, not from the laid-out children.
        int count = ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            texts.add(text(item(activity, listId, i)));
        }
        return texts;
    }

    /** The text of the view or of its first TextView. */
    private static String text(View view) {
        // A TextView with empty text returns "", which stops the search. Only null makes the
        // search go on to the next child.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The loop condition also ends the search at a view that is not a group, which then
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent, so consecutive calls check consecutive
        // starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertView(Activity from, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static void assertDetail(Activity from, int id, String name) {
        // With id 101, the extras must be "101", the given name, "thumbs/101.jpg" and
        // "bg/101.jpg".
        Intent intent = next(from, canguktuwir.class);
        assertEquals(String.valueOf(id), intent.getStringExtra("Id"));
        assertEquals(name, intent.getStringExtra("ChannelName"));
        assertEquals("thumbs/" + id + ".jpg", intent.getStringExtra("Image"));
        assertEquals("bg/" + id + ".jpg", intent.getStringExtra("Imageimgbackground"));
    }
}
