/*
 * Robolectric tests for the nine shortcut grids, the toolbar search, and the Latest and Cinema
 * screens of the main activity. They check the titles each list shows, the requests recorded by
 * `backend`, the not-found and progress views, and where back leads. `shown` lays a RecyclerView
 * out by hand and reads its item texts. `search` submits a query and then opens the started
 * results screen. Several tests count requests, so they rely on which screens send one and which
 * do not.
 */
package com.zalteto.arkaustech;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.CinemaFragment;
import app.home.HomeFragment;
import app.home.LatestFragment;

/** Shortcut grids, search, Latest and Cinema, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GridsTest extends AppTestSupport {

    /**
     * These three arrays run in parallel. Index i gives the shortcut button, the list key that the
     * grid's request must start with, and the titles expected in order. For example, i=3 is view4,
     * then "action", then {"Desert Run", "Stadium Live"}.
     */
    private static final int[] SHORTCUTS = {R.id.view1, R.id.view2, R.id.view3, R.id.view4,
            R.id.view5, R.id.view6, R.id.view7, R.id.view8, R.id.view9};
    private static final String[] LISTS = {"trending", "latest", "featured", "action",
            "animation", "adventure", "thriller", "romance", "crime"};
    /**
     * The last entry is empty so that the "crime" grid covers the not-found case. Entry 1 also
     * serves as the expected content of the Latest screen.
     */
    private static final String[][] TITLES = {{"Ocean Giants", "Mountain Echo", "Desert Run"},
            {"Deep Space", "Kitchen Stories", "Star Voyage", "Desert Run"},
            {"Ocean Giants", "Night Train"}, {"Desert Run", "Stadium Live"}, {"Paper Planes"},
            {"Mountain Echo", "Deep Space", "Ocean Giants"}, {"Night Train", "Hidden Valley"},
            {"City Lights", "Star Voyage"}, {}};

    @Test
    public void shortcutsOpenGridsOfTheirOwnListsAndBackGoesToMain() {
        // Opening main with home already makes one request, so the grid requests start at index 1.
        bapasamjole main = mainWithHome().get();
        jalankuhitam grid = null;
        // `grid` keeps the last opened grid, the "crime" one, for the back checks after the loop.
        for (int i = 0; i < 9; i++) {
            main.findViewById(SHORTCUTS[i]).performClick();
            grid = open(main, jalankuhitam.class);
            // The list key is the assertion message, so a failure names the grid.
            assertEquals(LISTS[i], Arrays.asList(TITLES[i]), shown(grid.movieList, R.id.txt_title));
            List<String> sent = backend.requests();
            // Each click adds exactly one request. With i=3 there are 5 in total (home plus four
            // grids), and the newest, sent.get(4), must start with "action=".
            assertEquals(i + 2, sent.size());
            // The "=" in the prefix makes the list key the first parameter's whole name, not just
            // the start of a longer name.
            assertTrue(sent.get(i + 1), sent.get(i + 1).startsWith(LISTS[i] + "="));
            // Not-found must show exactly when the list is empty, which happens only for i=8 here.
            assertEquals(TITLES[i].length == 0, visible(grid, R.id.lyt_not_found));
            assertFalse(visible(grid, R.id.progressBar));
        }
        // getNextStartedActivity removes the intent it returns. So the second assertStartsMain
        // sees the intent from the toolbar home click, not the one left over from back.
        grid.onBackPressed();
        assertStartsMain(grid);
        shadowOf(grid).clickMenuItem(android.R.id.home);
        assertStartsMain(grid);
    }

    @Test
    public void toolbarSearchOpensTheMatchingChannels() {
        // The grid for shortcut "1" is only the host for the toolbar. The match is
        // case-insensitive: "ocean" finds only "Ocean Giants".
        ipardelian results = search(grid("1"), "ocean");
        assertEquals(List.of("Ocean Giants"), shown(results.movieList, R.id.txt_title));
        assertFalse(visible(results, R.id.lyt_not_found));
    }

    @Test
    public void latestListsTheLatestChannelsAndBackPutsHomeBack() {
        bapasamjole main = mainWithHome().get();
        main.findViewById(R.id.btn_latest).performClick();
        // shownFragment idles the main looper first, so the fragment change from the click is
        // applied before the container is read.
        LatestFragment latest = (LatestFragment) shownFragment(main);
        assertEquals(Arrays.asList(TITLES[1]), shown(latest.recyclerView, R.id.txt_title));
        assertBackKeyPutsHomeBack(main, latest);
    }

    @Test
    public void cinemaListsCategoriesAndACategoryOpensItsChannels() {
        bapasamjole main = mainWithHome().get();
        main.findViewById(R.id.btn_cinema).performClick();
        CinemaFragment cinema = (CinemaFragment) shownFragment(main);
        assertEquals(List.of("Movies", "Series", "Live TV"),
                shown(cinema.recyclerView, R.id.txt_category));
        // Child 2 is the third category, "Live TV", whose search key "cat_live" travels as the
        // "cai" extra.
        cinema.recyclerView.getChildAt(2).performClick();
        ipardelian results = open(main, ipardelian.class);
        assertEquals("cat_live", results.getIntent().getStringExtra("cai"));
        assertEquals(List.of("Morning News 24", "Stadium Live"),
                shown(results.movieList, R.id.txt_title));
        assertBackKeyPutsHomeBack(main, cinema);
    }

    @Test // rule: only "0".."8" and only online make a grid request
    public void gridMakesNoRequestForUnknownShortcutOrOffline() throws Exception {
        // "9" is one past the last shortcut index.
        jalankuhitam unknown = grid("9");
        // This grid gets no "which" extra at all.
        jalankuhitam missing = Robolectric.buildActivity(jalankuhitam.class).setup().get();
        // Only the third grid is built offline. The first two are online and must still send
        // nothing.
        goOffline();
        jalankuhitam offline = grid("0");
        // The sleep gives a background request time to reach the server, and the idle runs
        // anything posted back. An empty list then means nothing was sent, not just that nothing
        // had arrived yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // No home screen is opened in this test, so any recorded request would come from one of
        // the three grids.
        assertEquals(List.of(), backend.requests());
        for (Activity a : List.of(unknown, missing, offline)) {
            assertFalse(visible(a, R.id.progressBar));
        }
    }

    @Test // rule: the query is sent encoded, one request; no match shows not-found
    public void searchSendsTheQueryEncodedAndShowsNotFoundWithoutMatch() {
        // The grid for "9" sends no request of its own, so the recorded requests come only from
        // the two searches.
        jalankuhitam grid = grid("9");
        ipardelian results = search(grid, "night train");
        assertEquals(List.of("Night Train"), shown(results.movieList, R.id.txt_title));
        ipardelian none = search(grid, "zzz");
        assertEquals(List.of(), shown(none.movieList, R.id.txt_title));
        assertTrue(visible(none, R.id.lyt_not_found));
        List<String> sent = backend.requests();
        assertEquals(2, sent.size());
        // The space goes out as %20, the query is the first parameter, and the "&" shows that more
        // parameters follow it.
        assertTrue(sent.get(0), sent.get(0).startsWith("cai=night%20train&"));
    }

    @Test // rule: a failed request shows not-found in the grid, Latest and Cinema
    public void failedRequestShowsNotFound() {
        // This points the app at loopback port 1, where the request is expected to fail.
        System.setProperty("arkaustech.backend", "http://127.0.0.1:1");
        jalankuhitam grid = grid("0");
        // The failure comes back asynchronously, so the test polls instead of checking once.
        waitFor(() -> visible(grid, R.id.lyt_not_found));
        assertFalse(visible(grid, R.id.progressBar));
        bapasamjole main = mainWithHome().get();
        for (int button : new int[] {R.id.btn_latest, R.id.btn_cinema}) {
            main.findViewById(button).performClick();
            // The root is taken once per button, so the lambda polls the fragment that this click
            // showed.
            View root = shownFragment(main).requireView();
            waitFor(() -> root.findViewById(R.id.lyt_not_found).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * "which" carries the shortcut index as a string, "0" to "8" for the real shortcuts.
     */
    private static jalankuhitam grid(String which) {
        Intent intent = new Intent().putExtra("which", which);
        return Robolectric.buildActivity(jalankuhitam.class, intent).setup().get();
    }

    private static ipardelian search(jalankuhitam grid, String query) {
        // The idle lets the toolbar menu, with its search item, be built before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = grid.findViewById(R.id.toolbar);
        SearchView view = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Passing true submits the query as the keyboard's search key would.
        view.setQuery(query, true);
        // peekNextStartedActivity leaves the intent queued, so `open` can still start the results
        // screen from it.
        assertEquals(query, shadowOf(grid).peekNextStartedActivity().getStringExtra("cai"));
        return open(grid, ipardelian.class);
    }

    private static Fragment shownFragment(bapasamjole main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.Container);
    }

    private static void assertBackKeyPutsHomeBack(bapasamjole main, Fragment fragment) {
        // The back key goes to the fragment's own view, so the fragment's key handling is tested,
        // not the activity's onBackPressed.
        fragment.requireView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shownFragment(main) instanceof HomeFragment);
    }

    private static void assertStartsMain(Activity from) {
        // This consumes the queued intent, so each call checks a different start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(bapasamjole.class.getName(), next.getComponent().getClassName());
        // The intent must carry CLEAR_TOP along with the main class.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static boolean visible(Activity a, int id) {
        // INVISIBLE and GONE both count as not visible. An id missing from the layout fails with a
        // NullPointerException.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts of the list's item views, once its adapter is set. */
    private static List<String> shown(RecyclerView list, int textId) {
        // The adapter is set only once the answer arrives, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        // Robolectric does not lay views out by itself. Measuring and laying out at 1000 by 4000
        // makes the RecyclerView create its item views. Only items that fit in that height become
        // children and are counted.
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // After a fresh layout from the top, child order matches adapter order.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
