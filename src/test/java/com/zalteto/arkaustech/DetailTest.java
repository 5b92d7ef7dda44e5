/*
 * Robolectric tests of the channel detail screen and the screens around it. They cover opening it
 * from a grid, its play, share, trailer, search and favourite controls, and the quality and
 * subtitle lists it builds from the catalogue. They also cover its behaviour for an unknown id,
 * offline and after destruction, and fragments that keep their own items across recreation. Each
 * test builds activities against the catalogue that AppTestSupport serves, and reads the results
 * from started intents, toasts and views.
 */
package com.zalteto.arkaustech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lunmay.libs.newer.SliderLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.db.CategoryStore;
import app.home.CategoryFragment;
import app.home.ChannelListFragment;
import app.home.SliderFragment;
import app.model.Banner;
import app.model.Channel;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTestSupport {
    /**
     * Common prefix of the expected player urls; the channel id and an itag parameter follow it.
     */
    private static final String V = "https://video.example.com/play/";

    @Test
    public void gridItemClickOpensDetailWithChannelAndRelated() {
        // With "which" set to "0" the grid screen loads its own items, so the first one can be
        // tapped.
        jalankuhitam grid = Robolectric.buildActivity(jalankuhitam.class,
                new Intent().putExtra("which", "0")).setup().get();
        RecyclerView list = grid.findViewById(R.id.vertical_courses_list);
        waitFor(() -> list.getAdapter() != null);
        itemView(list, 0).performClick();
        canguktuwir d = open(grid, canguktuwir.class);
        waitFor(() -> !d.filmTitles.isEmpty());
        View root = d.findViewById(R.id.atas);
        assertEquals("Ocean Giants", text(root, R.id.txt_channelname));
        assertEquals("4.8", text(root, R.id.textRate));
        assertEquals("View : 1520", text(root, R.id.textViews));
        assertEquals("Whales and sharks of the open sea.", text(root, R.id.txt_details));
        // The related list is added to R.id.Container only after the detail loads, so the test
        // waits for the fragment before reading it. Channel 101 has two related items.
        waitFor(() -> d.getSupportFragmentManager().findFragmentById(R.id.Container) != null);
        RecyclerView rv = ((ChannelListFragment) d.getSupportFragmentManager()
                .findFragmentById(R.id.Container)).getView().findViewById(R.id.recycleView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Night Train", text(itemView(rv, 0), R.id.txt_title));
        assertEquals(View.VISIBLE, d.findViewById(R.id.lyt_may_you).getVisibility());
    }

    @Test
    public void playOpensPlayerWithQualityAndSubtitleLists() {
        canguktuwir d = detail("101", "Ocean Giants");
        d.findViewById(R.id.img_play).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(kolakilang.class.getName(), i.getComponent().getClassName());
        assertEquals("Ocean Giants", i.getStringExtra("title"));
        // Quality labels run from highest to lowest, and the player gets the detail's own url list
        // in the same order.
        assertEquals(List.of("1080", "720", "360"), i.getStringArrayListExtra("film"));
        assertEquals(d.filmUrls, i.getStringArrayListExtra("film_url"));
        assertEquals(List.of("Off", "English", "Indonesian"), i.getStringArrayListExtra("subs"));
        // Subtitle names and urls are parallel lists: index 0 is "Off", and index 2 is Indonesian
        // in both.
        assertEquals("https://subs.example.com/101/id.srt", i.getStringArrayListExtra("subs_url").get(2));
    }

    @Test
    public void favouriteTogglesAndFavouritesScreenReloadsOnResume() {
        ActivityController<bapasamjole> main = mainWithHome();
        main.get().findViewById(R.id.btn_favourite).performClick();
        // The fragment swap is committed asynchronously, so the test waits until the Favourites
        // fragment is in the container.
        waitFor(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.Container)
                instanceof CategoryFragment);
        RecyclerView grid = main.get().findViewById(R.id.vertical_courses_list);
        assertEquals(0, grid.getAdapter().getItemCount());

        canguktuwir d = detail("101", "Ocean Giants");
        ImageView fav = d.findViewById(R.id.image_favourite);
        fav.performClick();
        // The icon's resource shows the favourite state: galanghardos when the channel is stored,
        // farontoyo when it is not.
        assertEquals(R.drawable.galanghardos, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(d.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        // The Favourites grid shows the new entry only after the main screen passes through pause
        // and resume, so it reloads its list on resume.
        main.pause().resume();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Ocean Giants", text(itemView(grid, 0), R.id.txt_title));
        // A second detail screen for the same id also shows the stored state, so the flag is read
        // from the database rather than kept by the first screen.
        ImageView again = detail("101", "Ocean Giants").findViewById(R.id.image_favourite);
        assertEquals(R.drawable.galanghardos, shadowOf(again.getDrawable()).getCreatedFromResId());

        fav.performClick();
        assertEquals(R.drawable.farontoyo, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(d.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());
        main.pause().resume();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void shareTrailerAndSearchOpenTheirTargets() {
        canguktuwir d = detail("101", "Ocean Giants");
        d.findViewById(R.id.image_share).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(d.getString(R.string.share_msg) + d.getPackageName(), i.getStringExtra(Intent.EXTRA_TEXT));
        d.findViewById(R.id.image_downl2).performClick();
        i = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://trailers.example.com/101", i.getDataString());
        // Runs pending main-thread work before the toolbar's menu is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting the query on the toolbar's search view opens the search screen with the
        // unchanged text under "cai".
        Toolbar toolbar = d.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("ocean", true);
        i = shadowOf(d).getNextStartedActivity();
        assertEquals(ipardelian.class.getName(), i.getComponent().getClassName());
        assertEquals("ocean", i.getStringExtra("cai"));
    }

    @Test
    public void qualityListFollowsUrlSuffixAndNoRelatedHidesBox() throws Exception {
        canguktuwir d = detail("101", "Ocean Giants");
        assertEquals(List.of("1080", "720", "360"), d.filmTitles);
        // Each itag value maps to a label: 37 gives 1080, 22 gives 720 and 18 gives 360. Each
        // channel lists only the qualities it has.
        assertEquals(List.of(V + "101?itag=37", V + "101?itag=22", V + "101?itag=18"), d.filmUrls);
        d = detail("102", "Night Train");
        assertEquals(List.of("720", "360"), d.filmTitles);
        assertEquals(List.of(V + "102?itag=22", V + "102?itag=18"), d.filmUrls);
        d = detail("103", "City Lights");
        assertEquals(List.of("360"), d.filmTitles);
        assertEquals(List.of(V + "103?itag=18"), d.filmUrls);
        // Without subtitles both lists still hold one entry, the "Off" choice.
        assertEquals(List.of("Off"), d.subtitleNames);
        assertEquals(1, d.subtitleUrls.size());
        // A channel with no related items hides the related box and adds no fragment to
        // R.id.Container.
        assertEquals(View.GONE, d.findViewById(R.id.lyt_may_you).getVisibility());
        assertNull(d.getSupportFragmentManager().findFragmentById(R.id.Container));
        d = detail("104", "Mountain Echo");
        // A url without an itag becomes a single quality labelled "HD" and is passed through as it
        // is.
        assertEquals(List.of("HD"), d.filmTitles);
        assertEquals(List.of("https://video.example.com/files/104.mp4"), d.filmUrls);
        JSONObject catalog = catalog();
        // Changing the catalogue's url at index 3, which is channel 104, shows that the url is
        // read from the server on each load.
        catalog.getJSONArray("channels").getJSONObject(3).put("url", "x");
        serve(catalog);
        assertEquals(List.of("x"), detail("104", "Mountain Echo").filmUrls);
    }

    @Test
    public void missingChannelToastsAndItsControlsDoNothing() {
        canguktuwir d = Robolectric.buildActivity(canguktuwir.class,
                new Intent().putExtra("Id", "999").putExtra("ChannelName", "Gone")).setup().get();
        // An unknown id ends with the nodata toast. The controls are tried only after that toast,
        // once loading is over.
        waitFor(() -> d.getString(R.string.nodata).equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[] {R.id.img_play, R.id.image_downl2, R.id.image_favourite}) {
            d.findViewById(id).performClick();
            assertNull(shadowOf(d).getNextStartedActivity());
        }
        // Tapping favourite did not store the missing channel.
        assertFalse(new CategoryStore(d).contains("999"));
    }

    @Test
    public void leavingDetailEndsItsLoadAndAdRetries() {
        // Requests are held in a paused executor, so the detail screen is destroyed while its load
        // is still pending.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        ActivityController<canguktuwir> c = Robolectric.buildActivity(canguktuwir.class,
                new Intent().putExtra("Id", "101")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c.pause().stop().destroy();
        // The held requests finish only after destruction, and then five minutes of looper time
        // pass.
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // A zero next task time means nothing is left queued on the main looper: neither the late
        // result nor any retry schedules more work.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void relatedListAndSliderKeepTheirOwnItemsWhenRecreated() {
        ArrayList<Channel> related = new ArrayList<>(List.of(new Channel()));
        ArrayList<Banner> banners = new ArrayList<>(List.of(new Banner()));
        Fragment list = ChannelListFragment.newInstance(related);
        Fragment slider = SliderFragment.newInstance(banners);
        // If the fragments kept their items in shared state, these later calls with empty lists
        // would overwrite the first fragments' items.
        ChannelListFragment.newInstance(new ArrayList<>());
        SliderFragment.newInstance(new ArrayList<>());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list, "list")
                .add(android.R.id.content, slider, "slider").commitNow();
        // The loop checks each fragment's single item before the first recreate and again after
        // it.
        for (int i = 0; i < 2; i++) {
            assertEquals(1, ((RecyclerView) host.get().findViewById(R.id.recycleView)).getAdapter().getItemCount());
            assertEquals(1, ((SliderLayout) host.get().findViewById(R.id.slider)).getChildCount());
            host.recreate();
        }
    }

    @Test
    public void playRoutesOtherTypesAndToastsOffline() {
        canguktuwir d = detail("105", "Morning News 24");
        d.findViewById(R.id.img_play).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        // Channel 105's stream is handed to another app through ACTION_VIEW instead of the
        // built-in player.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://live.example.com/news24/index.m3u8", i.getDataString());

        d = detail("107", "Hidden Valley");
        d.findViewById(R.id.img_play).performClick();
        i = shadowOf(d).getNextStartedActivity();
        // Channel 107 goes to danrujirin with its page url and one subtitle url as plain string
        // extras.
        assertEquals(danrujirin.class.getName(), i.getComponent().getClassName());
        assertEquals("https://embed.example.com/e/107", i.getStringExtra("url"));
        assertEquals("https://subs.example.com/107/en.srt", i.getStringExtra("subtitle"));

        goOffline();
        // Once offline, play starts nothing and shows the nodata toast instead.
        d.findViewById(R.id.img_play).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(d.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the text of the TextView with the given id under root. It throws if that view is
     * missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
